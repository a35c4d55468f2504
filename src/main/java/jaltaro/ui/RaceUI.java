/*
 * Prints the name and lap status for the first two local players, at the top left and the top
 * right. Any further players are ignored. setFont must be called before drawing.
 */
package jaltaro.ui;

import java.awt.Graphics;
import java.util.Vector;

import other.SimpleFont;

import jaltaro.client.JaltaroPanel;
import jaltaro.engine.Engine;
import jaltaro.model.Player;

public class RaceUI
{
	SimpleFont font;
	
	public StartLamps lamps;
	
	public void setFont(SimpleFont font)
	{
		this.font = font;
	}
	
	public void drawLocalPlayerNamesAndLapsComplete(Graphics g, Vector<Player> players, Renderer renderer)
	{
		int nameX = 0;
		int nameY = 0;
		int lapX = 0;
		int lapY = 0;
		// draw laps for local player(s)
		Player p;
		for(int i=0; i<players.size(); i++)
		{
			p = players.elementAt(i);
			if(i == 0)
			{
				nameX = 20;
				nameY = 20;
				lapX = 20;
				// The lap line sits one font height plus 10 pixels below the name.
				lapY = 20 + font.getHeight() + 10;
				font.PrintString(g, nameX, nameY, p.getName(), 0, 0);
				// Once laps passes numLaps, e.g. 4 with numLaps 3, FINISHED replaces the count.
				if(p.laps <= Engine.numLaps)
					font.PrintString(g, lapX, lapY, "LAP " + p.laps + " out of " + Engine.numLaps, 0, 0);
				else
					font.PrintString(g, lapX, lapY, "FINISHED", 0, 0);
				// Only a 100 by 10 box at the lap text is marked for redraw, not the name.
				renderer.invalidate(lapX, lapY, lapX + 100, lapY + 10);
			}
			if( i == 1 )
			{
				nameX = JaltaroPanel.WIDTH - 20;
				nameY = 20;
				lapX = JaltaroPanel.WIDTH - 20;
				lapY = 20 + font.getHeight() + 10;
				font.PrintString(g, nameX, nameY, p.getName(), SimpleFont.HLEFT, 0);
				if(p.laps <= Engine.numLaps)
					font.PrintString(g, lapX, lapY, "LAP " + p.laps + " out of " + Engine.numLaps, SimpleFont.HLEFT, 0);
				else
					font.PrintString(g, lapX, lapY, "FINISHED", SimpleFont.HLEFT, 0);
				// The redraw box extends left of lapX, matching the right-edge placement with
				// HLEFT.
				renderer.invalidate(lapX - 100, lapY, lapX, lapY + 10);
			}
			nameY += font.getHeight();
			lapY += font.getHeight();
		}
	}
}
