package jaltaro.sound;

/**
* Creates a normal Sound
*
*/

public class Sound {
	
	
	/** The sample data for the sound */
	private  byte[] buffer;

	/**
	 * Create a new sound with the specified data
	 * 
	 * @param sampleData The raw sample data
	 */
	public Sound(byte[] sampleData) {
		
		// Keeps the array as given, so the caller and getSamples share the same array.
		buffer = sampleData;
		

	}
	
	/**
	 * Get the sample data that the sound contains
	 * 
	 * @return The sample data that the sound contains
	 */
	public byte[] getSamples() {
		return buffer;
	}
}
