package pl.welrelix.kiwi.eye.operation.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The operations a device offers, as returned by
 * {@link IOperationModelApi#getOperations()}. Nothing in the sources reads its
 * content, so it holds none.
 */
@XmlRootElement(name = "Operations")
public class Operations {

}
