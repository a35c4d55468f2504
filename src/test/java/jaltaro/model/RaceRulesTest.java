/*
 * Runs single physics steps of a car on the shipped tracks to check lap counting, ground friction,
 * bouncing off solid ground and collisions between cars. load() reads a track file and its images,
 * and car() puts a player on that track with a results screen attached. roll() sets position and
 * velocity and then calls update() once, so each assertion sees the outcome of exactly one step.
 */
package jaltaro.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.ui.CarGraphics;
import jaltaro.ui.ResultsScreen;
import jaltaro.ui.TrackGraphics;

/**
 * The rules a race rests on: checkpoints, laps, ground and collisions, on the shipped tracks.
 */
class RaceRulesTest {

	/**
	 * Positions and speeds are in engine units, which are pixels times this factor.
	 */
	static final int F = Engine.COORD_FACTOR;

	static Track load(String name) throws IOException {
		Track track = new Track();
		new TrackReadWrite().chooseVersion(RaceRulesTest.class.getResource("/tracks/" + name), track);
		new TrackGraphics().loadTrackImages(new ImageLoader(), track);
		return track;
	}

	static Player car(Track track, int x, int y) {
		Player p = new Player("P");
		p.myCar = new RaceCarAndCollision(p);
		// Attached so that a car which finishes can record its name in the results.
		p.myCar.result = new ResultsScreen(null);
		p.setTrackAndStartingPosition(0, track);
		p.myCar.setPosition(new Point(x * F, y * F));
		return p;
	}

	/** Puts the car at x,y and lets it roll one step with dx pixels of speed. */
	static void roll(Player p, int x, int y, int dx) {
		p.myCar.setPosition(new Point(x * F, y * F));
		p.myCar.velocity = new Point(dx * F, 0);
		p.myCar.update();
	}

	@Test
	void lapsCountOnlyWithTheCheckpointsInOrderAndTheRaceEndsAfterNumLaps() throws IOException {
		Player p = car(load("brazil.png"), 630, 500);
		roll(p, 630, 500, 20);
		assertEquals(1, p.laps);
		roll(p, 650, 500, -20);
		roll(p, 630, 500, 20);
		assertEquals(1, p.laps, "line 0 again without line 1");
		roll(p, 630, 200, 20);
		roll(p, 630, 500, 20);
		assertEquals(2, p.laps);
		assertEquals(0, p.raceFinishtime);
		roll(p, 630, 200, 20);
		roll(p, 630, 500, 20);
		// Laps end at Engine.numLaps plus the first crossing; only then is the finish time set and
		// the name added to the results.
		assertEquals(Engine.numLaps + 1, p.laps);
		assertTrue(p.raceFinishtime > 0);
		assertEquals(List.of("P"), p.myCar.result.names);
	}

	@Test
	void eachGroundSlowsByItsFrictionAndSolidGroundBouncesBack() throws IOException {
		Player p = car(load("mini.dat"), 300, 100);
		roll(p, 300, 100, 10);
		// One step on asphalt keeps 0.962 of the speed, truncated to int; turf keeps 0.88.
		assertEquals((int) (10 * F * 0.962f), p.myCar.velocity.x, "asphalt");
		roll(p, 640, 360, 10);
		assertEquals((int) (10 * F * 0.88f), p.myCar.velocity.x, "turf");

		Player q = car(load("brazil.png"), 580, 360);
		roll(q, 580, 360, 20);
		assertTrue(q.myCar.getPos().x / F < 590, "stopped short of the island");
		// Against the island, asphalt friction is applied first and truncated, then the speed is
		// reversed and scaled by 0.8 and truncated again.
		assertEquals((int) (-(int) (20 * F * 0.962f) * 0.8f), q.myCar.velocity.x);
		roll(q, 5, 360, -20);
		assertTrue(q.myCar.getPos().x >= 0 && q.myCar.velocity.x > 0, "the track's edge bounces");
	}

	@Test
	void carsThatMeetBounceApartAndCarsMovingApartKeepTheirSpeed() throws IOException {
		Track track = load("mini.dat");
		// With half-width 14 and centres 27 pixels apart, the two cars' circles overlap.
		CarGraphics.carWidthDiv2 = 14;
		Vector<Player> players = new Vector<Player>(List.of(car(track, 300, 100), car(track, 327, 100)));
		RaceCarAndCollision a = players.get(0).myCar, b = players.get(1).myCar;
		a.velocity = new Point(8000, 0);
		b.velocity = new Point(-8000, 0);
		RaceCarAndCollision.checkForCircleCollisions(players);
		assertTrue(a.velocity.x < -6000, "turned back: " + a.velocity);
		assertEquals(-a.velocity.x, b.velocity.x, "momentum kept");
		Point after = new Point(a.velocity);
		// A second call after the bounce leaves the velocities alone, because the cars now move
		// apart.
		RaceCarAndCollision.checkForCircleCollisions(players);
		assertEquals(after, a.velocity);
	}
}
