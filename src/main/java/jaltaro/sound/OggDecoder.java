package jaltaro.sound;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

/**
 * This class decodes an ogg vorbis stream read from an URL into
 * 16-bit signed PCM, one chunk per call of read.
 * The decoding itself is done by JOrbis.
 */
public class OggDecoder {
	/**The number of bytes taken from the stream at a time*/
	private static final int CHUNK = 4096;

	private URL url;
	private InputStream in;
	// The byte order of the samples read() writes: true gives little-endian (what OpenAL's
	// 16-bit formats expect), false gives big-endian.
	private boolean swap = false;
	// Set once the page marked as the last one of the stream has been taken in.
	private boolean eos;
	// Frames handed out so far, and the stream's length in frames taken from the granule position
	// of its last page (-1 until that page is read). The last packet decodes a little past the
	// end, and that padding is cut off.
	private long frames;
	private long lastFrame;

	private SyncState oy;
	private StreamState os;
	private Page og;
	private Packet op;
	private Info vi;
	private Comment vc;
	private DspState vd;
	private Block vb;

	/**The decoded samples, one float array per channel, and where each one starts*/
	private float[][][] pcmf = new float[1][][];
	private int[] pcmIndex;

	public OggDecoder(URL url) {
		this.url = url;
	}

	/**
	 * opens the stream and reads the three vorbis headers.
	 * returns false if the stream can't be opened or isn't ogg vorbis.
	 */
	public boolean initialize() {
		close();
		if (url == null)
			return false;
		oy = new SyncState();
		os = new StreamState();
		og = new Page();
		op = new Packet();
		vi = new Info();
		vc = new Comment();
		eos = false;
		frames = 0;
		lastFrame = -1;
		try {
			in = url.openStream();
			// The first page holds the identification header alone and gives the stream's serial
			// number.
			if (!nextPage())
				return false;
			os.init(og.serialno());
			os.pagein(og);
			vi.init();
			vc.init();
			// Headers are the comment and the setup header, which may span several pages.
			for (int headers = 0; headers < 3; headers++) {
				while (os.packetout(op) != 1) {
					if (!nextPage())
						return false;
					os.pagein(og);
				}
				if (vi.synthesis_headerin(vc, op) < 0)
					return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		vd = new DspState();
		vd.synthesis_init(vi);
		vb = new Block(vd);
		pcmIndex = new int[vi.channels];
		return true;
	}

	public int numChannels() {
		return vi.channels;
	}

	public int sampleRate() {
		return vi.rate;
	}

	public void setSwap(boolean swap) {
		this.swap = swap;
	}

	/**
	 * fills pcm with the next decoded samples, whole frames only.
	 * returns the number of bytes written, 0 at the end of the stream.
	 */
	public int read(byte[] pcm) throws IOException {
		int frame = 2 * vi.channels;
		int pos = 0;
		while (pos + frame <= pcm.length) {
			// Samples that did not fit last time stay in the DspState until synthesis_read
			// consumes them, so they come first here.
			int samples = vd.synthesis_pcmout(pcmf, pcmIndex);
			if (samples <= 0) {
				if (!nextPacket())
					break;
				continue;
			}
			int n = Math.min(samples, (pcm.length - pos) / frame);
			if (lastFrame >= 0)
				n = (int) Math.min(n, lastFrame - frames);
			if (n <= 0)
				break;
			for (int s = 0; s < n; s++) {
				for (int ch = 0; ch < vi.channels; ch++) {
					int v = (int) (pcmf[0][ch][pcmIndex[ch] + s] * 32767);
					v = Math.max(-32768, Math.min(32767, v));
					pcm[pos + (swap ? 1 : 0)] = (byte) (v >>> 8);
					pcm[pos + (swap ? 0 : 1)] = (byte) v;
					pos += 2;
				}
			}
			vd.synthesis_read(n);
			frames += n;
		}
		return pos;
	}

	/**
	 * prints the format of the stream and its comments to standard error.
	 */
	public void dump() {
		System.err.println("Channels: " + vi.channels);
		System.err.println("Rate: " + vi.rate + " Hz");
		System.err.println("Vorbis version: " + vi.version);
		System.err.println("Vendor: " + vc.getVendor());
		for (int i = 0; i < vc.comments; i++)
			System.err.println("Comment: " + vc.getComment(i));
	}

	/**
	 * goes back to the start of the stream by opening it again.
	 */
	public void resetPosition() {
		if (!initialize())
			System.err.println("Error reopening ogg stream " + url);
	}

	/**
	 * hands the next audio packet to the dsp state.
	 * returns false at the end of the stream.
	 */
	private boolean nextPacket() throws IOException {
		while (true) {
			int result = os.packetout(op);
			if (result == 1) {
				if (vb.synthesis(op) == 0)
					vd.synthesis_blockin(vb);
				return true;
			}
			// -1 marks a gap in the data, and the next call goes on after it.
			if (result < 0)
				continue;
			if (eos || !nextPage())
				return false;
			os.pagein(og);
			if (og.eos() != 0) {
				eos = true;
				lastFrame = og.granulepos();
			}
		}
	}

	/**
	 * puts the next page of the stream into og, reading more bytes as needed.
	 * returns false when the stream ends first.
	 */
	private boolean nextPage() throws IOException {
		int result;
		// pageout gives -1 after skipping bytes that are not a page, so it is simply asked again.
		while ((result = oy.pageout(og)) != 1) {
			if (result == 0) {
				int index = oy.buffer(CHUNK);
				int bytes = in.read(oy.data, index, CHUNK);
				if (bytes <= 0)
					return false;
				oy.wrote(bytes);
			}
		}
		return true;
	}

	private void close() {
		if (in == null)
			return;
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		in = null;
	}
}
