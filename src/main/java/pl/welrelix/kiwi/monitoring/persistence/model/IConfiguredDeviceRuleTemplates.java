/*
 * Relative search paths with brace placeholders meant for URI template expansion.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

public interface IConfiguredDeviceRuleTemplates {

    public final static String FIND_BY_DEVICE_ID_TEMPLATE = "/search/findByDeviceId?deviceId={deviceId}";

    public final static String FIND_BY_ID_TEMPLATE = "/search/findById?deviceId={id}";
}
