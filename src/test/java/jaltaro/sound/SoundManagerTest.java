/*
 * Tests SoundManager against a live OpenAL context: clip gain and pitch, muting, and the music
 * player thread. All tests share one manager, opened once, so order matters. The clip test runs
 * first, before any volume change. The pause, stop and exit test runs last, because exit ends the
 * player thread and that thread cannot be started again. The music source is found through OpenAL
 * by its listener-relative flag, and await() and holds() poll state that the player thread changes
 * on its own.
 */
package jaltaro.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.jogamp.openal.AL;
import com.jogamp.openal.ALFactory;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class SoundManagerTest {

	/**
	 * Shared by every test; the last test ends its player with exit.
	 */
	static SoundManager sm;

	@BeforeAll
	static void openSound() throws Exception {
		sm = new SoundManager();
	}

	/** The music source is the one source placed relative to the listener. */
	static int musicSource() {
		AL al = ALFactory.getAL();
		int[] relative = new int[1];
		// Probes ids 1 to 63 and returns the first one that is a source and is listener-relative;
		// fail() throws, so its return value is never used.
		for (int id = 1; id < 64; id++) {
			if (al.alIsSource(id)) {
				al.alGetSourcei(id, AL.AL_SOURCE_RELATIVE, relative, 0);
				if (relative[0] == AL.AL_TRUE)
					return id;
			}
		}
		return fail("no music source");
	}

	public static float musicGain() {
		float[] gain = new float[1];
		ALFactory.getAL().alGetSourcef(musicSource(), AL.AL_GAIN, gain, 0);
		return gain[0];
	}

	static boolean musicPaused() {
		int[] state = new int[1];
		ALFactory.getAL().alGetSourcei(musicSource(), AL.AL_SOURCE_STATE, state, 0);
		return state[0] == AL.AL_PAUSED;
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		// Polls every 5 ms and fails once 5 seconds pass without the condition becoming true.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5))
			if (System.currentTimeMillis() > end)
				fail(what);
	}

	/** Waits a while and checks that the state holds all along. */
	static void holds(BooleanSupplier condition, String what) throws InterruptedException {
		// Checks 60 times, 5 ms apart (about 300 ms of sleep), and the condition must be true at
		// each check.
		for (int i = 0; i < 60; i++, Thread.sleep(5))
			assertTrue(condition.getAsBoolean(), what);
	}

	/** Runs first: a volume change gives every clip the effects volume alone. */
	@Test
	@Order(1)
	void playsAClipWithItsGainAndPitch() {
		SoundClip plik = sm.getSoundObject("plik");
		// Defaults before any volume change: plik has gain 0.8, startLamps has gain 1, and plik's
		// pitch is 1.
		assertEquals(0.8f, plik.getGain(), 1e-5);
		assertEquals(1f, plik.getPitch(), 1e-5);
		assertEquals(1f, sm.getSoundObject("startLamps").getGain(), 1e-5);
		sm.playSound("plik");
		assertTrue(sm.isPlaying("plik"));
		sm.stopSound("plik");
		assertFalse(sm.isPlaying("plik"));
	}

	@Test
	void volumeSetWhileMutedStaysSilentUntilUnmuted() {
		// While muted, effects volume 60 still leaves clips and music at gain 0; after unmuting,
		// clips get 0.6 and the music gets 1.
		sm.setMute(true);
		sm.setEffectsVolume(60);
		assertEquals(0f, sm.getSoundObject("exit").getGain());
		assertEquals(0f, musicGain());
		sm.setMute(false);
		assertEquals(0.6f, sm.getSoundObject("exit").getGain(), 1e-5);
		assertEquals(1f, musicGain(), 1e-5);
	}

	/** The game starts the music once; the player thread cannot be started again. */
	static OggStreamer startedPlayer() {
		// Starts the thread only if it was never started, so whichever music test runs first
		// starts it.
		if (SoundManager.player.getState() == Thread.State.NEW)
			sm.play();
		return SoundManager.player;
	}

	@Test
	void musicStartsAgainAfterTheTrackEnds() throws InterruptedException {
		OggStreamer player = startedPlayer();
		await(player::playing, "music did not start");
		long start = System.currentTimeMillis();
		await(() -> !player.playing(), "track did not end");
		await(player::playing, "track did not start again");
		// The restart comes more than 2.5 s after the first start, so the track really played to
		// its end.
		assertTrue(System.currentTimeMillis() - start > 2500);
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void pauseAndStopHoldAndExitEndsThePlayer() throws InterruptedException {
		OggStreamer player = startedPlayer();
		await(player::playing, "music is not playing");
		sm.pause();
		await(SoundManagerTest::musicPaused, "pause did not pause");
		holds(() -> musicPaused() && player.getPlayerState() == SoundMan.PAUSE, "pause did not hold");
		// Previous and next are each expected to resume playing, one from the paused state and one
		// from the stopped state.
		sm.prevTrack();
		await(player::playing, "previous track did not play");
		sm.stopPlaying();
		await(() -> !player.playing(), "stop did not stop");
		holds(() -> !player.playing() && player.getPlayerState() == SoundMan.STOP, "stop did not hold");
		sm.nextTrack();
		await(player::playing, "next track did not play");
		sm.exit();
		// exit must let the player thread finish within five seconds.
		player.join(5000);
		assertFalse(player.isAlive());
	}
}
