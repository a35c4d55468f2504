package jaltaro.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import jaltaro.ui.Menu;

/**
 * The windowed start reaches the main menu, and the game goes on from there.
 */
class WindowedStartTest {

	@Test
	void theWindowedStartReachesTheMainMenuAndABadClickDoesNotEndTheGame() throws Exception {
		Hybrid.main(new String[0]);
		GameDriver game = GameDriver.mainMenu("Engine Development Test Alpha");
		Menu menu = game.panel.renderer.menu;
		assertTrue(menu.activeButtons.contains(menu.localGameButton));
		game.panel.mouseReleased(new MouseEvent(game.panel, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 700, 1,
				false, MouseEvent.BUTTON1));
		game.click(menu.localGameButton);
		game.until(2, false);
	}
}
