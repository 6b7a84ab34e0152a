package pl.welrelix.kiwi.plgrid.coldroom.model;

import javax.persistence.Column;
import javax.persistence.Entity;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * Where a device stands: a room and a place in it.
 */
@Entity
public class Location extends AbstractPersistable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each column takes its field name and may be null. SensorManager finds its default location
	 * by room and place in room only.
	 */
	@Column
	private String room;

	@Column
	private String placeInRoom;

	@Column
	private String description;

	/**
	 * @return the room
	 */
	public String getRoom() {
		return room;
	}

	/**
	 * @param room the room to set
	 */
	public void setRoom(String room) {
		this.room = room;
	}

	/**
	 * @return the place in the room
	 */
	public String getPlaceInRoom() {
		return placeInRoom;
	}

	/**
	 * @param placeInRoom the place in the room to set
	 */
	public void setPlaceInRoom(String placeInRoom) {
		this.placeInRoom = placeInRoom;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
