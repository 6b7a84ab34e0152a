package pl.welrelix.kiwi.plgrid.coldroom.json;

/**
 * One chart point: x is the time in epoch milliseconds, y the measured value.
 */
public class SeriesData {

	/**
	 * Set only in the constructor; the getters are what the serializer writes as x and y.
	 */
	private long x;

	private double y;

	public SeriesData(long x, double y) {
		this.x = x;
		this.y = y;
	}

	public long getX() {
		return x;
	}

	public double getY() {
		return y;
	}

}
