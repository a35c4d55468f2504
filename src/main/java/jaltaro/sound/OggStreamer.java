package jaltaro.sound;

import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Vector;

import com.jogamp.openal.AL;
import com.jogamp.openal.ALException;

/**
 * This class streams a pre recorded stream (a ogg file) from
 * disk into OpenAL buffers and queues them on the source while adjusting
 * multiple 'nice' and needed properties of the source.
 * The streaming itself is done in the thread's run method
 * (see method playstream and update).
 * The decoding is done by the OggDecoder class.
 */
public class OggStreamer extends Thread {
    // playstates
	public static final int	PLAY = 1, PAUSE = 2, NEXT = 3, PREVIOUS = 4, STOP = 0, EXIT = 5;
	
    /**A reference to the Audio Device*/
    private static AL al = null;
    /**
     * Static, so every OggStreamer shares one track list and byte count, while playListLength and
     * index belong to each instance.
     */
    private static boolean debug = false;
    private static int totalBytes = 0;
    private int playListLength = 0;
    private static Vector<OggDecoder> loadedTracks =  new Vector<OggDecoder>();

    /**The output Buffer Size*/
    private static int BUFFER_SIZE = 4096 * 16;

    /**
     * This is used to cycle through 2 buffers when loading
     * audio data.
     */
    private static int NUM_BUFFERS = 2;

    /**The buffers openAL will use*/
    private int[] buffers = new int[NUM_BUFFERS];

    /**The sources openAL will use*/
    private int[] source = new int[1];

    /**The OpenAL format*/
    private int format;

    /**The sampling rate for the ogg stream*/
    private int rate;

// Position of the source sound.
    private float[] sourcePos = new float[] { 0.0f, 0.0f, 0.0f };
    // Velocity of the source sound
    private float[] sourceVel = new float[] {0.0f, 0.0f, 0.0f};
    // Direction of the source sound
    private float[] sourceDir = new float[] {0.0f, 0.0f, 0.0f};
    //playerState
    private int playerState = PLAY;
    //a track list
    private static final String[] TRACK_NAMES = {"audio/tracks/auto demo mixxx1.ogg"
    };
	private URL url;
	private long sleepTime = 0;
	private int index ;
  
    
    /**
     * Creates a streaming audio source and loads all tracks of the track list.
     */
    public OggStreamer(AL audioLib) {
    	// setup sound system and load source
    	OggStreamer.al = audioLib;
        // Two buffers are made once and reused for every track. check() turns any OpenAL error
        // here into an ALException thrown from the constructor.
        al.alGenBuffers(NUM_BUFFERS, buffers, 0);
        check();
        al.alGenSources(1, source, 0);
        check();
        al.alSourcefv(source[0], AL.AL_POSITION, sourcePos, 0);
        al.alSourcefv(source[0], AL.AL_VELOCITY, sourceVel, 0);
        al.alSourcefv(source[0], AL.AL_DIRECTION, sourceDir, 0);
        al.alSourcef(source[0], AL.AL_GAIN, 1);
        // With rolloff 0 and a source relative to the listener at the origin, the music keeps one
        // level wherever the listener moves.
        al.alSourcef(source[0], AL.AL_ROLLOFF_FACTOR, 0);
        al.alSourcei(source[0], AL.AL_SOURCE_RELATIVE, AL.AL_TRUE);
        for (int i = 0; i < TRACK_NAMES.length; i++) {
			loadTrack(TRACK_NAMES[i]);
			System.err.println("loaded " + TRACK_NAMES[i]);
		}
        
    }

    /** loads a track from the classpath and appends it to the play list
     */
    public boolean openUrl(String urlStr) {
		// index is the insertion point while loading and advances only on success. After the
		// constructor it points one past the last track, so the caller must reset it (SoundManager
		// calls setTrack(0)).
		url = OggStreamer.class.getClassLoader().getResource(urlStr);
		loadedTracks.add(index, new OggDecoder(url));
        if (!loadedTracks.get(index).initialize()) {
            System.err.println("Error initializing ogg stream...");
            return false;
        }
        playListLength++;
        index++;
        return true;
    }
    
