/*
 * Mapped superclass that gives Event and Control a generated id and the module, component,
 * parameter and timestamp columns. Because it is a mapped superclass, each entity subclass copies
 * these columns into its own table; no shared table is created.
 */
package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Columns that events, states and controls share: which parameter of which module's component,
 * and when.
 */
@MappedSuperclass
public abstract class ParameterRecord {

	@Id
	@GeneratedValue
	private Long id;

	@Column
	private String moduleName;

	@Column
	private String componentName;

	@Column
	private String parameter;

	/**
	 * Kept as a full timestamp, so both the day and the time of day are stored.
	 */
	@Column
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	/**
	 * This no-argument constructor exists for the persistence provider, which needs it to
	 * instantiate subclasses when loading rows.
	 */
	protected ParameterRecord() {
	}

	/**
	 * Arguments go in the order module, component, parameter, date. Control's own constructor
	 * takes the date before the parameter and reorders them when it calls this one.
	 */
	protected ParameterRecord(String moduleName, String componentName, String parameter, Date date) {
		this.moduleName = moduleName;
		this.componentName = componentName;
		this.parameter = parameter;
		this.date = date;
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
}
