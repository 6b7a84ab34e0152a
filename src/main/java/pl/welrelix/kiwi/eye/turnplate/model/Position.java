/*
 * Holds a point (x, y) together with its limits (maxX, maxY), the scene bounds and the step sizes
 * per axis. A Position is built either through the constructors and setters or by parsing a
 * colon-separated string in createPosition. Fields never set stay at 0.0. As an XML root element
 * it needs the public no-arg constructor.
 */
package pl.welrelix.kiwi.eye.turnplate.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Position")
public class Position {

	public Position( double _x, double _y ) { 
		x = _x;
		y = _y;
	}
	
	/**
	 * Leaves every field at 0.0. createPosition starts from this state, so any input it rejects
	 * returns an all-zero position.
	 */
	public Position() { }
	
	
	/**
	 * Parses "x:y:maxX:maxY:sceneMinX:sceneMaxX:sceneMinY:sceneMaxY:stepXSize:stepYSize";
	 * any other field count yields a default position.
	 */
	public static Position createPosition( String _str ) {
		Position pos = new Position();
		
		String[] strArray = _str.split( ":" );
		// Exactly ten fields are required. For example, "1:2:3:4:5:6:7:8:9:10" fills all fields in
		// the order of the javadoc. "1:2" is rejected, and so is "1:2:3:4:5:6:7:8:9:" because
		// split drops the trailing empty field and leaves nine. A non-numeric field makes
		// Double.valueOf throw NumberFormatException, and a null argument fails at split.
		if ( 10 == strArray.length ) {
			pos.x = Double.valueOf( strArray[0] );
			pos.y = Double.valueOf( strArray[1] );
			pos.maxX = Double.valueOf( strArray[2] );
			pos.maxY = Double.valueOf( strArray[3] );
			pos.sceneMinX = Double.valueOf( strArray[4] );
			pos.sceneMaxX = Double.valueOf( strArray[5] );
			pos.sceneMinY = Double.valueOf( strArray[6] );
			pos.sceneMaxY = Double.valueOf( strArray[7] );
			pos.stepXSize = Double.valueOf( strArray[8] );
			pos.stepYSize = Double.valueOf( strArray[9] );
		}
		return pos;
	}
	
	private double x, y, maxX, maxY;
	private double sceneMinX, sceneMaxX, sceneMinY, sceneMaxY;
	private double stepXSize, stepYSize;
	
	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	
	public double getSceneMinX() {
		return sceneMinX;
	}
	
	public double getSceneMaxX() {
		return sceneMaxX;
	}
	
	public double getSceneMinY() {
		return sceneMinY;
	}
	
	public double getSceneMaxY() {
		return sceneMaxY;
	}
		
	public void setSceneMinX(double sceneMinX) {
		this.sceneMinX = sceneMinX;
	}

	public void setSceneMaxX(double sceneMaxX) {
		this.sceneMaxX = sceneMaxX;
	}

	public void setSceneMinY(double sceneMinY) {
		this.sceneMinY = sceneMinY;
	}

	public void setSceneMaxY(double sceneMaxY) {
		this.sceneMaxY = sceneMaxY;
	}
	
	public double getMaxX() {
		return maxX;
	}

	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}

	public double getMaxY() {
		return maxY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}
	
	public double getStepXSize() {
		return stepXSize;
	}

	public void setStepXSize(double stepXSize) {
		this.stepXSize = stepXSize;
	}

	public double getStepYSize() {
		return stepYSize;
	}

	public void setStepYSize(double stepYSize) {
		this.stepYSize = stepYSize;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Step sizes are not included in this text.
		return new String("POS: (" + getX() + ", " +  getY() + "); SCENE: (" + getSceneMinX() + "," + getSceneMinY() + 
				"->" + getSceneMaxX() + "," + getSceneMaxY() + "); MAX: (" + getMaxX() + "," + getMaxY() + ")");
	}		

	
}