    /**
     *prepares the currently selected loaded track for playing.
     */
  public boolean openForPlaying() {
		int ch = loadedTracks.get(index).numChannels();
		int bps = 2;
		/*
		 * Figure out how big each block of audio data in each buffer will be
		 * and how big the total number of blocks is for the whole ogg stream.
		 */
		if (ch == 1)
			format = AL.AL_FORMAT_MONO16;
		else
			format = AL.AL_FORMAT_STEREO16;
		rate = loadedTracks.get(index).sampleRate();
		// One tenth of a buffer's play time. Example: 65536 bytes, 16-bit stereo at 44100 Hz gives
		// 65536/2/2/44100 = 0.3715 s, so 37 ms.
		sleepTime = (long) (1000.0 * BUFFER_SIZE / bps / ch / rate / 10.0);
		// Rounds up to the next multiple of 10: 37 becomes 40. An exact multiple still gains 10,
		// so 40 becomes 50.
		sleepTime = ((sleepTime + 10) / 10) * 10;		
		System.err.println("#Track: " + index);
		System.err.println("#Buffers: " + NUM_BUFFERS);
		System.err.println("Buffer size: " + BUFFER_SIZE);
		System.err.println("Format: 0x" + Integer.toString(format, 16));
		System.err.println("Sleep time: " + sleepTime);
		loadedTracks.get(index).setSwap(true);
    	return true;
    }

  /**
   * Release the resources.
   */
  public void release() {
        // Stopping marks every queued buffer as processed, which is what lets empty() unqueue them
        // all.
        al.alSourceStop(source[0]);
        empty();
        for (int i = 0; i < NUM_BUFFERS; ++i) {
            al.alDeleteSources(i, source, 0);
            check();
        }
	}
  
  /**
   * loads all buffers with audio data and
   * queues them on the source that will be played, then plays these buffers.
   */
    public boolean playback() {
        // Returns early so buffers already queued on a playing source are not refilled.
        if (playing()) {
            return true;
        }
        debugMsg("playback(): stream all buffers");
        // Both buffers must be filled before anything is queued. A stream shorter than two chunks
        // returns false with nothing queued.
        for (int i = 0; i < NUM_BUFFERS; i++) {
            if (!stream(buffers[i])) {
            	System.out.println("stream fail");
                return false;
            }
        }
        debugMsg("playback(): queue all buffers & play source");
        al.alSourceQueueBuffers(source[0], NUM_BUFFERS, buffers, 0);
        al.alSourcePlay(source[0]);
        return true;
    }

//helper method which checks if the source is already playing
    public boolean playing() {
        int[] state = new int[1];
        al.alGetSourcei(source[0], AL.AL_SOURCE_STATE, state, 0);
        if (state[0] == AL.AL_PLAYING) {
            return true;
        }
        return false;
    }

    /**
     * Updates audio buffers with new data. It also unqueues and refills the already played
     * buffers.
     * This method needs to be continously called to keep streaming.
     */
 public boolean update() {
        int[] processed = new int[1];
        boolean active = true;
        debugMsg("update()");
        // Only processed buffers can be unqueued. Each one is refilled and put back in order, so
        // the queue stays at two. The result is that of the last refill, or true when none was
        // processed.
        al.alGetSourcei(source[0], AL.AL_BUFFERS_PROCESSED, processed, 0);
        while (processed[0] > 0) {
            int[] buffer = new int[1];
            al.alSourceUnqueueBuffers(source[0], 1, buffer, 0);
            
            check();
            debugMsg("update(): buffer unqueued => " + buffer[0]);
            active = stream(buffer[0]);
            debugMsg("update(): buffer queued => " + buffer[0]);
            al.alSourceQueueBuffers(source[0], 1, buffer, 0);
            check();
            processed[0]--;
        }
        return active;
    }
    
    /**
     * fills the given buffer with the next chunk of the audio stream.
     * reports if file is finished playing or reading failed.
     */
public boolean stream(int buffer) {
        // Read chunk in specified number of bytes
		byte[] pcm = new byte[BUFFER_SIZE];
		int size = 0;
        try {
            // A read of zero or fewer bytes means the track ended or failed. Either one stops the
            // stream.
            if ((size = loadedTracks.get(index).read(pcm)) <= 0) 
                return false;
        } 	catch (Exception e) {
            e.printStackTrace();
            return false;
            }
        totalBytes += size;
        debugMsg("stream(): buffer data => " + buffer + " totalBytes:" + totalBytes);
        // Only the bytes actually read are uploaded, since the last chunk is usually shorter than
        // BUFFER_SIZE.
        ByteBuffer data = ByteBuffer.wrap(pcm, 0, size);
        al.alBufferData(buffer, format, data, size, rate);
        check();
        
        return true;
    }

