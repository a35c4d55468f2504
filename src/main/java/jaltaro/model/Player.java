/*
 * Holds one racer's name, car, command stack, lap count and finish time; the car's lap logic
 * updates laps and raceFinishtime directly.
 */
package jaltaro.model;

import jaltaro.engine.CommandStack;

public class Player
{
	String myName;
	public RaceCarAndCollision myCar;
	public int startingPosition;
	public long raceFinishtime;
	public int laps = 0;
	public CommandStack commands;
	
	public boolean commandsAllowed = true;
	public long playerID;

	public Player(String name)
	{
		myName = name;
		commands = new CommandStack();	
	}
	
	/**
	 * Leaves commands null, unlike the named constructor.
	 */
	public Player()
	{
		myName = "default";
	}
	
	public void chooseCar(){}
	
	public void chooseCarColor(){}
	
	/**
	 * myCar must be set before this call, since the track is passed straight on to it.
	 */
	public void setTrackAndStartingPosition(int startpos, Track track)
	{
		startingPosition = startpos;
		myCar.assignTracktoCar(track);
	}
	
	public void setName(String name)
	{
		myName = name;
	}
	
	public String getName()
	{
		return myName;
	}

	void playerReachedFinishLine(Player player){}


}
