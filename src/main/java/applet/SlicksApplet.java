package applet;

import jaltaro.client.Hybrid;

/**
 * The applet a host loads. Applet mode offers one player and the fixed track choice.
 */
public class SlicksApplet extends Hybrid {

	private static final long serialVersionUID = 1L;

	/** False until init runs. */
	public static boolean isApplet = false;
	/** Cleared when the player quits. */
	public static boolean running = true;

	@Override
	public void init() {
		isApplet = true;
		super.init();
	}
}
