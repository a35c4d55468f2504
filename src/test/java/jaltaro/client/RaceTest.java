package jaltaro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BufferCapabilities;
import java.awt.Frame;
import java.awt.ImageCapabilities;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jaltaro.engine.Engine;
import jaltaro.engine.RaceTime;
import jaltaro.model.Player;
import jaltaro.model.RaceCarAndCollision;
import jaltaro.ui.Menu;
import jaltaro.ui.Renderer;
import jaltaro.ui.StartLamps;
import jaltaro.ui.TrackSelection;

/**
 * Local races from the menus to the results, as the panel joins the parts.
 */
class RaceTest {

	/** Keys and physics steps of one lap round brazil's island after the first leg from the grid. */
	static final Object[][] LAP = { { KeyEvent.VK_A, 21 }, { KeyEvent.VK_W, 45 }, { 0, 40 },
			{ KeyEvent.VK_A, 21 }, { KeyEvent.VK_W, 50 }, { 0, 40 }, { KeyEvent.VK_A, 21 },
			{ KeyEvent.VK_W, 45 }, { 0, 40 }, { KeyEvent.VK_A, 21 }, { KeyEvent.VK_W, 40 }, { 0, 40 } };

	JaltaroPanel panel;
	GameDriver game;
	Menu menu;

	@BeforeEach
	void mainMenu() {
		StartLamps.LOCAL_WAIT = 0;
		StartLamps.LIGHT_INTERVAL = 0;
		panel = new JaltaroPanel();
		panel.init();
		game = new GameDriver(panel);
		menu = panel.renderer.menu;
		game.frame();
	}

	void race(int players, int track) throws InterruptedException {
		game.click(menu.localGameButton);
		game.click(players == 1 ? menu.onePlayerButton : menu.twoPlayerButton);
		assertEquals(5, Engine.state);
		game.click(menu.trackChoice[track]);
		game.until(3, true);
	}

	void drive(int key, int ticks) {
		for (int i = 0; i < ticks; i++) {
			panel.keyboard.currentKeys[key] = key != 0;
			game.frame(1);
		}
		panel.keyboard.currentKeys[key] = false;
	}

	Player finishOnBrazil(int players) throws InterruptedException {
		race(players, 0);
		Player p1 = Engine.model.players.firstElement();
		drive(KeyEvent.VK_W, 40);
		drive(0, 40);
		for (int lap = 0; lap < 2; lap++)
			for (Object[] leg : LAP)
				drive((Integer) leg[0], (Integer) leg[1]);
		drive(KeyEvent.VK_W, 20);
		assertTrue(p1.raceFinishtime > 0);
		return p1;
	}

	@Test
	void theChosenTrackLoadsWithThePlayersOnTheirGridSlots() throws InterruptedException {
		game.click(menu.localGameButton);
		game.click(menu.twoPlayerButton);
		assertEquals(List.of(menu.trackChoice[0], menu.trackChoice[1], menu.soundsOnOffButton),
				menu.activeButtons);
		game.click(menu.trackChoice[0]);
		game.until(3, true);
		assertEquals("brazil.png", TrackSelection.selectedTrack);
		assertEquals("brazil", Engine.model.track.trackName);
		assertEquals(new Point(570, 490), RaceCarAndCollision.divideByEngineFactor(Engine.model.players.get(0).myCar.getPos()));
		assertEquals(new Point(570, 520), RaceCarAndCollision.divideByEngineFactor(Engine.model.players.get(1).myCar.getPos()));
	}

	@Test
	void resultsComeTenSecondsAfterTheFirstFinisherAndBackReturnsToTheLocalMenu() throws InterruptedException {
		finishOnBrazil(2);
		RaceTime.timeLastPlayerFinishedMilSecs -= RaceTime.LAST_TO_FINISH_DELAY_millisecs + 1;
		game.frame(1);
		assertEquals(3, Engine.state);
		RaceTime.timeLastPlayerFinishedMilSecs -= RaceTime.NEXT_TO_FINISH_DELAY_millisecs;
		game.frame(1);
		assertEquals(8, Engine.state);
		assertEquals(List.of("Alex"), menu.results.names);
		assertTrue(menu.results.times.get(0).matches("\\d\\d:\\d\\d:\\d\\d"));
		game.click(menu.backButton);
		assertEquals(2, Engine.state);
		assertTrue(menu.activeButtons.contains(menu.onePlayerButton));
	}

	@Test
	void restartRacesTheSameTrackAgain() throws InterruptedException {
		Player first = finishOnBrazil(1);
		RaceTime.timeLastPlayerFinishedMilSecs -= RaceTime.LAST_TO_FINISH_DELAY_millisecs + 1;
		game.frame(1);
		assertEquals(8, Engine.state);
		game.click(menu.restartRaceButton);
		assertEquals(9, Engine.state);
		game.until(3, true);
		assertEquals("brazil", Engine.model.track.trackName);
		assertFalse(Engine.model.players.contains(first));
		assertEquals(0, Engine.model.players.firstElement().laps);
	}

	@Test
	void escapeLeavesTheRaceOnceAndTheNextRaceLoadsTheNewTrack() throws InterruptedException {
		race(1, 0);
		panel.keyboard.currentKeys[KeyEvent.VK_ESCAPE] = true;
		game.frame();
		game.frame();
		assertEquals(2, Engine.state);
		assertFalse(JaltaroPanel.stop);
		panel.keyboard.currentKeys[KeyEvent.VK_ESCAPE] = false;
		game.frame();
		game.click(menu.onePlayerButton);
		game.click(menu.trackChoice[1]);
		game.until(3, true);
		assertEquals("mini", Engine.model.track.trackName);
	}

	@Test
	void f5AndF4StepTheTrackSizeUpAndDown() throws Exception {
		race(1, 0);
		Point start = Engine.model.players.firstElement().myCar.getPos();
		drive(KeyEvent.VK_F5, 1);
		assertEquals(2, Renderer.resolution);
		assertEquals(1920, Engine.model.track.localW);
		assertFalse(Engine.model.track.getGroundType(start.x, start.y).isSolid());
		drive(KeyEvent.VK_F4, 1);
		assertEquals(1, Renderer.resolution);
		assertEquals(1280, Engine.model.track.localW);

		// with a blitting strategy, as a full-screen frame without page flipping has, the next
		// frame draws the smaller track whole
		Frame frame = new Frame();
		try {
			frame.pack();
			frame.createBufferStrategy(2, new BufferCapabilities(new ImageCapabilities(false), new ImageCapabilities(false), null));
			panel.renderer.receiveBufferStrategy(frame.getBufferStrategy());
			drive(KeyEvent.VK_F4, 1);
			game.frame(1);
			assertEquals(0, Renderer.resolution);
			BufferedImage shot = new BufferedImage(JaltaroPanel.WIDTH, JaltaroPanel.HEIGHT, BufferedImage.TYPE_INT_RGB);
			panel.renderer.paint(shot.getGraphics());
			assertEquals(0x505050, shot.getRGB(Renderer.keypointX + 20, Renderer.keypointY + 20) & 0xffffff);
		} finally {
			frame.dispose();
			Renderer.resolution = 1;
		}
	}
}
