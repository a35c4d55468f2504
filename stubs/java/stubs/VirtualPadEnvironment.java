// Stand-in for a real gamepad: a JInput ControllerEnvironment plugin with one virtual pad driven
// by lines on standard input. Load it with -Djinput.plugins=stubs.VirtualPadEnvironment.
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

/**
 * Offers VirtualPad.PAD. Each line "identifier value" on standard input, such as "x -1", "1 1"
 * or "pov 0.25", sets that control until a later line changes it.
 */
public class VirtualPadEnvironment extends ControllerEnvironment {

	private static Thread reader;

	// JInput creates the plugin by its class name through this public no-argument constructor.
	public VirtualPadEnvironment() {
		synchronized (VirtualPadEnvironment.class) {
			if (reader == null) {
				reader = new Thread(VirtualPadEnvironment::readLines, "virtual pad input");
				reader.setDaemon(true);
				reader.start();
			}
		}
	}

	public Controller[] getControllers() {
		return new Controller[] { VirtualPad.PAD };
	}

	public boolean isSupported() {
		return true;
	}

	private static void readLines() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 1 && parts[0].isEmpty())
					continue;
				try {
					if (parts.length != 2 || !VirtualPad.set(parts[0], Float.parseFloat(parts[1])))
						System.err.println("virtual pad: ignored \"" + line + "\"");
				} catch (NumberFormatException e) {
					System.err.println("virtual pad: ignored \"" + line + "\"");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
