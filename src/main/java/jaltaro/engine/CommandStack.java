package jaltaro.engine;

import java.util.Vector;

/**
 * The commands a player gave since the engine last read them. The direction bits are distinct, so
 * pressed directions OR together into one command.
 */
public class CommandStack {

	public static final int COMMAND_UP = 1;
	public static final int COMMAND_DOWN = 2;
	public static final int COMMAND_LEFT = 4;
	public static final int COMMAND_RIGHT = 8;

	private Vector<Command> commands = new Vector<Command>();

	public class Command {
		public int keys;
		public long time;

		public Command(int keys, long time) {
			this.keys = keys;
			this.time = time;
		}
	}

	public void addCommand(Command c) {
		commands.add(c);
	}

	/**
	 * Null when no command is waiting.
	 */
	public Command getLatestCommand() {
		if (commands.isEmpty())
			return null;
		return commands.lastElement();
	}

	public void removeCommands() {
		commands.clear();
	}
}
