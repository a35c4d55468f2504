/*
 * Drives the game's menus through the Renderer's mouse handlers on a 1280x720 offscreen image,
 * then checks the screen state, the SoundManager's volumes and gains, and the pixels of the sound
 * icon. All tests share one SoundManager, Renderer and Menu, so each screen helper sets
 * Engine.state and clears the active buttons before opening a screen. Sliders are used by move,
 * drag and release events, and buttons by a single release inside them.
 */
package jaltaro.ui;

import static jaltaro.sound.SoundManagerTest.musicGain;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.sound.SoundManager;
import other.HotSpot;

class SoundSettingsTest {

	/**
	 * Also loads the expected icon images, so they are decoded the same way as the menu's own.
	 */
	static final ImageLoader LOADER = new ImageLoader();
	static SoundManager sm;
	static Renderer renderer;
	static Menu menu;

	@BeforeAll
	static void openMenus() throws Exception {
		sm = new SoundManager();
		renderer = new Renderer(LOADER, new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), null, new Dimension(1280, 720), Toolkit.getDefaultToolkit(), sm);
		menu = renderer.menu;
	}

	static MouseEvent mouse(int id, int x, int y) {
		// Arguments: source, event id, time 0, no modifiers, x, y, one click, no popup trigger,
		// left button.
		return new MouseEvent(new Canvas(), id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	static void click(HotSpot button) {
		Point at = button.getPosition();
		// Only a release is sent, 5 px inside the button's top-left corner; the test relies on
		// that alone to trigger the button.
		renderer.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, at.x + 5, at.y + 5));
	}

	/** Onto a slider's knob, along the slider and let go. */
	static void slide(int fromX, int toX) {
		// Both sliders lie at y 40. The drag event also goes to mouseMoved, and the release ends
		// the slide.
		renderer.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, fromX, 40));
		renderer.mouseMoved(mouse(MouseEvent.MOUSE_DRAGGED, toX, 40));
		renderer.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, toX, 40));
	}

	static void showLocalMenu() {
		Engine.state = 2;
		// Clearing keeps buttons from the previous screen from catching the click.
		menu.activeButtons.clear();
		menu.activateLocalMenu();
	}

	static int[] pixels(BufferedImage image) {
		// Returns ARGB ints row by row, so two images compare equal only if every pixel matches.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	/** The sound icon as the menu paints it. */
	static int[] icon() {
		HotSpot icon = menu.soundsOnOffButton;
		BufferedImage shot = new BufferedImage(icon.width, icon.height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = shot.getGraphics();
		// Shifting by the button's position makes its paint land at the shot's origin.
		g.translate(-icon.getPosition().x, -icon.getPosition().y);
		icon.paint(g);
		return pixels(shot);
	}

	@Test
	void settingsScreenFromTheLocalMenuSlidesTheVolumes() {
		showLocalMenu();
		click(menu.localSettingsButton);
		assertEquals(4, Engine.state);
		assertTrue(menu.activeButtons.contains(menu.backButton));
		// each knob starts at the right end of its 200 px slider, at x 400 and 600
		slide(400, 300);
		assertEquals(50, sm.getEffectsVolume());
		assertEquals(0.5f, sm.getSoundObject("exit").getGain(), 1e-5);
		assertTrue(sm.isPlaying("plik"));
		// After the release the knob is no longer held, so a plain move must leave the volume at
		// 50.
		renderer.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, 250, 40));
		assertEquals(50, sm.getEffectsVolume());
		// The music slider spans x 400 to 600; x 450 is 50 of 200 px, which gives gain 0.25.
		slide(600, 450);
		assertEquals(0.25f, musicGain(), 1e-5);
	}

	@Test
	void soundIconMutesAndUnmutesOnEveryMenu() {
		int[] on = pixels(LOADER.toBufferedImage(LOADER.getImage("/buttons/nuotti_green_music_on.png")));
		int[] off = pixels(LOADER.toBufferedImage(LOADER.getImage("/buttons/nuotti_red_music_off.png")));
		Graphics frame = renderer.offscreen.getGraphics();
		// The start, local, settings and pre-race screens; only the pre-race one keeps the buttons
		// already active.
		Runnable[] menus = { () -> {
			// the first main menu, with the button list as loadStartMenu leaves it
			Engine.state = 1;
			menu.activeButtons.clear();
			menu.loadStartMenu(LOADER);
			menu.resizeMenu();
		}, SoundSettingsTest::showLocalMenu, () -> {
			Engine.state = 4;
			menu.activeButtons.clear();
			menu.activateSettingsMenu();
		}, () -> {
			Engine.state = 5;
			menu.activateLocalPreRaceMenu();
		} };
		for (Runnable show : menus) {
			show.run();
			// Gains are kept from before muting to check that unmuting brings back the same
			// values.
			float effects = sm.getSoundObject("exit").getGain(), music = musicGain();
			click(menu.soundsOnOffButton);
			assertTrue(sm.getMute());
			assertEquals(0f, sm.getSoundObject("exit").getGain());
			assertEquals(0f, musicGain());
			// a frame drawn after the click keeps the icon the click set
			menu.drawMenu(frame);
			assertArrayEquals(off, icon());
			click(menu.soundsOnOffButton);
			assertFalse(sm.getMute());
			assertEquals(effects, sm.getSoundObject("exit").getGain());
			assertEquals(music, musicGain());
			menu.drawMenu(frame);
			assertArrayEquals(on, icon());
		}
	}
}
