/*
 * Turns the current keyboard state into per-player movement commands and handles the escape and
 * resolution keys. Key codes live in static fields, so every instance and caller shares one
 * binding table. The engine calls assignCommandsFromLocalControl once per racing update with a
 * boolean array indexed by key code, and each local player gets one bitmask command pushed onto
 * its command stack. setKeySet rebinds a player's four keys only after isKeyMapped confirms that
 * none of the new codes is already bound to any of the four players.
 */
package jaltaro.engine;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Vector;

import other.Console;

import jaltaro.client.JaltaroPanel;
import jaltaro.model.Player;
import jaltaro.ui.Renderer;

public class ControlInterface {
	
	public static boolean usingKeyboardP1 = true;
	public static boolean usingKeyboardP2 = false;
	public static int KEY1 = 1;
	public static int KEY2 = 2;
	public static int PAD1 = 3;
	public static int PAD2 = 4;
	
	private static final int EMPTY = 0;
	
	public static final int[] KEY_BOARD_NULL = {0,0,0,0};
	public static final int[] KEY_BOARD_1_DEF = {KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT};
	public static final int[] KEY_BOARD_2_DEF = {KeyEvent.VK_W, KeyEvent.VK_S, KeyEvent.VK_A, KeyEvent.VK_D};
	
	public static final int[][] GAMEPADS = 
	{
		{1,2,3,4},		//pad 1
		{10,11,12,13},	//pad 2
		{20,21,22,23}, 	//pad 3
		{30,31,32,33}	//pad 4
	};	
	
	public static int P1_UP = KeyEvent.VK_W;
	public static int P1_DOWN = KeyEvent.VK_S;
	public static int P1_LEFT = KeyEvent.VK_A;
	public static int P1_RIGHT = KeyEvent.VK_D;
	public static int P2_UP = KeyEvent.VK_UP;
	public static int P2_DOWN = KeyEvent.VK_DOWN;
	public static int P2_LEFT = KeyEvent.VK_LEFT;
	public static int P2_RIGHT= KeyEvent.VK_RIGHT;
	
	/**
	 * P3 and P4 start on the same arrow codes as P2, so isKeyMapped reports those keys as taken
	 * whichever slot holds them.
	 */
	public static int P3_UP = KeyEvent.VK_UP;
	public static int P3_DOWN = KeyEvent.VK_DOWN;
	public static int P3_LEFT = KeyEvent.VK_LEFT;
	public static int P3_RIGHT= KeyEvent.VK_RIGHT;
	
	public static int P4_UP = KeyEvent.VK_UP;
	public static int P4_DOWN = KeyEvent.VK_DOWN;
	public static int P4_LEFT = KeyEvent.VK_LEFT;
	public static int P4_RIGHT= KeyEvent.VK_RIGHT;
	
	public static int SCRSIZE_UP=KeyEvent.VK_F5;
	public static int SCRSIZE_DOWN=KeyEvent.VK_F4;
	public static int SPACE = KeyEvent.VK_SPACE;
	public static int ESC = KeyEvent.VK_ESCAPE;
	
	/**
	 * Timestamp taken once per call and shared by every command built in it, so one frame's
	 * commands carry equal times.
	 */
	long t;
							
