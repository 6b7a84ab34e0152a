package pl.welrelix.kiwi.eye.turnplate.model;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.eye.operation.type.TurnplateOperation;

/**
 * One shared instance is handed out by getMove(), while the public default constructor, which JAXB
 * needs, still lets callers build separate ones.
 */
@XmlRootElement(name = "Move")
public class Move {
	
	/**
	 * Created lazily on the first getMove() call and never reset, so state set by one caller is
	 * seen by every later caller.
	 */
	private static Move move;
	private TurnplateOperation operation;
	private int moveTime;
	/**
	 * Starts at zero, like toX and toY; moveTime, minMoveTime and maxMoveTime also start at zero
	 * as int defaults, and nothing here checks that min is not above max.
	 */
	private int commadExecTime = 0;
	private int minMoveTime;
	private int maxMoveTime;
	private double toX = 0;
	private double toY = 0;
	
	/**
	 * create singleton
	 * @return the shared Move instance
	 */
	public static synchronized Move getMove() {
        if (move == null) {
        	move = new Move();
        }
        return move;
    }	
	
	/**
	 * @return the moveTime
	 */
	public int getMoveTime() {
		return moveTime;
	}

	/**
	 * @param _moveTime the moveTime to set
	 */
	public void setMoveTime(int _moveTime) {
		this.moveTime = _moveTime;
	}

	/**
	 * @return the minMoveTime
	 */
	public int getMinMoveTime() {
		return minMoveTime;
	}

	/**
	 * @param minMoveTime the minMoveTime to set
	 */
	public void setMinMoveTime(int minMoveTime) {
		this.minMoveTime = minMoveTime;
	}

	/**
	 * @return the maxMoveTime
	 */
	public int getMaxMoveTime() {
		return maxMoveTime;
	}

	/**
	 * @param maxMoveTime the maxMoveTime to set
	 */
	public void setMaxMoveTime(int maxMoveTime) {
		this.maxMoveTime = maxMoveTime;
	}

	/**
	 * @return the commadExecTime
	 */
	public int getCommadExecTime() {
		return commadExecTime;
	}

	/**
	 * @param commadExecTime the commadExecTime to set
	 */
	public void setCommadExecTime(int commadExecTime) {
		this.commadExecTime = commadExecTime;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The label "cmdExecTime" has no '=' before its value, so anything that parses this text
		// must not expect one.
		return new String( "MoveTime=" + getMoveTime() + ", cmdExecTime" + getCommadExecTime() );
	}

	/**
	 * @return the operation
	 */
	public TurnplateOperation getOperation() {
		return operation;
	}

	/**
	 * @param operation the operation to set
	 */
	public void setOperation(TurnplateOperation operation) {
		this.operation = operation;
	}

	/**
	 * @return the toX
	 */
	public double getToX() {
		return toX;
	}

	/**
	 * @param toX the toX to set
	 */
	public void setToX(double toX) {
		this.toX = toX;
	}

	/**
	 * @return the toY
	 */
	public double getToY() {
		return toY;
	}

	/**
	 * @param toY the toY to set
	 */
	public void setToY(double toY) {
		this.toY = toY;
	}
}
