/*
 * Defines the sound interface the game talks to: named effect clips, listener position and
 * velocity, effects and music volume, mute, and music-player commands. SoundManager implements it
 * over OpenAL, and SoundManNull implements it with no effect.
 */
package jaltaro.sound;

import java.io.IOException;

public interface SoundMan {
//	 playstates
	public static final int	PLAY = 1, PAUSE = 2, NEXT = 3, PREVIOUS = 4, STOP = 0, EXIT = 5;

	/**
	 * Sound names are the keys registered when clips are loaded; null can come back, and
	 * SoundManNull always returns it.
	 */
	public abstract SoundClip getSoundObject(String sound);

	public abstract void pauseSound(String sound);

	public abstract void stopSound(String sound);

	public abstract void playSound(String sound);

	public abstract float[] getListenerVel();

	public abstract void setListenerVel(float x, float y, float z);

	public abstract float[] getListenerPos();

	public abstract void setListenerPos(float x, float y, float z);

	public abstract void setEffectsVolume(int effectsVolume);
	
	public abstract int getEffectsVolume();

	public abstract void loadALData() throws IOException;

	public abstract void killALData();

	public abstract void init() throws Exception;
	
	public abstract void setMute(boolean mute);
	
	public abstract boolean getMute();
	
	public abstract boolean soundsInited();
	
	public abstract void setPlayerGain(int vol);

	public abstract boolean isPlaying(String sound);
	
	public abstract void exit();
	
	public abstract void stopPlaying();
	
	public abstract void pause();
	
	public abstract void prevTrack();
	
	public abstract void nextTrack();
	
	public abstract void play();
	
}