	public void assignCommandsFromLocalControl(boolean[] keys, Vector <Player> players) {
		
		/*
			for each iteration, take current state of keyboard and check player keys
		 */
		/* 
		 * each call builds one command per local player from the pressed keys,
		 * stamped with the current time
		 */
		t = System.nanoTime();
		// Precondition: players holds at least one entry, because next() is called without
		// hasNext() and would throw on an empty vector; keys must also be longer than the largest
		// bound key code.
		Iterator <Player> i = players.iterator();
		Player p;
		
		CommandStack cs;
		CommandStack.Command c=null;
		
		// Direction bits are OR-ed together, so holding up and left yields COMMAND_UP |
		// COMMAND_LEFT in one command, and with no keys held the command carries 0.
		int plrKeys=0;
		p = i.next();
		cs = p.commands;
		if (keys[P1_UP]) 	plrKeys |=CommandStack.COMMAND_UP;
		if (keys[P1_DOWN]) 	plrKeys |=CommandStack.COMMAND_DOWN;
		if (keys[P1_LEFT]) 	plrKeys |=CommandStack.COMMAND_LEFT;
		if (keys[P1_RIGHT]) plrKeys |=CommandStack.COMMAND_RIGHT;
		// a single player may also drive with the second key set
		if (Engine.numPlayers==1) {
			if (keys[P2_UP]) 	plrKeys |=CommandStack.COMMAND_UP;
			if (keys[P2_DOWN]) 	plrKeys |=CommandStack.COMMAND_DOWN;
			if (keys[P2_LEFT]) 	plrKeys |=CommandStack.COMMAND_LEFT;
			if (keys[P2_RIGHT]) plrKeys |=CommandStack.COMMAND_RIGHT;
		}
		c = cs.new Command(plrKeys, t);
		p.commands.addCommand(c);
		
		// Only a two-player race gives a second player commands here; with three or four players
		// the later players receive none from this method.
		if (Engine.numPlayers==2 && i.hasNext()) {
			plrKeys=0;
			c=null;
			p = i.next();
			if (keys[P2_UP]) 	plrKeys |=CommandStack.COMMAND_UP;
			if (keys[P2_DOWN]) 	plrKeys |=CommandStack.COMMAND_DOWN;
			if (keys[P2_LEFT]) 	plrKeys |=CommandStack.COMMAND_LEFT;
			if (keys[P2_RIGHT]) plrKeys |=CommandStack.COMMAND_RIGHT;
			c = cs.new Command(plrKeys, t);
			p.commands.addCommand(c);
		}
		// The resolution flags are only raised here, and only while the resolution is below the
		// top (or above the bottom) step and the flag is not already set; this class never clears
		// them.
		if (keys[SCRSIZE_UP]&&Renderer.resolution<Renderer.RES_1920x1080 && !Renderer.trackResUp) {
			Renderer.trackResUp=true;
		}
		if (keys[SCRSIZE_DOWN] && Renderer.resolution>Renderer.RES_800x600 && !Renderer.trackResDown) {
			Renderer.trackResDown=true;
		}
		if (keys[SPACE]) Console.print("SPACE");
		
		
		

	}
	
	public void checkEscapeKey(boolean [] keys) {
		// In a race (state 3) escape returns to the game menu and clears the model's loaded flags
		// through Engine.nullModel; in any other state it sets JaltaroPanel.stop.
		if (keys[KeyEvent.VK_ESCAPE]) {
			// state 3: racing, state 2: game menu
			if (Engine.state==3) {
				Console.print("go to game menu from ControlInterface");
				Engine.state=2;
				Engine.nullModel();
			} else {
				Console.print("killgame from ControlInterface");
				JaltaroPanel.stop=true;
			}
		} 
	}

	public void saveKeyMap() {
		
	}
	
	public void loadKeyMap() {
		
	}
	
	public static boolean setKeySet(int forPlayer, int[] newKeys) {
		// Any array that is not exactly four codes is rejected, as is any code already bound,
		// including one the same player holds now, so resubmitting a player's current keys returns
		// false and leaves the bindings unchanged.
		if (newKeys.length!=4) return false;
		
		for (int i=0;i<newKeys.length;i++) {
			if (isKeyMapped(newKeys[i])) return false;
		}
		
		switch (forPlayer) {
			case 1: 
				P1_UP=newKeys[0];
				P1_DOWN=newKeys[1];
				P1_LEFT=newKeys[2];
				P1_RIGHT=newKeys[3];
				break;
			case 2: 
				P2_UP=newKeys[0];
				P2_DOWN=newKeys[1];
				P2_LEFT=newKeys[2];
				P2_RIGHT=newKeys[3];
				break;
			case 3: 
				P3_UP=newKeys[0];
				P3_DOWN=newKeys[1];
				P3_LEFT=newKeys[2];
				P3_RIGHT=newKeys[3];
				break;
			case 4: 
				P4_UP=newKeys[0];
				P4_DOWN=newKeys[1];
				P4_LEFT=newKeys[2];
				P4_RIGHT=newKeys[3];
				break;
			default: System.out.println("Invalid player!");
					 break;
		}
		return true;
	}
	
	public static boolean isKeyMapped(int key) {
		// The EMPTY code counts as free, so it never blocks a rebind.
		if (key==EMPTY) return false;
		
		if (key==P1_UP) return true;
		if (key==P1_DOWN) return true;
		if (key==P1_LEFT) return true;
		if (key==P1_RIGHT) return true;
		
		if (key==P2_UP) return true;
		if (key==P2_DOWN) return true;
		if (key==P2_LEFT) return true;
		if (key==P2_RIGHT) return true;
		
		if (key==P3_UP) return true;
		if (key==P3_DOWN) return true;
		if (key==P3_LEFT) return true;
		if (key==P3_RIGHT) return true;
		
		if (key==P4_UP) return true;
		if (key==P4_DOWN) return true;
		if (key==P4_LEFT) return true;
		if (key==P4_RIGHT) return true;

		return false;
	}
	
		
	
}
