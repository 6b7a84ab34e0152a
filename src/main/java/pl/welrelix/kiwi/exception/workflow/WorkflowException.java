/*
 * GenericKiwiException subtype whose single constructor accepts only a concrete KiwiErrorCode plus
 * message arguments, without a cause; GraphException extends it.
 */
package pl.welrelix.kiwi.exception.workflow;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

public class WorkflowException extends GenericKiwiException {

	private static final long serialVersionUID = -6195677880794615142L;

	public WorkflowException(KiwiErrorCode kiwiErrorCode, String[] messageArguments) {
		super(kiwiErrorCode, messageArguments);
	}


}
