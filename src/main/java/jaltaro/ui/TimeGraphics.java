package jaltaro.ui;

import java.awt.Graphics;

import other.SimpleFont;

import jaltaro.engine.RaceTime;

/**
 * Draws the race clock.
 */
public class TimeGraphics {

	private SimpleFont font;

	public TimeGraphics(SimpleFont font) {
		this.font = font;
	}

	/**
	 * Draws RaceTime.elapsedTime centred on x.
	 */
	public void drawTime(Graphics g, int x, int y) {
		font.PrintString(g, x, y, convertNanoSecsToString(RaceTime.elapsedTime), SimpleFont.HCENTER, 0);
	}

	/**
	 * minutes:seconds:hundredths, so 83.45 s gives 01:23:45.
	 */
	public static String convertNanoSecsToString(long nanoSecs) {
		long hundredths = nanoSecs / 10000000L;
		return String.format("%02d:%02d:%02d", hundredths / 6000, hundredths / 100 % 60, hundredths % 100);
	}
}
