/*
 * Runs Conversion.main and parses the single number it prints to standard error, which must be 20
 * / 1200 to within 1e-6.
 */
package jaltaro.sound;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ConversionTest {

	@Test
	void mainPrintsTheShareOfTheRange() {
		// Restored in finally, so that later output reaches the real stream.
		PrintStream old = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			Conversion.main(new String[0]);
		} finally {
			System.setErr(old);
		}
		assertEquals(20f / 1200f, Float.parseFloat(bytes.toString().trim()), 1e-6f);
	}
}
