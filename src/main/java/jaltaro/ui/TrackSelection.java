package jaltaro.ui;

import java.awt.Image;
import java.util.Vector;

import other.Console;

import jaltaro.model.Track;

/**
 * Use for viewing Track-Selections before loading them.  
 */
public class TrackSelection
	{
		/**
		 * Static, so it is shared by all instances.
		 */
		public static String selectedTrack;//"trackName" of selected Track.
		
		public boolean leftArrow=false;
		public boolean rightArrow=false; //is false until numtrackChoices>numSelectionsShown
		public int numSelectionsShown=4;  //shows x amount of tracks
		
		public int numTrackChoices=0; //set when listing tracks
		public int offset=0; 
		
	/** @function getSelectedTrack()
	 */
	public static String getSelectedTrackName()
		{
		return selectedTrack;
		}
	
	public Vector<String> trackNames;
	public Vector<String> trackNamesWithExtensions;
	public Vector<Image> trackImages; //TODO: want only first image, using this for just one at a time atm.

	/** @function hasMoreTracks()
	 * @return boolean  -true tracks more than tracks that can fit on 1 screen
	 * also sets rightArrow for keypress
	 */
	public boolean hasMoreTracks()
	{
		if (numTrackChoices>(numSelectionsShown))
		{
			rightArrow=true;  //more on the right
			return true;
		}
		else 
		{
			if (numTrackChoices<numSelectionsShown)
				numSelectionsShown=numTrackChoices; //less than maxShown, show what we have
			return false; //false saves a lil effort
		      
		}
	}
	
	/** @function getTrackChoices
	 *  fills trackNames and trackNamesWithExtensions from the track's available names
	 *  @ret none
	 */
	public void getTrackChoices(Track track)
	{
		trackNames = track.getAvailableTrackNamesWithoutExtension();
		trackNamesWithExtensions=track.getAvailableTrackNames();
		numTrackChoices=trackNames.size(); //MAYBEE: the check
		hasMoreTracks(); //CHECK and set rightArrow if so
	}

	/** @function getTrackChoicesForApplet();
	 * @ret none
	 * @desc this is needed cuz an applet cant get a listing of files in a dir, need java tools to do that
	 * and might have a security issue...
	 * 
	 */
	public void getTrackChoicesForApplet(Track track) 
	{
		//applet has issue getting a file listing for tracks
		 Console.print("applet has trouble getting tracks atm, adding brazil manually");
		// trackNames and trackNamesWithExtensions are filled in the same order, so one index
		// refers to one track in both.
		trackNames = new Vector<String>();
		trackNames.add("brazil");
		trackNamesWithExtensions=new Vector<String>();
		trackNamesWithExtensions.add("brazil.png");
		numTrackChoices=trackNames.size(); //MAYBEE: the check
		hasMoreTracks(); //CHECK and set rightArrow if so
	}
	/*
	 * offset logic is simply +1 or -1
	 * when Selection has more items than will fit on the page.
	 * move to the right of that.
	 */
	public void moveRight()
	{
		offset++;
		if (offset>=(numTrackChoices-numSelectionsShown))
		{
			Console.print("right edge");
			rightArrow=false;
			leftArrow=true;
		}
		else 
		{
			leftArrow=true;	
		}
	}
	
	public void moveLeft()
	{
		Console.print("offset left");
		offset--;
		// Clamps offset at 0 and sets rightArrow, even when all tracks fit on one screen.
		if (offset<=0)
		{
			Console.print("offset 0");
			offset=0;
			leftArrow=false;
			rightArrow=true;
		}
	}
	
}
