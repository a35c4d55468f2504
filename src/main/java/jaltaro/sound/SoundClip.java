/*
 * Wraps one OpenAL source that has a loaded buffer bound to it, and offers play, pause, stop and
 * property access by source id. Its gain combines its own volume with the effects volume read from
 * the owning SoundManager in setGain. SoundManager builds one clip per entry of its sound table
 * and looks clips up by name.
 */
package jaltaro.sound;

import com.jogamp.openal.AL;

public class SoundClip {

	private AL al;
	private int sourceID;
	private int volume = 10; // clip volume, scaled by the effects volume in setGain()
	private String fileName = null;
	private SoundManager sm;
			
	private static final float[]
		// Position of the source sound.
		START_POS = new float[] { 0.0f, 0.0f, 0.0f },
		// Velocity of the source sound.
		START_VEL = new float[] { 0.0f, 0.0f, 0.0f };	
	
	
	/**
	 * Binds the buffer to the source, then sets gain, pitch, start position, velocity and looping.
	 * sm and volume are assigned before setGain because it reads both.
	 */
	public SoundClip(SoundManager sm, AL al, int sourceID, int buffer, float pitch, int soundVolume, boolean loop) { 
		this.al = al;
		this.sourceID = sourceID;
		this.sm = sm;
		//set intern vars
		al.alSourcei(sourceID, AL.AL_BUFFER, buffer);
		this.volume = soundVolume;
		setGain();
		setPitch(pitch);
		al.alSourcefv(this.sourceID, AL.AL_POSITION, START_POS, 0);
        al.alSourcefv(this.sourceID, AL.AL_VELOCITY, START_VEL, 0);
		setLooping(loop);
	}

	public SoundClip(int sourceID, String fileName) { 
		this.sourceID = sourceID;
		this.fileName = fileName;
	}
	
	public void play() {
		al.alSourcePlay(sourceID);
	}
	
	public void pause() {
		al.alSourcePause(sourceID);
	}
	
	public void stop() {
		al.alSourceStop(sourceID);
	}
	
	/**
	 * True only in the AL_PLAYING state, so paused, stopped or never-started sources give false.
	 */
	public boolean isPlaying() {
		int[] temp = new int[1];
		al.alGetSourcei(sourceID, AL.AL_SOURCE_STATE, temp, 0);
		if (AL.AL_PLAYING == temp[0]) return true; else return false;
	}
	
	public float getGain() {
		float[] temp = new float[1];
		al.alGetSourcef(sourceID, AL.AL_GAIN, temp, 0);
		return temp[0];
	}
	
	/**
	 * Gain is effects volume times clip volume over 1000; for example, 100 and 8 give 0.8.
	 * SoundManager.setEffectsVolume writes effects/100 straight to every source, which replaces
	 * this value until setGain runs again.
	 */
	public void setGain() { 
		float gain = 1.0f / 1000.0f * sm.getEffectsVolume() * volume;
		al.alSourcef(sourceID, AL.AL_GAIN, gain);
	}

	public float getPitch() {
		float[] temp = new float[1];
		al.alGetSourcef(sourceID, AL.AL_PITCH, temp, 0);
		return temp[0];
	}
	
	public void setPitch(float pitch) {
		al.alSourcef(sourceID, AL.AL_PITCH, pitch);
	}
	
	public float[] getPosition() {
		float[] result = new float[3];
		al.alGetSourcefv(sourceID, AL.AL_POSITION, result, 0);
		return result;
	}
	public void setPosition(float x, float y, float z) {
		al.alSource3f(sourceID, AL.AL_POSITION, x, y, z);
	}
	
	public void setSourceVel(float x, float y, float z){
		al.alSource3f(sourceID, AL.AL_VELOCITY, x,y,z);
	}
	
	public void getSourceVel(){
	}
	
	public void setLooping(boolean loop) {
		if (loop) al.alSourcei(sourceID, AL.AL_LOOPING, AL.AL_TRUE);
		else al.alSourcei(sourceID, AL.AL_LOOPING, AL.AL_FALSE);
	}
	
	public boolean getLooping() {
		return al.alGetBoolean(sourceID);
	}

	/**
	 * Moves the source by its velocity once per call, so the velocity acts as a step per call.
	 */
	public void updatePosition() {
		float[] sourcePos = new float[3];
		al.alGetSourcefv(sourceID, AL.AL_POSITION, sourcePos, 0);

		float[] sourceVel = new float[3];
		al.alGetSourcefv(sourceID, AL.AL_VELOCITY, sourceVel, 0);

		sourcePos[0] += sourceVel[0];
		sourcePos[1] += sourceVel[1];
		sourcePos[2] += sourceVel[2];
		
		al.alSourcefv(sourceID, AL.AL_POSITION, sourcePos, 0);
	}

	public int getClipsVolume() {
		return volume;
	}

	/**
	 * Only stores the value; the source gain changes at the next setGain call.
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}
	
}
