package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * Something that happened to a parameter of a module's component (an alarm, an error, a failed
 * rule), with its severity and description.
 */
@Entity
public class Event extends ParameterRecord {

	/**
	 * Stored by constant name, so renaming a Severity constant leaves rows with the old name
	 * unreadable.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	private Severity severity;

	/**
	 * Column length is 1024; how longer text is handled on save depends on the database.
	 */
	@Column(length = 1024)
	private String description;

	public Event() {
	}

	public Event(String moduleName, String componentName, String parameter, Date date, Severity severity, String description) {
		super(moduleName, componentName, parameter, date);
		this.severity = severity;
		this.description = description;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
