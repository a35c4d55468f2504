package jaltaro.model;

import java.awt.Point;
import java.util.Vector;

import jaltaro.engine.Engine;

public class Model
{	
	public boolean trackDataLoaded = false;  // track data can be loaded and logic processed
	public boolean trackGraphicsLoaded = false; // track data can be loaded and graphics processed
	public boolean playersReady = false;		// all players are ready to start race
	public boolean timedStart = false;			// set to true if the race has started
	public boolean checkPointLimit = false;
	
	/**
	 * Vector is synchronized, and getPlayers returns this same list rather than a copy.
	 */
	public Vector<Player> players = new Vector<Player>();
	public Vector<TrackBlock> trackBlocks = new Vector<TrackBlock>();
	public int trackBlockAmount;
	public int trackBlockLoadPosition;
	public Track track = new Track();
	
	public void passMe(Model receivingModel)
	{
		receivingModel = this;
	}
	
	public void addPlayer(Player player)
	{
		players.add(player);
	}
	
	public Vector<Player> getPlayers()
	{
		return players;
	}
	
	public void addTrack(Track track)
	{	
	}
	
	public void chooseCars(){}
	
	public void chooseTrack(){}
	
	/**
	 * The car is placed five units right of and below the first marker piece, or at (5,5) when
	 * there are no markers, then scaled to engine units. For example, marker (10,20) gives
	 * (15*COORD_FACTOR, 25*COORD_FACTOR).
	 */
	public void setPlayerInPosition(Player player, int position)
	{
		int x = 0;
		int y = 0;
		if (track.markerpieces.size() >0)
		{
			 x = track.markerpieces.firstElement().x;
			 y = track.markerpieces.firstElement().y;
		}
		player.myCar.setPosition(new Point((x + 5) * Engine.COORD_FACTOR,
				(y + 5) * Engine.COORD_FACTOR));
	}
	
	
	public void startRace(){}
	
	public void finishRace(){}
	
	public void loadNextTrackPiece(){}
}