    /**
     * unqueues all buffers from the source after playback
     */
 protected void empty() {
        int[] queued = new int[1];
        al.alGetSourcei(source[0], AL.AL_BUFFERS_QUEUED, queued, 0);
        while (queued[0] > 0) {
            int[] buffer = new int[1];
            al.alSourceUnqueueBuffers(source[0], 1, buffer, 0);
            check();
            queued[0]--;
        }
    }
  
/**
 * throws an ALException if OpenAL reports an error
 */
protected void check() {
        // alGetError also clears the error flag, so each call reports only errors raised since the
        // previous call.
        int error = al.alGetError();
        if (error != AL.AL_NO_ERROR) {
            throw new ALException("OpenAL error raised :" + getALErrorString(error));
        }
    }
     /**
     * Loops until the end of the stream is reached or the player leaves
     * the PLAY state, calling update() to stream and refill the buffers
     * on the source.
     */
  public boolean playstream() {
	  if(!openForPlaying())
		  return false;
	  loadedTracks.get(index).dump();
      if (!playback()) 
    	  return false;
      // Runs while refills succeed and the state is PLAY. PAUSE is held by the inner loop below.
      while (update() && getPlayerState() == PLAY) {
           try {
                Thread.sleep(sleepTime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
           while(getPlayerState() == PAUSE) {
        	   if(playing())
        		   al.alSourcePause(source[0]);
                try {
                    Thread.sleep(sleepTime);
                } catch (Exception ex) {
                    ex.printStackTrace();
				}
        	   }
           // Resumes the source after a pause. If it still won't play, playback() refills both
           // buffers and starts again, and a failure there ends the stream.
           if(!playing())
        	   al.alSourcePlay(source[0]);
           if(!playing() && !playback())
        	   return false;
            }
            return true;
             }
    
/**
 * runs the loop that will constantly stream the audiodata this is running in a thread, so
 * the initialize method can be called, without causing the whole application to hang.
 * It also listens to playEvents initialized by the parent Application, that can be caught by
 * getPlayerState.
 */
    @Override
    public void run() {	
     	// Whenever playstream returns, the decoder is rewound and the source drained; a track that
     	// ended by itself moves on to NEXT. NEXT and PREVIOUS then go back to PLAY, STOP and PAUSE
     	// just sleep here, and EXIT leaves the loop.
     	while (true) {
    	if (getPlayerState() == PLAY ) {
    		System.out.println("playstream");
   			playstream();
   			System.out.println("exitStream");
   			loadedTracks.get(index).resetPosition();
   			al.alSourceStop(source[0]);
   			empty();
   			if (getPlayerState() == PLAY)
   				setPlayerState(NEXT);
   		}
    	if (getPlayerState() == NEXT) {
    		// Wraps around the play list. With three tracks, NEXT from 2 gives 0 and PREVIOUS from
    		// 0 gives 2. With one track both stay at 0.
    		if(index <= playListLength-2)
    			index++;
    		else
    			index = 0;
    		setPlayerState(PLAY);
    	}
    	if (getPlayerState() == PREVIOUS) {
    		if(index >= 1)
    			index--;
    		else
    			index = playListLength - 1;
    		setPlayerState(PLAY);
    	}
    	try {
            // sleepTime stays 0 until the first openForPlaying, so before that this loop does not
            // pause.
            Thread.sleep(sleepTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(getPlayerState() == EXIT)
        	break;
    	}
     	release();
    }
    /**
     * Synchronized because the state is written from the caller's thread and read by the streaming
     * thread.
     */
    public synchronized void setPlayerState(int state) {
    	this.playerState = state;
    	System.out.println("state setted to " + playerState);
    }
    
    public synchronized int getPlayerState() {
    	return this.playerState;
    }
  private static void debugMsg(String msg) {
        if (debug) {
            System.err.println(msg);
        }
    }
  
  ///////        Events \\\\\\\\
  
  public void loadTrack(String s) {
		openUrl(s);
	}

	public void prevTrack() {
		setPlayerState(PREVIOUS);
	}

	public void nextTrack() {
		setPlayerState(NEXT);

	}

	public void play() {
		setPlayerState(PLAY);
	}

	public void pause() {
		setPlayerState(PAUSE);

	}

	public void stopPlaying() {
		setPlayerState(STOP);

	}

	/**
	 * index is read on every refill, so changing it mid-track switches which decoder is read.
	 */
	public void setTrack(int trackNumber) {
		index = trackNumber;

	}

	public void exit() {
		setPlayerState(EXIT);

	}

	public synchronized void setGain(int vol, boolean muted) {
		// vol is a percentage: 100 gives gain 1.0, 50 gives 0.5. Muted forces 0 whatever vol is.
		float gain = 0.01f * vol;
		if (muted)
			gain = 0;
		al.alSourcef(source[0], AL.AL_GAIN, gain);
		
	}
	 /**
     * Convenience function that returns a human-readable string
     * representing the error specified by 'err'. 
     *
     * @param err the error code
     * @return human-readable string representing the error specified by
     * 'err'.
     */
    public static String getALErrorString(int err) {
        // Codes not listed give null, so the exception message then ends in "null".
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
    
}
