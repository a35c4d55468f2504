/*
 * Round-trips tracks through TrackReadWrite, reads files in the older formats, and checks ground
 * lookup, serialized names and the list of shipped tracks. sampleTrack() fills every piece list,
 * and describe() flattens each piece into one comparable string. read() clears the static start
 * grid before loading, so each assertion on it sees the current file. Track.startgrid and
 * Track.numControlPoints are static and set by loading. Renderer.resolution changes how ground is
 * scaled, so it is restored after each test.
 */
package jaltaro.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.ui.Renderer;
import jaltaro.ui.TrackGraphics;

class TrackFilesTest {

	/**
	 * A fresh folder for each test, holding the files the test writes.
	 */
	@TempDir
	File dir;

	@AfterEach
	void restoreResolution() {
		Renderer.resolution = Renderer.RES_1280x720;
	}

	/**
	 * Builds a block by hand with just the fields the writer stores, loading no image.
	 */
	static TrackBlock block(String name, int type, int x, int y, float rot) {
		TrackBlock b = new TrackBlock(name);
		b.filename = "/pieces/" + name + ".png";
		b.type = type;
		b.x = x;
		b.y = y;
		b.rotationDegree = rot;
		return b;
	}

	/**
	 * Markers get an empty file name and the marker block type; cpW and cpH are the size of the
	 * control line.
	 */
	static TrackMarker marker(String name, int markerType, int x, int y, int cpW, int cpH) {
		TrackMarker m = new TrackMarker(name);
		m.filename = "";
		m.type = TrackBlock.BLOCK_TYPE_MARKER;
		m.markerType = markerType;
		m.x = x;
		m.y = y;
		m.controlPointWidth = cpW;
		m.controlPointHeight = cpH;
		return m;
	}

	static Track sampleTrack() {
		Track t = new Track();
		t.width = 1600;
		t.height = 900;
		t.trackName = "loop";
		t.backgroundpieces.add(block("sky", TrackBlock.BLOCK_TYPE_BACKGROUND, 0, 0, 0f));
		t.trackpieces.add(block("bend", TrackBlock.BLOCK_TYPE_TRACK, 40, 50, 90f));
		t.trackpieces.add(block("straight", TrackBlock.BLOCK_TYPE_TRACK, 300, 50, 0f));
		t.solidpieces.add(block("wall", TrackBlock.BLOCK_TYPE_SOLID, 700, 10, 45.5f));
		t.objectpieces.add(block("tree", TrackBlock.BLOCK_TYPE_OBJECT, 5, 6, 0f));
		t.createdpieces.add(block("made", TrackBlock.BLOCK_TYPE_CREATED, 7, 8, 180f));
		t.shadowpieces.add(block("shade", TrackBlock.BLOCK_TYPE_SHADOW, 9, 11, 270f));
		t.markerpieces.add(marker("grid", TrackMarker.MARKER_TYPE_STARTING_POSITION_PIECE, 560, 480, 0, 0));
		t.markerpieces.add(marker("bridge", TrackMarker.MARKER_TYPE_UNDERBRIDGE, 20, 30, 0, 0));
		// One horizontal and one vertical checkpoint, which loading is expected to count as two
		// control points.
		t.invisiblepieces.add(marker("0", TrackMarker.MARKER_TYPE_CHECKPOINT_HORIZONTAL, 640, 360, 120, 0));
		t.invisiblepieces.add(marker("1", TrackMarker.MARKER_TYPE_CHECKPOINT_VERTICAL, 100, 0, 0, 360));
		return t;
	}

	/**
	 * Joins name, file, type, position and angle, plus marker type and control size for markers,
	 * so two lists compare equal only when every stored field matches in the same order.
	 */
	static List<String> describe(Vector<? extends TrackBlock> v) {
		List<String> out = new ArrayList<String>();
		for (TrackBlock b : v) {
			String s = b.name + "|" + b.filename + "|" + b.type + "|" + b.x + "," + b.y + "|" + b.rotationDegree;
			if (b instanceof TrackMarker) {
				TrackMarker m = (TrackMarker) b;
				s += "|m" + m.markerType + "|" + m.controlPointWidth + "x" + m.controlPointHeight;
			}
			out.add(s);
		}
		return out;
	}

	static Track read(TrackReadWrite rw, File f) throws IOException {
		// Cleared first, so a start grid left by an earlier load cannot pass the check.
		Track.startgrid = null;
		Track t = new Track();
		rw.chooseVersion(f.toURI().toURL(), t);
		return t;
	}

