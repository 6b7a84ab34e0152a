/*
 * JPA entity for a tree of containers. Each container has an optional parent, a list of
 * subcontainers, a list of devices, optional content and a status, all loaded eagerly, so fetching
 * one container pulls in its whole subtree. The add and remove helpers update both sides of the
 * parent/child and container/device links together. Jackson identity ids in "@id" let repeated
 * objects serialize as references.
 */
package pl.welrelix.kiwi.plgrid.coldroom.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

@Entity
@JsonIdentityInfo(
		generator = ObjectIdGenerators.IntSequenceGenerator.class,
		property = "@id"
)
public class Container extends AbstractPersistable {

	private static final long serialVersionUID = -1260912119199451533L;

	/**
	 * Names must be unique across all containers at database level.
	 */
	@Column(unique = true)
	private String name;

	@Column
	private boolean logical;

	/**
	 * Only REFRESH cascades, so saving a child never saves or deletes its parent.
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.REFRESH, optional = true)
	private Container parentContainer;

	/**
	 * The child's parentContainer field owns this link in the database, so a child added here
	 * without setting that field is not stored as a child. orphanRemoval deletes a child dropped
	 * from this list, and ALL cascades saves and deletes down the subtree.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "parentContainer")
	private List<Container> subcontainers = new ArrayList<>();

	/**
	 * Same rules as subcontainers, with Device.container as the owning side.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "container")
	private List<Device> devices = new ArrayList<>();

	@Column
	private String containerInfo;
	
	@ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.REFRESH, optional = true)
	private Content content;
	
	@Column
	private ContainerStatus status;
	

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the logical
	 */
	public boolean isLogical() {
		return logical;
	}

	/**
	 * @param logical the logical to set
	 */
	public void setLogical(boolean logical) {
		this.logical = logical;
	}

	/**
	 * @return the parentContainer
	 */
	public Container getParentContainer() {
		return parentContainer;
	}

	/**
	 * @param parentContainer the parentContainer to set
	 */
	public void setParentContainer(Container parentContainer) {
		this.parentContainer = parentContainer;
	}

	/**
	 * @return the subcontainers
	 */
	public List<Container> getSubcontainers() {
		// Returns the live list; adding to it directly skips setting the child's parent, which
		// addSubcontainer does.
		return subcontainers;
	}

	/**
	 * @param subcontainers the subcontainers to set
	 */
	private void setSubcontainers(List<Container> subcontainers) {
		this.subcontainers = subcontainers;
	}
	
	/**
	 * @return the devices
	 */
	public List<Device> getDevices() {
		return devices;
	}

	/**
	 * @param devices the devices to set
	 */
	private void setDevices(List<Device> devices) {
		this.devices = devices;
	}	

	/**
	 * @return the containerInfo
	 */
	public String getContainerInfo() {
		return containerInfo;
	}

	/**
	 * @param containerInfo the containerInfo to set
	 */
	public void setContainerInfo(String containerInfo) {
		this.containerInfo = containerInfo;
	}

	/**
	 * @return the status
	 */
	public ContainerStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(ContainerStatus status) {
		this.status = status;
	}

	/**
	 * @return the content
	 */
	public Content getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * @param device the device to add
	 */
	public void addDevice(Device device) {
		// A device already in the list is ignored, and its container is not repointed. Otherwise
		// the back reference is set so the link is persisted.
		if(!devices.contains(device)){
			this.devices.add(device);
			device.setContainer(this);
		}
	}
	
	/**
	 * A null collection throws NullPointerException here, while addSubcontainers skips null.
	 */
	public void addDevices(Collection<Device> devices) {
		for(Device device: devices){
			addDevice(device);
		}
	}
	
	public void removeDevice(Device device){
		if(devices.contains(device)){
			devices.remove(device);
			// Clearing the back reference detaches the device. With orphanRemoval, it is then
			// deleted when the container is flushed.
			device.setContainer(null);
		}
	}
	
	public void addSubcontainer(Container container){
		if(!subcontainers.contains(container)){
			subcontainers.add(container);
			// A container that was under another parent stays in that parent's list; only its
			// parent field is repointed here.
			container.setParentContainer(this);
		}
	}
	
	public void addSubcontainers(Collection<Container> containers){
		if(containers!=null){
			for(Container container: containers){
				addSubcontainer(container);
			}
		}
	}
	
	public void removeSubcontainer(Container container){
		if(subcontainers.contains(container)){
			subcontainers.remove(container);
			container.setParentContainer(null);
		}
	}
	
	/**
	 * equals is not overridden here, so contains and remove in the helpers rely on the inherited
	 * equals.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
}
