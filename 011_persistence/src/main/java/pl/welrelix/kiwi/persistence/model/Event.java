package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Something that happened to a parameter of a module's component (an alarm, an error, a failed
 * rule), with its severity and description.
 */
@Entity
public class Event {

	@Id
	@GeneratedValue
	private Long id;

	@Column
	private String moduleName;

	@Column
	private String componentName;

	@Column
	private String parameter;

	@Column
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	@Column
	@Enumerated(EnumType.STRING)
	private Severity severity;

	@Column(length = 1024)
	private String description;

	public Event() {
	}

	public Event(String moduleName, String componentName, String parameter, Date date, Severity severity, String description) {
		this.moduleName = moduleName;
		this.componentName = componentName;
		this.parameter = parameter;
		this.date = date;
		this.severity = severity;
		this.description = description;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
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
