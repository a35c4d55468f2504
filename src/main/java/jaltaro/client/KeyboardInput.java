package jaltaro.client;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keeps one flag per key code that is down. Codes past the table are ignored.
 */
public class KeyboardInput implements KeyListener {

	public boolean[] currentKeys = new boolean[256];

	@Override
	public void keyPressed(KeyEvent e) {
		setKey(e.getKeyCode(), true);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		setKey(e.getKeyCode(), false);
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	private void setKey(int code, boolean down) {
		if (code >= 0 && code < currentKeys.length)
			currentKeys[code] = down;
	}
}
