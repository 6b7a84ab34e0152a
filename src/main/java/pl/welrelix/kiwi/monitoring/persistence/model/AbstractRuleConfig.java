/*
 * Base for rule settings; the @class property lets Jackson rebuild the concrete subclass from
 * JSON.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY,
    property = "@class")
public abstract class AbstractRuleConfig {

    public AbstractRuleConfig() {
    }

}
