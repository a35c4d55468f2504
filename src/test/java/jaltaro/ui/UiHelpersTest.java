/*
 * Unit checks for small UI helpers. They test SoundSelector's mapping from a mouse point in its
 * bar to a 0 to 100 amount, and the value its main prints to standard error. They also check
 * TrackSelection's paging offset and arrow flags, and MenuMouse's conversion of a heading in
 * radians to whole degrees.
 */
package jaltaro.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class UiHelpersTest {

	@Test
	void soundAmountFollowsTheMouseInsideTheBar() {
		// The bar starts at (100, 50); with a 128 px length and 10 px images it takes x 100 to 228
		// and y 50 to 60, ends included.
		SoundSelector s = new SoundSelector(100, 50, new BufferedImage(128, 10, BufferedImage.TYPE_INT_ARGB),
				new BufferedImage(128, 10, BufferedImage.TYPE_INT_ARGB), 128);
		assertEquals(100, s.getAmount());
		assertTrue(s.setAmount(160, 55));
		// (160 - 100) / 128 * 100 = 46.875, and the amount is kept as 46.
		assertEquals(46, s.getAmount());
		// Points just outside the bar return false and leave the amount at 46.
		assertFalse(s.setAmount(229, 55));
		assertFalse(s.setAmount(160, 61));
		assertFalse(s.setAmount(99, 55));
		assertEquals(46, s.getAmount());
		assertTrue(s.setAmount(100, 60));
		assertEquals(0, s.getAmount());
		assertTrue(s.setAmount(228, 50));
		assertEquals(100, s.getAmount());
	}

	@Test
	void soundSelectorMainPrintsItsValue() {
		// 46.875 is the same x-160 point before truncation; trim drops the line end.
		assertEquals("46.875", errorOutput(() -> SoundSelector.main(new String[0])));
	}

	static String errorOutput(Runnable r) {
		PrintStream old = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			r.run();
		} finally {
			// Restoring in finally keeps System.err right even if the run throws.
			System.setErr(old);
		}
		return bytes.toString().trim();
	}

	@Test
	void trackPagingArrows() {
		TrackSelection sel = new TrackSelection();
		// With 6 tracks and 4 shown, the offset can go from 0 to 2.
		sel.numTrackChoices = 6;
		assertTrue(sel.hasMoreTracks());
		assertTrue(sel.rightArrow);
		assertFalse(sel.leftArrow);

		sel.moveRight();
		assertEquals(1, sel.offset);
		assertTrue(sel.leftArrow);
		assertTrue(sel.rightArrow);
		sel.moveRight();
		assertEquals(2, sel.offset);
		assertTrue(sel.leftArrow);
		assertFalse(sel.rightArrow);

		sel.moveLeft();
		assertEquals(1, sel.offset);
		assertTrue(sel.leftArrow);
		// A second moveLeft at offset 0 stays at 0.
		sel.moveLeft();
		sel.moveLeft();
		assertEquals(0, sel.offset);
		assertFalse(sel.leftArrow);
		assertTrue(sel.rightArrow);

		TrackSelection few = new TrackSelection();
		few.numTrackChoices = 2;
		// The arrow flag and numSelectionsShown are checked after hasMoreTracks, which the test
		// relies on to set them.
		assertFalse(few.hasMoreTracks());
		assertFalse(few.rightArrow);
		assertEquals(2, few.numSelectionsShown);
		TrackSelection exact = new TrackSelection();
		exact.numTrackChoices = 4;
		assertFalse(exact.hasMoreTracks());
		assertEquals(4, exact.numSelectionsShown);
	}

	@Test
	void mouseHeadingBecomesDegreesFrom0To359() {
		assertEquals(90, MenuMouse.getRotationValueForCar(Math.PI / 2));
		// -1.5 degrees must come out as 359, so the value wraps into 0 to 359 and 358.5 ends up as
		// 359.
		assertEquals(359, MenuMouse.getRotationValueForCar(Math.toRadians(-1.5)));
	}
}
