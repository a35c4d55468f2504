/*
 * Tests the static key bindings and the step that turns pressed keys into commands.
 * ControlInterface keeps the bindings in static fields, and Engine.numPlayers and the Renderer
 * resolution flags are static too, so each test changes shared state and restore() puts it back.
 * The first test rebinds player three. The second relies on numPlayers to decide how many players
 * read keys. The third relies on the current resolution to decide which resize flag is raised.
 */
package jaltaro.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jaltaro.model.Player;
import jaltaro.ui.Renderer;

class KeySetTest {

	/**
	 * Runs after every test, so a rebinding, a changed player count or a raised flag cannot leak
	 * into the next test, whatever order JUnit picks.
	 */
	@AfterEach
	void restore() {
		ControlInterface.P3_UP = KeyEvent.VK_UP;
		ControlInterface.P3_DOWN = KeyEvent.VK_DOWN;
		ControlInterface.P3_LEFT = KeyEvent.VK_LEFT;
		ControlInterface.P3_RIGHT = KeyEvent.VK_RIGHT;
		Engine.numPlayers = 1;
		Renderer.resolution = Renderer.RES_1280x720;
		Renderer.trackResUp = false;
		Renderer.trackResDown = false;
	}

	/**
	 * Returns player three's codes in up, down, left, right order, which is the order setKeySet
	 * takes them in.
	 */
	static int[] p3() {
		return new int[] { ControlInterface.P3_UP, ControlInterface.P3_DOWN, ControlInterface.P3_LEFT,
				ControlInterface.P3_RIGHT };
	}

	@Test
	void keySetTakesOnlyFourFreeCodes() {
		int[] ijkl = { KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_J, KeyEvent.VK_L };
		int[] arrows = p3();
		assertFalse(ControlInterface.isKeyMapped(KeyEvent.VK_I));
		assertTrue(ControlInterface.isKeyMapped(KeyEvent.VK_W));
		assertTrue(ControlInterface.isKeyMapped(KeyEvent.VK_RIGHT));
		assertFalse(ControlInterface.isKeyMapped(0));

		// one bound code, or a wrong count, changes nothing
		assertFalse(ControlInterface.setKeySet(3, new int[] { KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_J, KeyEvent.VK_D }));
		// Three codes instead of four are refused as well, and the check below confirms the arrows
		// survived both failed calls.
		assertFalse(ControlInterface.setKeySet(3, new int[] { KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_J }));
		assertArrayEquals(arrows, p3());
		assertFalse(ControlInterface.isKeyMapped(KeyEvent.VK_I));

		// I, K, J and L are all unbound, so the whole set is taken and each code then counts as
		// mapped.
		assertTrue(ControlInterface.setKeySet(3, ijkl));
		assertArrayEquals(ijkl, p3());
		for (int k : ijkl)
			assertTrue(ControlInterface.isKeyMapped(k));
		// the player's own codes count as bound too
		assertFalse(ControlInterface.setKeySet(3, ijkl));
		assertArrayEquals(ijkl, p3());
		// Rebinding player three leaves the bindings of players one and two as they were.
		assertEquals(KeyEvent.VK_W, ControlInterface.P1_UP);
		assertEquals(KeyEvent.VK_UP, ControlInterface.P2_UP);
	}

	/**
	 * Fails the test with the player's name when no command exists yet, instead of throwing, then
	 * returns the direction bits of the newest command.
	 */
	static int latest(Player p) {
		CommandStack.Command c = p.commands.getLatestCommand();
		assertNotNull(c, "no command for " + p.getName());
		return c.keys;
	}

	@Test
	void pressedKeysBecomeOneCommandPerLocalPlayer() {
		ControlInterface ci = new ControlInterface();
		boolean[] keys = new boolean[256];
		keys[KeyEvent.VK_W] = true;
		keys[KeyEvent.VK_LEFT] = true;

		// With one local player, W and Left both feed that player, giving COMMAND_UP |
		// COMMAND_LEFT.
		Engine.numPlayers = 1;
		Vector<Player> one = new Vector<Player>();
		one.add(new Player("one"));
		ci.assignCommandsFromLocalControl(keys, one);
		assertEquals(CommandStack.COMMAND_UP | CommandStack.COMMAND_LEFT, latest(one.get(0)));

		// With two players, W and D go to the first and Left and Down to the second; the third
		// Vector entry gets no command at all, since only numPlayers players read keys.
		Engine.numPlayers = 2;
		Vector<Player> three = new Vector<Player>();
		for (String n : new String[] { "a", "b", "c" })
			three.add(new Player(n));
		keys[KeyEvent.VK_D] = true;
		keys[KeyEvent.VK_DOWN] = true;
		ci.assignCommandsFromLocalControl(keys, three);
		assertEquals(CommandStack.COMMAND_UP | CommandStack.COMMAND_RIGHT, latest(three.get(0)));
		assertEquals(CommandStack.COMMAND_LEFT | CommandStack.COMMAND_DOWN, latest(three.get(1)));
		assertNull(three.get(2).commands.getLatestCommand());

		// With no keys held, a command with keys 0 is still pushed, rather than the previous
		// command being left in place.
		ci.assignCommandsFromLocalControl(new boolean[256], three);
		assertEquals(0, latest(three.get(0)));
		assertEquals(0, latest(three.get(1)));
	}

	@Test
	void screenSizeKeysRaiseTheirFlagsWithinTheResolutions() {
		ControlInterface ci = new ControlInterface();
		Vector<Player> one = new Vector<Player>();
		one.add(new Player("one"));
		boolean[] keys = new boolean[256];
		keys[ControlInterface.SCRSIZE_UP] = true;
		keys[ControlInterface.SCRSIZE_DOWN] = true;

		// Both keys are held, but at the largest resolution only the down flag is raised, and at
		// the smallest only the up flag.
		Renderer.resolution = Renderer.RES_1920x1080;
		ci.assignCommandsFromLocalControl(keys, one);
		assertFalse(Renderer.trackResUp);
		assertTrue(Renderer.trackResDown);

		// Clears the flag left by the previous call so the next assertions see only what the
		// 800x600 call sets.
		Renderer.trackResDown = false;
		Renderer.resolution = Renderer.RES_800x600;
		ci.assignCommandsFromLocalControl(keys, one);
		assertTrue(Renderer.trackResUp);
		assertFalse(Renderer.trackResDown);
	}
}
