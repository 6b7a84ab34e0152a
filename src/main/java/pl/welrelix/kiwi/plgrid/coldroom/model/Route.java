package pl.welrelix.kiwi.plgrid.coldroom.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * A route row ties one container to a parent and a child container at a given time, under a route
 * id.
 */
@Entity
public class Route extends AbstractPersistable {

	private static final long serialVersionUID = 4122324007794697438L;

	/**
	 * Several rows may share a routeId, as the column is not unique.
	 */
	@Column(nullable = false)
	private Long routeId;
	
	/**
	 * Parent and child may be null, but container is required.
	 */
	@ManyToOne(optional = true)
	private Container parent;
	
	@ManyToOne(optional = true)
	private Container child;
	
	/**
	 * The owning container must be set before saving, or the insert fails.
	 */
	@ManyToOne(optional = false)
	private Container container;
	
	/**
	 * The time is stored as given; nothing sets it automatically.
	 */
	@Column
	private Date timestamp;

	/**
	 * @return the routeId
	 */
	public Long getRouteId() {
		return routeId;
	}

	/**
	 * @param routeId the routeId to set
	 */
	public void setRouteId(Long routeId) {
		this.routeId = routeId;
	}

	/**
	 * @return the parent
	 */
	public Container getParent() {
		return parent;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(Container parent) {
		this.parent = parent;
	}

	/**
	 * @return the child
	 */
	public Container getChild() {
		return child;
	}

	/**
	 * @param child the child to set
	 */
	public void setChild(Container child) {
		this.child = child;
	}

	/**
	 * @return the container
	 */
	public Container getContainer() {
		return container;
	}

	/**
	 * @param container the container to set
	 */
	public void setContainer(Container container) {
		this.container = container;
	}

	/**
	 * @return the timestamp
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
