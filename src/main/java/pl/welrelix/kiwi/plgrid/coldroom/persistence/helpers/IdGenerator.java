/*
 * Produces random (version 4) UUIDs for use as new identifiers.
 */
package pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers;

import java.util.UUID;

public class IdGenerator {
	
	public static UUID createId() {
		return UUID.randomUUID();
	}

}
