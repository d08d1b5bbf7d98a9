/*
 * Checks how a Room places objects on its grid and answers a character's walking commands and an
 * item's pick-up. The 10 by 10 room accepts coordinates 1 to 10. Replies carry the mover's ID
 * "001", a length, and either a turn DIn or a move MV with two-digit hex x and y, such as 060a for
 * 6,10.
 */
package quavano.wana.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import quavano.wana.data.character.GameCharacter;
import quavano.wana.data.character.T_no;
import quavano.wana.data.item.Blade;
import quavano.wana.data.room.Box;

public class RoomTest {
	private Room room = new Room(10, 10, 0);
	private GameCharacter character = new T_no(1, "01", room);
	private Box box = new Box(2, "00", room);

	@Test
	public void walkingTurnsFirstThenMovesAndStopsAtObjectsAndWalls() {
		room.addObject(character, 5, 10);
		room.addObject(box, 5, 9);
		assertEquals("false", character.catchPlayerMessage("MOVE_UP")); // the box is in front
		// A new direction only turns the character (DI0 up, DI1 down, DI2 right, DI3 left); a
		// second press in that direction moves it.
		assertEquals("c00001003DI1", character.catchPlayerMessage("MOVE_DOWN"));
		assertEquals("false", character.catchPlayerMessage("MOVE_DOWN")); // the wall below y = 10
		assertEquals("c00001003DI2", character.catchPlayerMessage("MOVE_RIGHT"));
		assertEquals("c00001006MV060a", character.catchPlayerMessage("MOVE_RIGHT"));

		// Moves object 1 straight to 10,1 by its ID.
		room.callObject(1, "MV0a01");
		assertSame(character, room.getObjectAt(10, 1));
		assertEquals("false", character.catchPlayerMessage("MOVE_RIGHT")); // x = 11
		assertEquals("c00001003DI0", character.catchPlayerMessage("MOVE_UP"));
		assertEquals("false", character.catchPlayerMessage("MOVE_UP")); // y = 0
		assertEquals("c00001003DI3", character.catchPlayerMessage("MOVE_LEFT"));
		assertEquals("c00001006MV0901", character.catchPlayerMessage("MOVE_LEFT"));
		assertSame(box, room.getObjectAt(5, 9));
		assertNull(room.getObjectAt(5, 10));
		// Only needs to return without throwing.
		room.callObject(99, "MV0101"); // nobody has that ID
	}

	@Test
	public void aPickedUpItemLeavesTheRoomButKnowsIt() {
		Blade blade = new Blade(3, room);
		room.addObject(character, 5, 5);
		room.addObject(blade, 5, 4);
		blade.catchCommand("PK001");
		assertNull(room.callObject(3));
		assertNull(room.getObjectAt(5, 4));
		assertSame(room, blade.getCurrentRoom());
		assertSame(character, room.callObject(1));
	}
}
