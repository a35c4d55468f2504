/*
 * Decides once, in the constructor, which input device drives each of four local player slots,
 * based on GameDeviceList.numGamePads, and sets Engine.MAX_LOCAL_PLAYERS to match. Gamepads take
 * the lowest slots first, keyboards fill the slots after them, and slots with no device hold
 * GameDevice.NONE. The gamepad count is read only at construction, so devices attached later do
 * not change the table.
 */
package jaltaro.model;

import devices.GameDevice;
import devices.GameDeviceList;

import other.Console;

import jaltaro.engine.Engine;

public class PlayerControls {

	/**
	 * Indexed by local player slot 0 to 3; each entry holds a GameDevice constant.
	 */
	public int[] localcontrolAssignments;
	
	//depending on how many gamepads we have
	//we set stuff here
	public PlayerControls()
	{
		localcontrolAssignments = new int[4];
		// A count above four matches no branch, which leaves every slot at the int default of zero
		// and MAX_LOCAL_PLAYERS unchanged.
		if( GameDeviceList.numGamePads > 0 )
		{
			if( GameDeviceList.numGamePads == 1 )
			{
				Console.print( "MAX_LOC_PLAYERS 3 : 1 gamepad, 2 keyboards" );
				oneGamePad();
				Engine.MAX_LOCAL_PLAYERS = 3;
			}
			else if( GameDeviceList.numGamePads == 2 )
			{
				Console.print( "MAX_LOC_PLAYERS 4 : 2 gamepads, 2 keyboards" );
				twoGamePads();
				Engine.MAX_LOCAL_PLAYERS = 4;
			}
			else if( GameDeviceList.numGamePads == 3 )
			{
					Console.print( "MAX_LOC_PLAYERS 4 : 3 gamepads, 1 keyboards" );
					threeGamePads();
					Engine.MAX_LOCAL_PLAYERS = 4;
			}
			else if( GameDeviceList.numGamePads == 4 )
			{
				Console.print( "MAX_LOC_PLAYERS 3 : 4 gamepads" );
				fourGamePads();
				Engine.MAX_LOCAL_PLAYERS = 4;
			} 			
		}
		else
		{
			Console.print( "MAX_LOC_PLAYERS 2 : two keyboards" );
			keyboardsOnly();
			Engine.MAX_LOCAL_PLAYERS = 2;
		}
	
	}
	public void keyboardsOnly()
	{
		Console.print( "KEYBOARDS ONLY" );
		
		localcontrolAssignments[0] = GameDevice.KEYBOARD_1;
		localcontrolAssignments[1] = GameDevice.KEYBOARD_2;
		localcontrolAssignments[2] = GameDevice.NONE;
		localcontrolAssignments[3] = GameDevice.NONE;
	}

	public void oneGamePad()
	{
		localcontrolAssignments[0] = GameDevice.GAMEPAD_1;
		localcontrolAssignments[1] = GameDevice.KEYBOARD_1;
		localcontrolAssignments[2] = GameDevice.KEYBOARD_2;
		localcontrolAssignments[3] = GameDevice.NONE;
	}
	public void twoGamePads()
	{
		
		localcontrolAssignments[0] = GameDevice.GAMEPAD_1;
		localcontrolAssignments[1] = GameDevice.GAMEPAD_2;
		localcontrolAssignments[2] = GameDevice.KEYBOARD_1;
		localcontrolAssignments[3] = GameDevice.KEYBOARD_2;
	}
	
	/**
	 * With three gamepads only one slot is left, so the first keyboard gets it and the second
	 * keyboard is not assigned.
	 */
	public void threeGamePads()
	{
		
		localcontrolAssignments[0] = GameDevice.GAMEPAD_1;
		localcontrolAssignments[1] = GameDevice.GAMEPAD_2;
		localcontrolAssignments[2] = GameDevice.GAMEPAD_3;
		localcontrolAssignments[3] = GameDevice.KEYBOARD_1;
	}
	
	public void fourGamePads()
	{
		
		localcontrolAssignments[0] = GameDevice.GAMEPAD_1;
		localcontrolAssignments[1] = GameDevice.GAMEPAD_2;
		localcontrolAssignments[2] = GameDevice.GAMEPAD_3;
		localcontrolAssignments[3] = GameDevice.GAMEPAD_4;
	}	
}
