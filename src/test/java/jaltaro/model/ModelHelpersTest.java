/*
 * Checks small model helpers one at a time: default player names, the car sprites, placing a car
 * at the start, block rotation and cropping, starting slots and control lines read from markers,
 * and 2-D vector maths. Each test builds its own objects. The only shared state touched is the
 * static SlicksApplet.isApplet flag, which is reset in a finally block. filled() supplies
 * synthetic images, so every pixel result can be predicted.
 */
package jaltaro.model;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import applet.SlicksApplet;
import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;

class ModelHelpersTest {

	/**
	 * Builds a fully transparent ARGB image of w by h with one opaque orange rectangle at x,y of
	 * fw by fh, so the non-transparent area is known exactly.
	 */
	static BufferedImage filled(int w, int h, int x, int y, int fw, int fh) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.ORANGE);
		g.fillRect(x, y, fw, fh);
		g.dispose();
		return img;
	}

	@Test
	void defaultNamesInBothModes() {
		PlayerNames names = new PlayerNames();
		// Outside the applet all four slots get numbered names; inside it only the first slot is
		// filled and the other three stay null.
		SlicksApplet.isApplet = false;
		names.createDefaultNames();
		assertArrayEquals(new String[] { "Player 1", "Player 2", "Player 3", "Player 4" }, names.playerNames);

		SlicksApplet.isApplet = true;
		try {
			names.createDefaultNames();
		} finally {
			// Restored even when the call throws, because isApplet is static and other code reads
			// it.
			SlicksApplet.isApplet = false;
		}
		assertArrayEquals(new String[] { "ENTER NAME", null, null, null }, names.playerNames);
	}

	@Test
	void availableCarsComeInColourOrder() {
		PlayerCars cars = new PlayerCars();
		ImageLoader il = new ImageLoader();
		cars.getAvailableCars(il);
		// Expected RGB of each car in list order, sampled at pixel 14,14 with the alpha byte
		// masked off.
		int[] colours = { 0xe02020, 0xf0f0f0, 0x2020e0, 0xe0e020 };
		assertEquals(colours.length, cars.availableCars.size());
		for (int i = 0; i < colours.length; i++) {
			Image car = cars.availableCars.get(i);
			assertEquals(colours[i], il.toBufferedImage(car).getRGB(14, 14) & 0xffffff, "car " + i);
		}
	}

	@Test
	void playerIsPlacedByTheFirstMarker() {
		Model model = new Model();
		Player p = new Player("one");
		p.myCar = new RaceCarAndCollision(p);
		// With no markers on the track, the car lands at 5,5 pixels, stored in engine units
		// (pixels times COORD_FACTOR).
		model.setPlayerInPosition(p, 0);
		assertEquals(new Point(5 * Engine.COORD_FACTOR, 5 * Engine.COORD_FACTOR), p.myCar.getPos());

		TrackMarker first = new TrackMarker("grid");
		first.x = 10;
		first.y = 20;
		TrackMarker second = new TrackMarker("later");
		second.x = 300;
		second.y = 400;
		model.track.markerpieces.add(first);
		model.track.markerpieces.add(second);
		// Now the first marker decides the spot, 10,20 plus 5 giving 15,25; the second marker at
		// 300,400 is not used.
		model.setPlayerInPosition(p, 1);
		assertEquals(new Point(15 * Engine.COORD_FACTOR, 25 * Engine.COORD_FACTOR), p.myCar.getPos());
	}

	@Test
	void blockRotationTurnsTheImageAndKeepsTheAngleInRange() {
		TrackBlock b = new TrackBlock("bar");
		b.blockImg = filled(100, 60, 0, 0, 100, 60);
		// Turning a 100x60 block by 90 degrees swaps its size to 60x100 and leaves a 150 by 150
		// unrotated canvas.
		b.rotateRight(90);
		assertEquals(90f, b.rotationDegree);
		assertEquals(60, b.width);
		assertEquals(100, b.height);
		assertEquals(150, b.unRotatedImg.getWidth());
		assertEquals(150, b.unRotatedImg.getHeight());

		b.rotateLeft(90);
		assertEquals(0f, b.rotationDegree);
		assertEquals(100, b.width);
		assertEquals(60, b.height);

		// Angles wrap into 0 to 360: 0 minus 30 gives 330, and 330 plus 60 gives 30 rather than
		// 390.
		b.rotateLeft(30);
		assertEquals(330f, b.rotationDegree);
		b.rotateRight(60);
		assertEquals(30f, b.rotationDegree);

		// an absolute angle, from the saved canvas
		b.rotateOriginalImage(90, true);
		// The angle passed is absolute, so the block ends 60x100 just as after a plain 90-degree
		// turn.
		assertEquals(60, b.width);
		assertEquals(100, b.height);
	}

	@Test
	void cropKeepsTheNonTransparentArea() {
		TrackBlock b = new TrackBlock();
		// the area reaches the right and bottom edges
		BufferedImage c = b.cropImage(filled(40, 30, 30, 26, 10, 4));
		// The 10x4 rectangle at 30,26 reaches the right edge (30+10=40) and the bottom edge
		// (26+4=30), and the crop still keeps all of it, corner to corner.
		assertEquals(10, c.getWidth());
		assertEquals(4, c.getHeight());
		assertEquals(Color.ORANGE.getRGB(), c.getRGB(0, 0));
		assertEquals(Color.ORANGE.getRGB(), c.getRGB(9, 3));

		BufferedImage empty = b.cropImage(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB));
		// An image with no opaque pixel still gives a 1x1 result, not an empty or null image.
		assertEquals(1, empty.getWidth());
		assertEquals(1, empty.getHeight());
	}

	@Test
	void startingPositionsComeFromTheRedValues() {
		TrackMarker m = new TrackMarker("grid");
		m.x = 100;
		m.y = 200;
		m.width = 20;
		m.height = 20;
		m.blockImg = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		// The red byte picks the slot: red 5 fills index 0, red 10 fills index 1 and red 100
		// (0x64) fills index 19, so slot = red / 5 - 1. Each point is the pixel's offset added to
		// the marker's x,y, for example 100+1, 200+2.
		m.blockImg.setRGB(1, 2, 0xff050000);
		m.blockImg.setRGB(3, 4, 0xff0a0000);
		m.blockImg.setRGB(6, 7, 0xff640000);
		Vector<Point> pts = m.findStartingPositions();
		assertEquals(20, pts.size());
		assertEquals(new Point(101, 202), pts.get(0));
		assertEquals(new Point(103, 204), pts.get(1));
		assertEquals(new Point(106, 207), pts.get(19));
		// The list always has 20 entries, and a slot with no matching pixel stays at 0,0.
		assertEquals(new Point(0, 0), pts.get(2));

		// opaque black and dark red pixels mark no slot
		m.blockImg.setRGB(8, 8, 0xff030000);
		m.blockImg.setRGB(9, 9, 0xff000000);
		assertEquals(pts, m.findStartingPositions());
	}

	@Test
	void controlLineFollowsTheMarkerSize() {
		TrackMarker m = new TrackMarker("0");
		m.x = 10;
		m.y = 20;
		m.controlPointWidth = 50;
		// With only a width set, the line runs horizontally from x,y for that many pixels: 10 to
		// 60 at y 20.
		Line2D.Double h = m.makeControlLineFromMarker();
		assertArrayEquals(new double[] { 10, 20, 60, 20 }, new double[] { h.x1, h.y1, h.x2, h.y2 });

		m.controlPointHeight = 30;
		// Once a height is set as well, the line becomes vertical, 20 to 50 at x 10, so the height
		// wins over the width.
		Line2D.Double v = m.makeControlLineFromMarker();
		assertArrayEquals(new double[] { 10, 20, 10, 50 }, new double[] { v.x1, v.y1, v.x2, v.y2 });

		// a checkpoint set through setMarkerType draws its line
		m.setMarkerType(TrackMarker.MARKER_TYPE_CHECKPOINT_VERTICAL);
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		m.drawControlPoints(img.getGraphics(), 0, 0, false);
		// Pixel 10,45 lies on the vertical line from 20 to 50, so it must be drawn blue.
		assertEquals(Color.blue.getRGB(), img.getRGB(10, 45));
	}

	@Test
	void vectorArithmetic() {
		Vector2 a = new Vector2(3, 4);
		assertEquals(5, a.getMagnitude(), 1e-12);
		assertEquals(0.6, a.getUnitVector2().getX(), 1e-12);
		assertEquals(0.8, a.getUnitVector2().getY(), 1e-12);
		assertEquals(1, a.getUnitVector2().getMagnitude(), 1e-12);

		// The unit vector of a zero vector is 0,0, not NaN from a division by zero.
		Vector2 zero = new Vector2(0, 0);
		assertEquals(0, zero.getUnitVector2().getX());
		assertEquals(0, zero.getUnitVector2().getY());

		Vector2 b = new Vector2(-1, 2);
		assertEquals("<2.0, 6.0>", a.add(b).toString());
		assertEquals("<4.0, 2.0>", a.minus(b).toString());
		assertEquals(5, a.dot(b), 1e-12);
		assertEquals("<6.0, 8.0>", a.scalarMult(2).toString());
		// The array form of add sums every vector onto a: 3-1+3 = 5 and 4+2+4 = 10. An empty array
		// gives a back unchanged.
		assertEquals("<5.0, 10.0>", a.add(new Vector2[] { b, new Vector2(3, 4) }).toString());
		assertEquals("<3.0, 4.0>", a.add(new Vector2[0]).toString());
		// The vector points from the first point to the second: 4-1 = 3 and 6-2 = 4, so its
		// magnitude is 5.
		Vector2 between = zero.getVectorFromTwoPoints(new Point(1, 2), new Point(4, 6));
		assertEquals("<3.0, 4.0>", between.toString());
		assertEquals(5, between.getMagnitude(), 1e-12);
	}
}
