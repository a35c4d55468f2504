package jaltaro.sound;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import com.jogamp.openal.AL;
import com.jogamp.openal.ALC;
import com.jogamp.openal.ALFactory;
import com.jogamp.openal.util.ALut;

/**
The Sound Management of the game.
Loads the sound effects over OpenAL and owns the music player thread.
*/
public class SoundManager implements SoundList, SoundMan {
    // playstates
    public static final int PLAY = 1, PAUSE = 2, NEXT = 3, PREVIOUS = 4, STOP = 0, EXIT = 5;
    
    // Position des Listeners. Der Listener steht in der Mitte des OpenAL Welt und hoert alle Soundquellen.
    // (x, y, z)
	private float[]
		listenerPos = new float[] { 0.0f, 0.0f, 0.0f },
        // Geschwindigkeit des Listeners.
		listenerVel = new float[] { 0.0f, 0.0f, 0.0f },
        // Blickrichtung (first 3 elements) und hoch Vektor (last 3 elements) des Listeners.
		listenerOri = new float[] { 0.0f, 0.0f, -1.0f,  0.0f, 1.0f, 0.0f };
	
	  /**A reference to the Audio Device*/
    private static AL al;
    private ALC alc;
    /**The loaded files, their buffers and the sources openAL will use*/
    private static Vector<String> loadedFiles = new Vector<String>();
    /**
     * Kept parallel to loadedFiles: buffers.get(i) holds the data of loadedFiles.get(i).
     */
    private static Vector<Integer> buffers = new Vector<Integer>();
    private static Vector<Integer> sources = new Vector<Integer>();
    private int effectsVolume = 100; // 100%
    private int playerVolume = 100;

    private Hashtable<String, SoundClip> sounds = null;
    private boolean muted = false;
    private boolean inited = true;
    /**
     * Created only when OpenAL is available. All track and mute methods require it to be non-null.
     */
    public static OggStreamer player;
	
    public SoundManager() throws Exception {
    	 // Create list of loaded sounds
    	sounds = new Hashtable<String, SoundClip>(100);
    	// init() sets al, which the check below depends on.
    	init();
		//only if openAL is supported
		if(al != null) {
			// setup music player
			player = new OggStreamer(al);
			// Loading left index one past the last track, so playback starts at the first one.
			player.setTrack(0);
			//setup SE
			try {
				// An IOException from one clip skips the rest of the list. It is logged and
				// construction goes on.
				loadALData();
			} catch (IOException err) {
				err.printStackTrace();
				}
			// setup listener
			setListenerValues();
		}
    }

    
  // only call this if there something loading al is on the system
    public void loadALData() throws IOException {
        // Load sounds
    	String name, path;
		float pitch;
		int gain;
		boolean loop;
		//  read Sound data strings
	for (int i = 0; i < CLIPS.length; i++)
		{
			name = CLIPS[i][0];
			path = CLIPS[i][1];
			// Malformed numbers throw NumberFormatException rather than IOException.
			pitch = Float.parseFloat(CLIPS[i][2]);
			gain = Integer.parseInt(CLIPS[i][3]);

			loop = false;
			// Compares references. This holds only because both sides are string literals, which
			// are interned.
			if (CLIPS[i][4] == "true") loop = true;

			loadALSample(name, path, pitch, gain, loop);
		}
		// Clears only the file name cache. The buffers stay allocated and in use by the clips.
		killALLoadedTempData();
    }

    private void killALLoadedTempData() {
        loadedFiles.clear(); // contains filenames of loaded buffers
    }
    private void setListenerValues() {
        al.alListenerfv(AL.AL_POSITION, listenerPos, 0);
        al.alListenerfv(AL.AL_VELOCITY, listenerVel, 0);
        al.alListenerfv(AL.AL_ORIENTATION, listenerOri, 0);
    }

    public void killALData() {
        sounds.clear(); // destroy Sound hashTable
        Iterator<Integer> iter = buffers.iterator();
        while(iter.hasNext()) {
            al.alDeleteBuffers(1, new int[]{ iter.next() }, 0);
        }
        iter = sources.iterator();
        while(iter.hasNext()) {
            al.alDeleteSources(1, new int[]{ iter.next() }, 0);
        }
        buffers.clear();
        sources.clear();

        // Called last, because the deletions above need the context that alutExit tears down.
        ALut.alutExit();
    }

    /**Initializes OpenAL and fetches the AL interface.
     * Any pending error state is cleared. */
    public void init() throws Exception {
        // Opens the default device and context. The alGetError call after it clears any stale
        // error, so the first check() sees only new ones.
        ALut.alutInit();
        al = ALFactory.getAL();
        al.alGetError();
    }
  
    /**
     * Cached by path, so each file is decoded and uploaded once and shared by every clip that
     * names it.
     */
    private int getLoadedALBuffer(String path) throws IOException {
        Iterator<String> iter = loadedFiles.iterator();
        int i = 0;
        while(iter.hasNext()) {
            String str = iter.next();
            if(str.equals(path)) {
                return buffers.get(i);
            }
            i++;
        }
        int buffer = loadALBuffer(path);
        buffers.add(buffer);
        loadedFiles.add(path);
        return buffer;
    }

    private int loadALBuffer(String path) throws IOException {
        int[] format = new int[1];
        int[] size = new int[1];
        ByteBuffer[] data = new ByteBuffer[1];
        int[] freq = new int[1];
        int[] loop = new int[1];

        int[] buffer = new int[1];

        al.alGenBuffers(1, buffer, 0);
        check();
        // Null when the path is not found on the classpath.
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(path);


        // Results come back through the one-element arrays.
        ALut.alutLoadWAVFile(is, format, data, size, freq, loop);

        check();
        al.alBufferData(buffer[0], format[0], data[0], size[0], freq[0]);
        check();

        return buffer[0];
    }

