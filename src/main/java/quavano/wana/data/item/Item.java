/*
 * Declares pickUpAction and the status codes 0 to 3 used in item status fields; weapons start with
 * ISTAT_FIST.
 */
package quavano.wana.data.item;

import quavano.wana.data.character.GameCharacter;

public interface Item {
	public static final int ISTAT_DROPPED = 0;
	public static final int ISTAT_PORTED = 1;
	public static final int ISTAT_INBOX = 2;
	public static final int ISTAT_FIST = 3;

	public void pickUpAction(GameCharacter picker);

}
