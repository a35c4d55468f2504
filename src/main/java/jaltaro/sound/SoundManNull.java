/*
 * Implements SoundMan with every method doing nothing, so the game can run without audio; getters
 * return 0, false or null.
 */
package jaltaro.sound;

import java.io.IOException;

public class SoundManNull implements SoundMan {

	@Override
	public int getEffectsVolume() {
		return 0;
	}

	/**
	 * Callers must handle null here and from getListenerVel and getSoundObject.
	 */
	@Override
	public float[] getListenerPos() {
		return null;
	}

	@Override
	public float[] getListenerVel() {
		return null;
	}

	@Override
	public SoundClip getSoundObject(String sound) {
		return null;
	}

	/**
	 * No audio system is opened, so killALData has nothing to release.
	 */
	@Override
	public void init() throws Exception {

	}

	@Override
	public void killALData() {

	}

	@Override
	public void loadALData() throws IOException {

	}

	@Override
	public void pauseSound(String sound) {

	}

	@Override
	public void playSound(String sound) {

	}

	@Override
	public void setEffectsVolume(int effectsVolume) {

	}

	@Override
	public void setListenerPos(float x, float y, float z) {

	}

	@Override
	public void setListenerVel(float x, float y, float z) {

	}

	@Override
	public void stopSound(String sound) {

	}

	@Override
	public boolean getMute() {
		return false;
	}

	@Override
	public void setMute(boolean mute) {
		
	}

	@Override
	public boolean isPlaying(String sound) {
		return false;
	}

	@Override
	public void exit() {
		
	}

	@Override
	public void nextTrack() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void play() {
		
	}

	@Override
	public void prevTrack() {
		
	}

	@Override
	public void stopPlaying() {
		
	}

	@Override
	public void setPlayerGain(int vol) {
		
	}

	/**
	 * Returns false, so callers can tell it apart from SoundManager, whose flag starts true.
	 */
	@Override
	public boolean soundsInited() {
		return false;
	}

}
