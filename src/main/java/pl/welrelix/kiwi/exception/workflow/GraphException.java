/*
 * Subtype of WorkflowException adding nothing; its one constructor hands a KiwiErrorCode and
 * message arguments straight up.
 */
package pl.welrelix.kiwi.exception.workflow;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

public class GraphException extends WorkflowException {

	private static final long serialVersionUID = 4657133585851453143L;

	public GraphException(KiwiErrorCode kiwiErrorCode, String[] messageArguments) {
		super(kiwiErrorCode, messageArguments);
	}


}
