package jaltaro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import applet.SlicksApplet;

import jaltaro.ui.Menu;
import jaltaro.ui.StartLamps;
import jaltaro.ui.TrackSelection;

/**
 * The applet, shown by the host that stands in for a browser, runs in applet mode.
 */
class AppletModeTest {

	@Test
	void theAppletOffersOnePlayerAndBrazilAndItsRaceRuns() throws Exception {
		StartLamps.LOCAL_WAIT = 0;
		StartLamps.LIGHT_INTERVAL = 0;
		Class.forName("AppletHost").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		assertTrue(SlicksApplet.isApplet);
		GameDriver game = GameDriver.mainMenu("SlicksApplet");
		Menu menu = game.panel.renderer.menu;
		game.click(menu.localGameButton);
		assertEquals(List.of(menu.onePlayerButton, menu.soundsOnOffButton), menu.activeButtons);
		game.click(menu.onePlayerButton);
		assertEquals(List.of(menu.trackChoice[0], menu.soundsOnOffButton), menu.activeButtons);
		game.click(menu.trackChoice[0]);
		assertEquals("brazil.png", TrackSelection.selectedTrack);
		game.until(3, false);
	}
}
