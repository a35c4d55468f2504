// Stand-in for a real gamepad: the one virtual pad offered by the JInput ControllerEnvironment
// plugin VirtualPadEnvironment, whose controls are set by lines on standard input.
package stubs;

import java.io.IOException;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

/**
 * A gamepad with the axes x, y, rx, ry and pov and the buttons 1 and 2. Each control holds the
 * last value set until it is set again.
 */
public class VirtualPad extends AbstractController {

	public static final VirtualPad PAD = new VirtualPad();

	private VirtualPad() {
		super("Virtual Pad", new Component[] {
				new Control(Component.Identifier.Axis.X),
				new Control(Component.Identifier.Axis.Y),
				new Control(Component.Identifier.Axis.RX),
				new Control(Component.Identifier.Axis.RY),
				new Control(Component.Identifier.Axis.POV),
				new Control(Component.Identifier.Button._1),
				new Control(Component.Identifier.Button._2) },
				new Controller[0], new Rumbler[0]);
	}

	/**
	 * Sets the control whose identifier name is id, such as "x", "pov" or "1".
	 * 
	 * @return false if the pad has no such control
	 */
	public static boolean set(String id, float value) {
		Component[] comps = PAD.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].getIdentifier().getName().equals(id)) {
				((Control) comps[i]).value = value;
				return true;
			}
		}
		return false;
	}

	public Controller.Type getType() {
		return Controller.Type.GAMEPAD;
	}

	// Values are read through poll and getPollData only, so the pad sends no events.
	protected boolean getNextDeviceEvent(Event event) {
		return false;
	}

	private static class Control extends AbstractComponent {

		private volatile float value;

		Control(Component.Identifier id) {
			super(id.getName(), id);
		}

		public boolean isRelative() {
			return false;
		}

		public boolean isAnalog() {
			return getIdentifier() instanceof Component.Identifier.Axis;
		}

		protected float poll() throws IOException {
			return value;
		}
	}
}
