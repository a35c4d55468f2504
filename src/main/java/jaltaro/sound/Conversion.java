package jaltaro.sound;

public class Conversion {
	/**
	 * Equals i / range. For example, 20 of 1200 gives about 0.0167.
	 */
	public static float getAmount(int i, int range) {
		// fraction of the range that i covers
		float amount = (float) range - (float) i;
		float ratio = amount / range;
		
		return 1-ratio;

	}
	public static void main(String args[])
	{
		System.err.println( getAmount(20, 1200) );
	}
}
