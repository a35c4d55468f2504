package jaltaro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import other.HotSpot;

import jaltaro.engine.Engine;

/**
 * Plays a JaltaroPanel as its loop and a user do: frames with a number of physics steps, clicks on
 * buttons, and waits for the game's state.
 */
class GameDriver {

	final JaltaroPanel panel;
	final Graphics g = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB).getGraphics();

	GameDriver(JaltaroPanel panel) {
		this.panel = panel;
	}

	/** One frame of the panel's own loop. */
	void frame() {
		panel.update(g);
	}

	/** One frame with a fixed number of physics steps. */
	void frame(int ticks) {
		panel.engine.update(ticks);
		panel.renderer.receiveGraphicsObject(g);
		panel.renderer.update(0);
	}

	void click(HotSpot button) {
		Point p = button.getPosition();
		panel.mouseReleased(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, p.x + 1, p.y + 1, 1,
				false, MouseEvent.BUTTON1));
	}

	/** Runs frames, or waits for the panel's own loop when looping is false, until the state. */
	void until(int state, boolean looping) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (Engine.state != state && System.currentTimeMillis() < end) {
			if (looping)
				frame(1);
			else
				Thread.sleep(20);
		}
		assertEquals(state, Engine.state);
	}

	/** Waits for the window with the title to show its panel's main menu. */
	static GameDriver mainMenu(String title) throws InterruptedException {
		JaltaroPanel panel = null;
		for (int i = 0; i < 500 && (panel == null || Engine.state != 1); i++) {
			Thread.sleep(20);
			for (Frame f : Frame.getFrames())
				if (f.getTitle().equals(title))
					panel = findPanel(f);
		}
		assertEquals(1, Engine.state);
		return new GameDriver(panel);
	}

	static JaltaroPanel findPanel(Container c) {
		for (Component child : c.getComponents()) {
			JaltaroPanel p = child instanceof JaltaroPanel ? (JaltaroPanel) child
					: child instanceof Container ? findPanel((Container) child) : null;
			if (p != null)
				return p;
		}
		return null;
	}
}
