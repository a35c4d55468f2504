package jaltaro.engine;

/**
 * The clock of the local race.
 */
public class RaceTime {

	/** System.nanoTime() when the lamps released the cars. */
	public static long localStartTime = 0;
	/** ns since localStartTime, updated every race frame. */
	public static long elapsedTime = 0;
	/** System.currentTimeMillis() when the last player so far finished. */
	public static long timeLastPlayerFinishedMilSecs = 0;

	/** The results show this long after all players finished. */
	public static final long LAST_TO_FINISH_DELAY_millisecs = 2000;
	/** The results show this long after a finish when nobody else comes in. */
	public static final long NEXT_TO_FINISH_DELAY_millisecs = 10000;
}