	@Test
	void writtenTrackReadsBackTheSame() throws IOException {
		// A stale value that loading must overwrite with the real count of 2.
		Track.numControlPoints = 99;
		Track src = sampleTrack();
		File f = new File(dir, "loop.dat");
		TrackReadWrite rw = new TrackReadWrite();
		rw.writeTrack(src, f.getPath());
		Track got = read(rw, f);

		// The writer produces version 3, and the reader reports that it used its version 3 path.
		assertEquals(3, got.version);
		assertEquals(3, rw.loadingVersion);
		assertEquals(1600, got.width);
		assertEquals(900, got.height);
		assertEquals("loop", got.trackName);
		assertEquals(describe(src.backgroundpieces), describe(got.backgroundpieces));
		assertEquals(describe(src.trackpieces), describe(got.trackpieces));
		assertEquals(describe(src.solidpieces), describe(got.solidpieces));
		assertEquals(describe(src.objectpieces), describe(got.objectpieces));
		assertEquals(describe(src.createdpieces), describe(got.createdpieces));
		assertEquals(describe(src.shadowpieces), describe(got.shadowpieces));
		assertEquals(describe(src.markerpieces), describe(got.markerpieces));
		assertEquals(describe(src.invisiblepieces), describe(got.invisiblepieces));
		// Loading sets the static start grid from the starting-position marker at 560,480.
		assertEquals(560, Track.startgrid.x);
		assertEquals(480, Track.startgrid.y);
		assertEquals(2, Track.numControlPoints);
	}

	/** Writes the old layout: blocks without rotation, markers of version 1 or 2. */
	static void writeOld(Track t, int version, File f) throws IOException {
		// Used only for its old section writers; the header tags and values are written by hand,
		// in the order the reader expects.
		TrackReadWrite rw = new TrackReadWrite();
		try (DataOutputStream s = new DataOutputStream(new FileOutputStream(f))) {
			s.writeUTF("VERSION");
			s.writeInt(version);
			s.writeUTF("WIDTH");
			s.writeInt(t.width);
			s.writeUTF("HEIGHT");
			s.writeInt(t.height);
			s.writeUTF("NAME");
			s.writeUTF(t.trackName);
			Vector<?>[] sections = { t.backgroundpieces, t.trackpieces, t.solidpieces, t.objectpieces,
					t.markerpieces, t.createdpieces, t.shadowpieces, t.invisiblepieces };
			// Sections go in this order: background, track, solid, object, marker, created,
			// shadow, invisible.
			for (Vector<?> v : sections) {
				s.writeUTF("SECTION");
				// Compared by identity, so only the two marker lists go through the marker
				// writers.
				if (v == t.markerpieces || v == t.invisiblepieces) {
					@SuppressWarnings("unchecked")
					Vector<TrackMarker> m = (Vector<TrackMarker>) v;
					if (version == 1)
						rw.writeVectorMarker01(m, s);
					else
						rw.writeVectorMarker02(m, s);
				} else {
					@SuppressWarnings("unchecked")
					Vector<TrackBlock> b = (Vector<TrackBlock>) v;
					rw.writeVectorBlock01(b, s);
				}
				s.writeUTF("/SECTION");
			}
		}
	}

	@Test
	void olderVersionsReadThroughTheirOwnReaders() throws IOException {
		Track src = sampleTrack();
		// The old block layout stores no angle, so angles are zeroed first to make the round trip
		// comparable.
		for (Vector<? extends TrackBlock> v : List.of(src.trackpieces, src.solidpieces, src.createdpieces, src.shadowpieces))
			for (TrackBlock b : v)
				b.rotationDegree = 0f;
		TrackReadWrite rw = new TrackReadWrite();

		File f1 = new File(dir, "v1.dat");
		writeOld(src, 1, f1);
		Track got = read(rw, f1);
		assertEquals(1, rw.loadingVersion);
		assertEquals("loop", got.trackName);
		assertEquals(describe(src.trackpieces), describe(got.trackpieces));
		assertEquals(describe(src.solidpieces), describe(got.solidpieces));
		// version 1 markers carry no control-point size
		assertEquals(List.of("grid||4|560,480|0.0|m1|0x0", "bridge||4|20,30|0.0|m4|0x0"), describe(got.markerpieces));
		// Version 1 checkpoints also keep name, position and marker type but read back as 0x0.
		assertEquals(List.of("0||4|640,360|0.0|m2|0x0", "1||4|100,0|0.0|m3|0x0"), describe(got.invisiblepieces));
		// Both checkpoints are still counted, and the start grid is still set from the first
		// marker.
		assertEquals(2, Track.numControlPoints);
		assertEquals(560, Track.startgrid.x);

		File f2 = new File(dir, "v2.dat");
		writeOld(src, 2, f2);
		got = read(rw, f2);
		assertEquals(2, rw.loadingVersion);
		// Version 2 markers keep their control size, so the full descriptions match.
		assertEquals(describe(src.markerpieces), describe(got.markerpieces));
		assertEquals(describe(src.invisiblepieces), describe(got.invisiblepieces));
		assertEquals(describe(src.shadowpieces), describe(got.shadowpieces));
		assertEquals(2, Track.numControlPoints);

		// an unknown version keeps the layout of the previous load
		File f9 = new File(dir, "v9.dat");
		writeOld(src, 9, f9);
		got = read(rw, f9);
		// The header's version 9 is stored on the track, while loadingVersion stays 2 and the
		// version 2 markers still read correctly.
		assertEquals(9, got.version);
		assertEquals(2, rw.loadingVersion);
		assertEquals(describe(src.invisiblepieces), describe(got.invisiblepieces));
	}

