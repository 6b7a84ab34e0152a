package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * A value a parameter of a module's component was set to at a date; the value is its state.
 */
@Entity
public class Control extends ParameterRecord {

	@Column
	private String state;

	public Control() {
	}

	/**
	 * Argument order puts date before parameter, unlike the superclass constructor, which takes
	 * parameter and then date.
	 */
	public Control(String moduleName, String componentName, Date date, String parameter, String state) {
		super(moduleName, componentName, parameter, date);
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
