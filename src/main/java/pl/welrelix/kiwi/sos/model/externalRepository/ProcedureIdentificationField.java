/*
 * JAXB enum of five procedure fields, with XML values equal to the constant names.
 */
package pl.welrelix.kiwi.sos.model.externalRepository;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum ProcedureIdentificationField {

    id,
    shortName,
    longName,
    description,
    externalRepository
}