	/**
	 * Loads a shipped track together with its images, which the ground lookup needs.
	 */
	static Track loadTrack(String resource) throws IOException {
		Track t = new Track();
		new TrackReadWrite().chooseVersion(TrackFilesTest.class.getResource(resource), t);
		new TrackGraphics().loadTrackImages(new ImageLoader(), t);
		return t;
	}

	/**
	 * Converts pixel coordinates to engine units before the lookup.
	 */
	static int ground(Track t, int pixelX, int pixelY) {
		return t.getGroundType(pixelX * Engine.COORD_FACTOR, pixelY * Engine.COORD_FACTOR).type;
	}

	@Test
	void groundTypeOfTheRealTracks() throws IOException {
		Track brazil = loadTrack("/tracks/brazil.png");
		assertEquals(GroundType.gtAsphalt, ground(brazil, 100, 100));
		// The pairs 589,309 / 590,310 and 689,409 / 690,410 pin the corners of the island's solid
		// area on this track.
		assertEquals(GroundType.gtAsphalt, ground(brazil, 589, 309));
		assertEquals(GroundType.gtSolid, ground(brazil, 590, 310));
		assertEquals(GroundType.gtSolid, ground(brazil, 689, 409));
		assertEquals(GroundType.gtAsphalt, ground(brazil, 690, 410));
		// Beyond 1280 across or 720 down, the lookup returns solid.
		assertEquals(GroundType.gtSolid, ground(brazil, 1281, 100));
		assertEquals(GroundType.gtSolid, ground(brazil, 100, 721));
		// pixel 0 after division, but left of the edge
		assertEquals(GroundType.gtSolid, brazil.getGroundType(-1, 100 * Engine.COORD_FACTOR).type);
		assertEquals(GroundType.gtSolid, brazil.getGroundType(100 * Engine.COORD_FACTOR, -1).type);
		// the far edges count as inside, where no piece covers them
		assertEquals(GroundType.gtTurf, ground(brazil, 1280, 100));
		assertEquals(GroundType.gtTurf, ground(brazil, 100, 720));

		Track mini = loadTrack("/tracks/mini.dat");
		// mini has turf at its centre and asphalt at 100,100.
		assertEquals(GroundType.gtTurf, ground(mini, 640, 360));
		assertEquals(GroundType.gtAsphalt, ground(mini, 100, 100));
	}

	@Test
	void groundTypeIsScaledAtOtherResolutions() throws IOException {
		// The coordinates stay the 1280x720 ones, and the same ground must come back at both the
		// smaller and the larger resolution.
		for (int res : new int[] { Renderer.RES_800x600, Renderer.RES_1920x1080 }) {
			Renderer.resolution = res;
			Track brazil = loadTrack("/tracks/brazil.png");
			assertEquals(GroundType.gtSolid, ground(brazil, 640, 360), "island at " + res);
			assertEquals(GroundType.gtSolid, ground(brazil, 600, 320), "island at " + res);
			assertEquals(GroundType.gtAsphalt, ground(brazil, 1200, 700), "asphalt at " + res);
			assertEquals(GroundType.gtAsphalt, ground(brazil, 700, 100), "asphalt at " + res);
			assertEquals(GroundType.gtSolid, ground(brazil, 1300, 100), "outside at " + res);
		}
	}

	@Test
	void readStringTakesOnlyAString() throws IOException {
		Track t = new Track();
		// Only a serialized String is returned. A serialized Integer or Vector, or bytes that are
		// not a serialization stream, give null instead of an exception.
		assertEquals("brazil", t.readString(new ByteArrayInputStream(serialize("brazil"))));
		assertNull(t.readString(new ByteArrayInputStream(serialize(Integer.valueOf(7)))));
		assertNull(t.readString(new ByteArrayInputStream(serialize(new Vector<String>(List.of("a"))))));
		assertNull(t.readString(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));

		File f = new File(dir, "name.ser");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(serialize("mini"));
		}
		// The same reading works through the URL of a file.
		assertEquals("mini", t.readStringFromURL(f.toURI().toURL()));
	}

	/**
	 * Serializes one object with Java serialization, for readString to read back.
	 */
	static byte[] serialize(Serializable o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return bytes.toByteArray();
	}

	@Test
	void trackNamesAreListedWithAndWithoutExtensions() {
		Track t = new Track();
		// Both lists must hold the shipped tracks and be the same size, the bare names must carry
		// no extension, and the full list must already be in case-insensitive order.
		Vector<String> full = t.getAvailableTrackNames();
		Vector<String> bare = t.getAvailableTrackNamesWithoutExtension();
		assertTrue(full.containsAll(List.of("brazil.png", "mini.dat")), full.toString());
		assertTrue(bare.containsAll(List.of("brazil", "mini")), bare.toString());
		assertFalse(bare.stream().anyMatch(n -> n.endsWith(".png") || n.endsWith(".dat")), bare.toString());
		assertEquals(full.size(), bare.size());
		List<String> sorted = new ArrayList<String>(full);
		sorted.sort(String.CASE_INSENSITIVE_ORDER);
		assertEquals(sorted, full);
	}
}