    /**Loads a sound effect and registers it under the given name.*/
    public int loadALSample(String name, String path, float pitch, int clipsVolume, boolean loop) throws IOException {
    	int[] source = new int[1];
    	
    	int buffer = getLoadedALBuffer(path);

    	al.alGenSources(1, source, 0);
    	check();
        sounds.put(name, new SoundClip(this, al, source[0], buffer, pitch, clipsVolume, loop));
        sources.add(source[0]);
    
        return source[0];
    }
    /**Convenience function that returns a human-readable string
     * representing the error specified by 'err'.
     * @param err the error code
     * @return readable representing the error specified by err.
     */
	private static String getALErrorString(int err) {
        switch (err) {
        case AL.AL_NO_ERROR:
            return "AL_NO_ERROR";
        case AL.AL_INVALID_NAME:
            return "AL_INVALID_NAME";
        case AL.AL_INVALID_ENUM:
            return "AL_INVALID_ENUM";
        case AL.AL_INVALID_VALUE:
            return "AL_INVALID_VALUE";
        case AL.AL_INVALID_OPERATION:
            return "AL_INVALID_OPERATION";
        case AL.AL_OUT_OF_MEMORY:
            return "AL_OUT_OF_MEMORY";
        default:
            return null;
        }
    }

    /** Convenience function that returns a human-readable string
     * representing the error specified by 'err'.
     * @param err the error code
     * @return human-readable string representing the error specified by 'err'.*/
    @SuppressWarnings("unused")
	private static String getALCErrorString(int err) {
        switch (err) {
        case ALC.ALC_NO_ERROR:
            return "ALC_NO_ERROR";
        case ALC.ALC_INVALID_DEVICE:
            return "ALC_INVALID_DEVICE";
        case ALC.ALC_INVALID_CONTEXT:
            return "ALC_INVALID_CONTEXT";
        case ALC.ALC_INVALID_ENUM:
            return "ALC_INVALID_ENUM";
        case ALC.ALC_INVALID_VALUE:
            return "ALC_INVALID_VALUE";
        case ALC.ALC_OUT_OF_MEMORY:
            return "ALC_OUT_OF_MEMORY";
        default:
            return null;
        }
    }

    public int getEffectsVolume() {
        return effectsVolume;
    }

    public void setEffectsVolume(int volume) {
    	this.effectsVolume = volume;
    	// The stored volume stays unchanged, so unmuting restores it. Example: 80 gives gain 0.8
    	// on every source, which replaces any per-clip gain SoundClip.setGain applied.
    	if(this.muted) {
    		volume = 0;
    	}
        Iterator<Integer> iter = sources.iterator();
        while(iter.hasNext()) {
            al.alSourcef(iter.next(), AL.AL_GAIN, (1.0f / 100.0f ) * volume);
        }
    }

    public void setListenerPos(float x, float y, float z) {
        al.alListener3f(AL.AL_POSITION, x, y, z);
    }

    public float[] getListenerPos() {
        float[] result = new float[3];
        al.alGetListenerfv(AL.AL_POSITION, result, 0);
        return result;
    }

    public void setListenerVel(float x, float y, float z) {
        al.alListener3f(AL.AL_VELOCITY, x, y, z);
    }

    public float[] getListenerVel(){
        float[] result = new float[3];
        al.alGetListenerfv(AL.AL_VELOCITY, result, 0);
        return result;
    }

    public void playSound(String sound) {
    	// The name must be a key from CLIPS. Any other name gets null from the table and throws
    	// NullPointerException.
    	sounds.get(sound).play();
    }

    public void stopSound(String sound) {
    	sounds.get(sound).stop();
    }

    public void pauseSound(String sound) {
    	sounds.get(sound).pause();
    	
    }

    public SoundClip getSoundObject(String sound) {
    	return sounds.get(sound);
    }

    public boolean isPlaying(String sound) {
    	return sounds.get(sound).isPlaying();
    }
    
    
    /**Throws an IOException if OpenAL reports an error.
     */
    private static void check() throws IOException {
        int result;
        if ((result = al.alGetError()) != AL.AL_NO_ERROR) {
            // Codes not listed give an IOException with a null message.
            throw new IOException(getALErrorString(result));
        }
    }


	public void setMute(boolean mute) {
		//mute all
		this.muted = mute;
		setEffectsVolume(this.effectsVolume);
		// Music uses its own playerVolume, and the mute flag is passed through.
		player.setGain(this.playerVolume, mute);	
	}
	public boolean getMute() {
		return muted;
	}
	
	public void prevTrack() {
		player.setPlayerState(PREVIOUS);
	}
	public void nextTrack() {
		player.setPlayerState(NEXT);
	}

	public void play() {
		// A Thread can be started only once, so a second call throws IllegalThreadStateException.
		player.start();
		player.setPlayerState(PLAY);
		
	}
	public void pause() {
		player.setPlayerState(PAUSE);
	}
	public void stopPlaying() {
		player.setPlayerState(STOP);
		
	}
	public void exit() {
		player.setPlayerState(EXIT);
		
	}
	public void setPlayerGain(int vol) {
		playerVolume = vol;
		// Passes false for muted, so this makes the music audible even while muted.
		player.setGain(vol, false);
		
	}
	public boolean soundsInited() {
		return inited;
	}
}
