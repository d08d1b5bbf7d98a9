package quavano.wana.control;

import static java.awt.event.KeyEvent.VK_1;
import static java.awt.event.KeyEvent.VK_2;
import static java.awt.event.KeyEvent.VK_3;
import static java.awt.event.KeyEvent.VK_A;
import static java.awt.event.KeyEvent.VK_D;
import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_M;
import static java.awt.event.KeyEvent.VK_S;
import static java.awt.event.KeyEvent.VK_W;
import static org.junit.Assert.assertEquals;
import static quavano.wana.control.ClientTest.answer;
import static quavano.wana.control.ClientTest.press;
import static quavano.wana.control.ClientTest.waitFor;

import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import quavano.wana.data.GameObject;
import quavano.wana.data.character.GameCharacter;
import quavano.wana.data.item.Blade;

/**
 * One game between two clients on the real server, played with the keys of wana.conf. The tests
 * run in name order, each going on from where the one before left the players.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	/** alice plays T_no (attack 150), bob U_da (HP 4000); both start at 5,5 facing up. */
	static WanaClient a;
	static WanaClient b;

	@BeforeClass
	public static void joinTwoPlayers() throws Exception {
		ClientTest.startServer();
		a = ClientTest.join("alice", 0);
		b = ClientTest.join("bob", 1);
		// Both clients must hold each other's character before keys are pressed.
		waitFor(() -> a.room.callObject(b.playerID) != null);
		Thread.sleep(3000); // the game key threads' polling loops get compiled by then
	}

	@AfterClass
	public static void allowExit() {
		ClientTest.allowExit();
	}

	/** Presses each key and waits until the player has turned or moved. */
	static void walk(WanaClient c, int... keys) throws Exception {
		for (int key : keys) {
			int x = c.player.getX();
			int y = c.player.getY();
			int direction = c.player.getDirection();
			press(c.frame, key);
			// A press that neither moves nor turns the player makes this wait time out.
			waitFor(() -> c.player.getX() != x || c.player.getY() != y || c.player.getDirection() != direction);
		}
	}

	/** Presses the key and waits until both windows have shown what it set off. */
	static void act(WanaClient c, int key) throws Exception {
		press(c.frame, key);
		// The pause gives the press time to start animations, so the empty check does not pass
		// before anything begins.
		Thread.sleep(100);
		waitFor(() -> a.animationList.isEmpty() && b.animationList.isEmpty());
	}

	static GameCharacter bobIn(WanaClient c) {
		return (GameCharacter) c.room.callObject(b.playerID);
	}

	@Test
	public void aMovesAndTurnsShowInBothWindows() throws Exception {
		GameObject aliceInB = b.room.callObject(a.playerID);
		walk(a, VK_S);
		// Facing up, S only turns the player, and both windows show the facing-down image 02.
		waitFor(() -> aliceInB.getImageKey().equals("chara0-02") && a.player.getImageKey().equals("chara0-02"));
		walk(a, VK_S, VK_W); // to 5,6, then facing bob
		assertEquals(6, aliceInB.getY());
		waitFor(() -> aliceInB.getImageKey().equals("chara0-01"));
	}

	@Test
	public void bAttacksLowerHpAndRaiseTheScoreInTheMonitor() throws Exception {
		press(a.frame, VK_M);
		waitFor(() -> a.status() != null);
		act(a, VK_1);
		// A bare-handed hit takes 150, so 4000 - 150 = 3850 in both windows.
		waitFor(() -> b.player.getHitPoint() == 4000 - 150 && bobIn(a).getHitPoint() == 3850);
		// One hit scores 10.
		waitFor(() -> Arrays.asList(a.status()).contains("SCORE 10"));
		press(a.frame, VK_M);
		waitFor(() -> a.status() == null);
	}

	@Test
	public void cABladeFromTheFloorBecomesTheWeaponAndHitsHarder() throws Exception {
		walk(a, VK_A, VK_A, VK_W, VK_W, VK_W); // to 4,4 facing the blade at 4,3
		act(a, VK_2);
		// The blade is object 1 and leaves bob's room once picked up.
		waitFor(() -> a.currentWeapon instanceof Blade && b.room.callObject(1) == null);
		walk(a, VK_S, VK_S, VK_D); // to 4,5 facing bob
		act(a, VK_1);
		// A blade hit takes 450 and scores 30, giving 3400 HP and 40 points.
		waitFor(() -> b.player.getHitPoint() == 3850 - 450 && a.score == 10 + 30);
	}

	@Test
	public void dAPlayerKilledByHitsShowsDeadAndComesBack() throws Exception {
		// Eight blade hits take 3600, which is more than the 3400 left.
		for (int i = 0; i < 8; i++) {
			act(a, VK_1);
		}
		waitFor(() -> b.player.getStatus() == 1 && bobIn(a).getImageKey().equals("chara1-05"));
		// 40 + 240 = 280.
		assertEquals(40 + 8 * 30, a.score);
		// The character comes back with full HP.
		waitFor(() -> bobIn(a).getImageKey().equals("chara1-01") && b.player.getHitPoint() == 4000);
		assertEquals(0, b.player.getStatus());
	}

	@Test
	public void eABombFoundInABoxAndSetInAnotherFiresWhenItIsSearched() throws Exception {
		walk(a, VK_S, VK_S, VK_A); // to 4,6 facing the box at 3,6
		act(a, VK_2);
		waitFor(() -> a.itemList.size() == 1);
		walk(a, VK_S, VK_S, VK_S, VK_A, VK_A, VK_A); // to 2,8 facing the box at 1,8
		act(a, VK_3);
		// The client's item list empties only on the server's CONTROL_PC answer.
		waitFor(() -> a.itemList.isEmpty() && b.room.callObject(12).getTrapObject() != null);
		walk(a, VK_W, VK_W); // out of the blast, to 2,7

		walk(b, VK_A, VK_A, VK_A, VK_A, VK_A, VK_S, VK_S, VK_S); // to 1,7 facing the box
		act(b, VK_2);
		// The trap kills bob and scores 300 for the player who set it.
		waitFor(() -> b.player.getStatus() == 1 && a.score == 280 + 300);
		assertEquals(null, a.room.callObject(12).getTrapObject());
		assertEquals(3, a.player.getStatus()); // still the attacker, not hit
	}

	@Test
	public void fChatReachesBothWindowsAndAnEmptyOneIsNotSent() throws Exception {
		int linesA = a.chatList.size();
		int linesB = b.chatList.size();
		press(a.frame, VK_ENTER);
		// An empty answer sends nothing, so neither list grows here.
		answer("");
		Thread.sleep(500); // the key thread clears what was pressed while the chat was open
		press(a.frame, VK_ENTER);
		answer("hello");
		waitFor(() -> a.chatList.size() == linesA + 1 && b.chatList.size() == linesB + 1);
		// The server prefixes the sender's name and a full-width colon.
		assertEquals("alice\uff1ahello", a.chatList.get(linesA));
		assertEquals("alice\uff1ahello", b.chatList.get(linesB));
	}

	@Test
	public void gClosingAWindowRemovesItsCharacterFromTheOther() throws Exception {
		// This runs WanaClient's closing listener, which sends END and then makes the trapped
		// exit.
		SwingUtilities.invokeLater(() -> b.frame.dispatchEvent(new WindowEvent(b.frame, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> ClientTest.exitStatus != null && a.room.callObject(b.playerID) == null);
		assertEquals(0, ClientTest.exitStatus.intValue());
	}
}
