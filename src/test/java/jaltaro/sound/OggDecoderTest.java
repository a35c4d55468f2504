package jaltaro.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class OggDecoderTest {

	/** Reads to the end with an odd buffer size, so every read must stop on a whole frame. */
	private static int decodedBytes(OggDecoder decoder) throws IOException {
		byte[] pcm = new byte[4099];
		int total = 0, n;
		while ((n = decoder.read(pcm)) > 0) {
			assertEquals(0, n % 4);
			total += n;
		}
		return total;
	}

	@Test
	void decodesTheShippedTrackAndReadsItAgainAfterAReset() throws IOException {
		OggDecoder decoder = new OggDecoder(getClass().getClassLoader().getResource("audio/tracks/auto demo mixxx1.ogg"));
		assertTrue(decoder.initialize());
		assertEquals(2, decoder.numChannels());
		assertEquals(44100, decoder.sampleRate());
		// 3.000 s of 16-bit stereo: the padding of the last packet is cut off
		assertEquals(529200, decodedBytes(decoder));
		decoder.resetPosition();
		assertEquals(529200, decodedBytes(decoder));
	}

	@Test
	void refusesAMissingOrNonOggStream() {
		assertFalse(new OggDecoder(null).initialize());
		assertFalse(new OggDecoder(getClass().getClassLoader().getResource("audio/menu/plik.wav")).initialize());
	}
}
