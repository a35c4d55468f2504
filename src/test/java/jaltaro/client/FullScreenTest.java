package jaltaro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import other.HotSpot;

import jaltaro.engine.Engine;
import jaltaro.ui.Menu;
import jaltaro.ui.StartLamps;

/**
 * The full-screen start hands its frame's strategy and display mode to the panel and drives it.
 */
class FullScreenTest {

	static void click(FullScreenJaltaro fs, HotSpot button) {
		Point p = button.getPosition();
		fs.mouseReleased(new MouseEvent(fs.frame, MouseEvent.MOUSE_RELEASED, 0, 0, p.x + 1, p.y + 1, 1,
				false, MouseEvent.BUTTON1));
	}

	@Test
	void theFullScreenLoopReachesTheMainMenuAndARace() throws Exception {
		StartLamps.LOCAL_WAIT = 0;
		StartLamps.LIGHT_INTERVAL = 0;
		FullScreenJaltaro fs = new FullScreenJaltaro();
		new Thread(fs).start();
		GameDriver game = new GameDriver(fs.panel);
		game.until(1, false);
		assertNotNull(fs.panel.strategy);
		assertEquals(fs.device.getDisplayMode().getWidth(), JaltaroPanel.WIDTH);
		Menu menu = fs.panel.renderer.menu;
		click(fs, menu.localGameButton);
		click(fs, menu.onePlayerButton);
		click(fs, menu.trackChoice[0]);
		game.until(3, false);
	}
}
