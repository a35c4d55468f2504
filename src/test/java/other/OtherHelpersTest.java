/*
 * Unit checks for helpers in the other package. They cover the circle collision's primed
 * velocities, and HotSpot's inclusive hit box with its default, hover and pressed images. They
 * also cover SimpleFont's width and height for mapped and unmapped characters. Rendering checks
 * paint into small ARGB images and sample one pixel.
 */
package other;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import jaltaro.engine.ImageLoader;

class OtherHelpersTest {

	static BallObject ball(double x, double vx, double r, double m) {
		BallObject b = new BallObject();
		b.x = x;
		b.vx = vx;
		b.r = r;
		b.m = m;
		return b;
	}

	@Test
	void collisionExchangesOrConservesMomentum() {
		// The balls touch, since centres 10 apart equal the sum of the radii; with equal masses
		// head-on, velocities 2 and -1 swap into the primed fields.
		BallObject a = ball(0, 2, 5, 1);
		BallObject b = ball(10, -1, 5, 1);
		CircleCircleCollision.collide(a, b);
		assertEquals(-1, a.vxp, 1e-12);
		assertEquals(2, b.vxp, 1e-12);
		assertEquals(0, a.vyp, 1e-12);
		assertEquals(0, b.vyp, 1e-12);

		// moving apart: nothing is computed
		a = ball(0, -2, 5, 1);
		b = ball(10, 1, 5, 1);
		// 99 works as a marker: it must stay after a call on balls moving apart.
		a.vxp = 99;
		b.vxp = 99;
		CircleCircleCollision.collide(a, b);
		assertEquals(99, a.vxp);
		assertEquals(99, b.vxp);
	}

	static BufferedImage plain(int w, int h, Color c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return img;
	}

	static int shown(HotSpot h) {
		BufferedImage screen = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics g = screen.getGraphics();
		h.paint(g);
		g.dispose();
		return screen.getRGB(25, 25);
	}

	@Test
	void hotSpotHitAndImageStates() {
		HotSpot h = new HotSpot();
		h.setPosition(20, 20);
		// Image 1 sets the size to 10x8; images 2 and 3 leave it unchanged despite being 40x40.
		h.setImage(plain(10, 8, Color.RED), 1);
		h.setImage(plain(40, 40, Color.GREEN), 2);
		h.setImage(plain(40, 40, Color.BLUE), 3);
		assertEquals(10, h.width);
		assertEquals(8, h.height);

		// Both ends are inside, so the box takes x 20 to 30 and y 20 to 28.
		assertTrue(h.checkMouseOver(20, 20));
		assertTrue(h.checkMouseOver(30, 28));
		assertFalse(h.checkMouseOver(31, 28));
		assertFalse(h.checkMouseOver(30, 29));
		assertFalse(h.checkMouseOver(19, 25));
		assertEquals(Color.RED.getRGB(), shown(h));

		assertTrue(h.checkMouseOver(25, 25));
		assertEquals(Color.GREEN.getRGB(), shown(h));
		h.setMousePressed();
		assertEquals(Color.BLUE.getRGB(), shown(h));
		// Moving within the box keeps the pressed state; leaving it clears the state.
		assertTrue(h.checkMouseOver(26, 26));
		assertTrue(h.mousePressed);
		assertFalse(h.checkMouseOver(50, 50));
		assertFalse(h.mousePressed);

		// After the swap the idle image is green and the hover image is red.
		h.swapImage();
		assertEquals(Color.GREEN.getRGB(), shown(h));
		h.checkMouseOver(25, 25);
		assertEquals(Color.RED.getRGB(), shown(h));

		// without state images the default one is drawn
		HotSpot plainSpot = new HotSpot();
		plainSpot.setPosition(20, 20);
		plainSpot.setImage(plain(10, 10, Color.RED), 7);
		// Index 7 leaves width at 0, yet the red image is still painted.
		assertEquals(0, plainSpot.width);
		plainSpot.setMousePressed();
		assertEquals(Color.RED.getRGB(), shown(plainSpot));
	}

	@Test
	void fontWidthCountsOnlyMappedCharacters() {
		SimpleFont f = new SimpleFont(new ImageLoader(), "/fonts/bluefont.png", 10, 14);
		assertEquals(0, f.getWidth(""));
		// Mapped characters take 10 px each, so 3 of them give 30.
		assertEquals(30, f.getWidth("A9:"));
		// The space adds 5 px: 3 * 10 + 5 = 35.
		assertEquals(35, f.getWidth("AB C"));
		assertEquals(40, f.getWidth("%&'("));
		// Only one of these seven characters is counted.
		assertEquals(10, f.getWidth("a!#$)\u00e9Z"));
		// Height is the given 14 plus 1.
		assertEquals(15, f.getHeight());
	}
}
