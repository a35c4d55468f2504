package jaltaro.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jaltaro.ui.Menu;

/**
 * The windowed start reaches the main menu, and local game opens the local menu.
 */
class WindowedStartTest {

	@Test
	void theWindowedStartReachesTheMainMenuThenTheLocalMenu() throws Exception {
		Hybrid.main(new String[0]);
		GameDriver game = GameDriver.mainMenu("Engine Development Test Alpha");
		Menu menu = game.panel.renderer.menu;
		assertTrue(menu.activeButtons.contains(menu.localGameButton));
		game.click(menu.localGameButton);
		game.until(2, false);
	}
}
