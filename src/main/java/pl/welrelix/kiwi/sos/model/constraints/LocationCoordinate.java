/*
 * JAXB-mapped enum of three location axes, written to XML as their constant names.
 */
package pl.welrelix.kiwi.sos.model.constraints;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum LocationCoordinate {
    northing,
    easting,
    altitude
}
