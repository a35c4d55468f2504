/*
 * Checks that GamePad binds directions to the controls of the JInput virtual pad. Setup builds one
 * GamePad while a second thread presses the stick, hat and a button in turn, then reads the binds
 * the constructor captured from private fields. The other tests then rebind the same instance with
 * bindDefaultKeys, or swap its controller environment for a fake device list to check how
 * updateGameControllers numbers the pads.
 */
package jaltaro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Rumbler;

import stubs.VirtualPad;

/**
 * Runs GamePad against the virtual pad of stubs.VirtualPadEnvironment. The constructor takes about
 * 20 seconds, so one GamePad serves both tests.
 */
class GamePadTest {

	private static GamePad gamePad;
	private static ControllerData captured;

	@BeforeAll
	static void buildWhilePressing() throws Exception {
		// JInput reads these properties when it builds its default environment, so they must be
		// set before the GamePad constructor runs; turning off the default plugin leaves only the
		// virtual pad.
		System.setProperty("jinput.plugins", "stubs.VirtualPadEnvironment");
		System.setProperty("jinput.useDefaultPlugin", "false");
		// The pad reads standard input; the test runner's own input must not reach it.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		// The constructor blocks while it captures presses, so the presses must come from another
		// thread started first.
		Thread presses = new Thread(GamePadTest::pressOnePerDirection);
		presses.start();
		gamePad = new GamePad();
		// Waiting here means all four presses and releases are over before any binds are read.
		presses.join();
		((ChangeKeys) field("ck")).setExit(true);
		// Stores the first pad's data as it stands right after capture, before the other tests
		// rebind the shared GamePad.
		captured = pad();
	}

	// Capture starts with the constructor. Each press is held shorter than the pause ChangeKeys
	// takes after a bind, and all four end before capture restarts at 10 seconds.
	private static void pressOnePerDirection() {
		// The order gives up, right, down and left, the order the first test checks. The first
		// press comes at 2 s, and each cycle takes 1.2 s, so the last release comes at 6.0 s and
		// the loop ends at 6.8 s.
		String[] ids = { "1", "x", "ry", "pov" };
		try {
			Thread.sleep(2000);
			for (int i = 0; i < ids.length; i++) {
				// A value of 1 pushes x and ry to their positive end and presses button 1; on the
				// pov hat, JInput's 1.0 is POV.LEFT.
				VirtualPad.set(ids[i], 1);
				Thread.sleep(400);
				VirtualPad.set(ids[i], 0);
				Thread.sleep(800);
			}
		} catch (InterruptedException e) {
			// Runnable cannot throw InterruptedException, so it is wrapped; this ends only the
			// press thread, and join still returns.
			throw new RuntimeException(e);
		}
	}

	@Test
	void captureBindsThePressedControlToEachDirection() {
		// In these expectations, type 1 goes with a pressed button or an axis pushed positive, and
		// type 5 with the hat pushed left.
		assertEquals(List.of("1"), names(captured.bUp));
		assertEquals(List.of(1), captured.typeOfKeysUp);
		assertEquals(List.of("x"), names(captured.bRight));
		assertEquals(List.of(1), captured.typeOfKeysRight);
		assertEquals(List.of("ry"), names(captured.bDown));
		assertEquals(List.of(1), captured.typeOfKeysDown);
		assertEquals(List.of("pov"), names(captured.bLeft));
		assertEquals(List.of(5), captured.typeOfKeysLeft);
	}

	@Test
	void bindDefaultKeysBindsStickHatAndButtons() throws Exception {
		// Clearing first makes the expected lists start from no binds, so nothing captured earlier
		// shows up.
		gamePad.removeBinds(0);
		gamePad.bindDefaultKeys(0);
		ControllerData pad = pad();
		// Left and right share stick x as -1 and 1 and the hat as 5 and 3; up and down share ry as
		// -1 and 1, and add buttons 1 and 2 with type 1.
		assertEquals(List.of("x", "pov"), names(pad.bLeft));
		assertEquals(List.of(-1, 5), pad.typeOfKeysLeft);
		assertEquals(List.of("x", "pov"), names(pad.bRight));
		assertEquals(List.of(1, 3), pad.typeOfKeysRight);
		assertEquals(List.of("ry", "1"), names(pad.bUp));
		assertEquals(List.of(-1, 1), pad.typeOfKeysUp);
		assertEquals(List.of("ry", "2"), names(pad.bDown));
		assertEquals(List.of(1, 1), pad.typeOfKeysDown);
	}

	@Test
	void updateAddsAPadListedAfterEightOtherDevices() throws Exception {
		// Keyboards fill indexes 0 to 8, so the two pads sit at 9 and 10; the test expects them as
		// game controllers 0 and 1.
		Controller[] listed = new Controller[11];
		for (int i = 0; i < 9; i++)
			listed[i] = device("keyboard " + i, Controller.Type.KEYBOARD);
		listed[9] = VirtualPad.PAD;
		listed[10] = device("second pad", Controller.Type.GAMEPAD);
		// The private ce field is swapped for an environment that returns the list above; the
		// finally block restores it so the shared GamePad keeps its own environment.
		Field ce = GamePad.class.getDeclaredField("ce");
		ce.setAccessible(true);
		Object own = ce.get(gamePad);
		ce.set(gamePad, new ControllerEnvironment() {
			public Controller[] getControllers() {
				return listed;
			}

			public boolean isSupported() {
				return true;
			}
		});
		try {
			assertTrue(gamePad.updateGameControllers());
			assertEquals(List.of("Virtual Pad", "second pad"), List.of(gamePad.getControllersName(0), gamePad.getControllersName(1)));
		} finally {
			ce.set(gamePad, own);
		}
	}

	/**
	 * This proxy answers getName and getType; every other call returns an empty Rumbler array, so
	 * only methods that accept that array as a result can be called on these devices.
	 */
	private static Controller device(String name, Controller.Type type) {
		return (Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(), new Class<?>[] { Controller.class },
				(proxy, method, args) -> method.getName().equals("getName") ? name
						: method.getName().equals("getType") ? type : new Rumbler[0]);
	}

	/**
	 * Turns components into identifier names such as "x", "pov" or "1", so lists of binds can be
	 * compared as strings.
	 */
	private static List<String> names(Vector<Component> comps) {
		return comps.stream().map(c -> c.getIdentifier().getName()).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private static ControllerData pad() throws Exception {
		// cd holds one ControllerData per pad, and index 0 is the virtual pad.
		return ((Vector<ControllerData>) field("cd")).get(0);
	}

	/**
	 * Reads an instance field of the shared gamePad, whatever its access level.
	 */
	private static Object field(String name) throws Exception {
		Field f = GamePad.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(gamePad);
	}
}
