/*
 * JAXB-mapped enum of three value kinds; NULL is an ordinary constant, not Java null.
 */
package pl.welrelix.kiwi.sos.model.constraints;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum PhenomenonType {
    TEXT,
    NUMERIC,
    NULL
}
