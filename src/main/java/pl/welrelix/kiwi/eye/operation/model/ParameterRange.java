package pl.welrelix.kiwi.eye.operation.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Range of the values of an operation: from min to max, in multiples of step.
 */
@XmlRootElement(name = "ParameterRange")
public class ParameterRange {

	/**
	 * All three are ints that default to 0, so a range never set has min, max and step of 0.
	 */
	private int min;
	private int max;
	private int step;

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}
}
