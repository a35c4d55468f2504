package jaltaro.model;

import applet.SlicksApplet;

import jaltaro.engine.Engine;

public class PlayerNames {
	
	public String[] playerNames;
	
	public PlayerNames() {

	}
	
	/**
	 ************************************************
	 * Create default player names (Player 1, Player 2, Player 3, etc.);
	 * as an applet only the first slot gets a prompt.
	 */
	public void createDefaultNames()
	{
		playerNames = new String[ Engine.MAX_PLAYERS ];

		if( !SlicksApplet.isApplet )
		{
			for( int i=0; i<Engine.MAX_PLAYERS; i++)
			{
				// Names count from 1, so slot 0 is "Player 1".
				playerNames[i] = "Player "+ (i+1);
			}
		}
		else
		{
			// In applet mode only slot 0 is filled and the other entries stay null.
			playerNames[0] = "ENTER NAME";
		}
	}


}
