package jaltaro.ui;

import java.awt.Graphics;
import java.awt.Image;

import other.Console;

import jaltaro.engine.ImageLoader;

/**
 * Lamp state, timers and flags are static, so every instance draws the same phase and resetLamps
 * affects them all.
 */
public class StartLamps
	{
	public static int PHASE_RED=1; 
	public static int PHASE_YELLOW=2;
	public static int PHASE_GREEN=3;
	public static int PHASE_OFF=4;  //completely off, before racestart

	public static int lampPhase=PHASE_OFF; //current lamp state
	
	int posX; //top left x position where to draw.
	int posY; //where to draw y
	
	boolean RedYellowGreen=true;
	int multiple=5;
	int onelampW=50; //the width of 1 lamp box	
	int onelampH=132;//the hight of 1 lamp bpx
	
	Image lampImg;  //the starttilamppu image
	
	public static boolean stopWaitForLamps=false; //tell the waiting process to stop it
	public static boolean startLamps=false; //tell lamps to turn on
	public static boolean turnOffLamps=false;  //tell wait process to stop timing & turn off lamps

	public static long lampAdvanceTime=0;  //start time for a phase change
	public static long waitStartTime=0;  //start timing for how long we wait for lamps
	
	public static long MAX_WAIT=-129542144;  //1000nS=1uS=0.001ms 1000000nS=1ms=0.001s 1000000000=1S
	public static long LOCAL_WAIT=1*1000*1000*1000;  //1 second wait
	public static long LIGHT_INTERVAL=1*1000*1000*1000; //1s between lamps.
	
	public static void resetLamps()
		{
		stopWaitForLamps=false;
		startLamps=false; //tell lamps to turn on
		turnOffLamps=false;  //tell wait process to stop timing & turn off lamps
	
		lampAdvanceTime=0;  //start time for a phase change
		waitStartTime=0;  //start timing for how long we wait for lamps
		}

	//run by user
	public static boolean advanceLampsLocal() // returns TRUE=ALL LAMPS ON  
		{
		long now=System.nanoTime();  //signed long 63bits=9223372036854775807(2^63) nS =292years

		
		// Fires once after LOCAL_WAIT has passed since waitStartTime: stopWaitForLamps blocks it
		// until resetLamps clears the flag. It starts the sequence at red.
		if ((waitStartTime+LOCAL_WAIT<now)&&(!stopWaitForLamps))
			{//local test time that didnt begin on server
			Console.print("ok!");
			stopWaitForLamps=true;
			startLamps=true;
			lampAdvanceTime=now;
			lampPhase=PHASE_RED;
			}
		
		//check if we are in starting lamps now.
		if (startLamps)
			{
			
			// Advances one phase per LIGHT_INTERVAL from the red start: yellow after more than 1
			// s, green after more than 2 s, off after more than 3 s. startLamps stays set, so
			// lampPhase keeps rising past PHASE_OFF, and drawLamps matches none of those values.
			if (now>lampAdvanceTime+LIGHT_INTERVAL)
				{
				Console.print("light!");
				//we advance & draw
				lampPhase++; //=red>yellow>green. ++ until turnoff phase.
				lampAdvanceTime=now;
				if (lampPhase==PHASE_GREEN)
					{
					//tell user it's time
					Console.print("time to go!");
					// True only on the one call that reaches green; every other call returns
					// false.
					return true;  //tell user it's time.
					}
				else if (lampPhase==PHASE_OFF)
					{
					//time to turnoff lamps and make them not shown
					turnOffLamps=true;
					}
				}
			
			}
		
		return false; //nope
		}
	
	
	
	
	public StartLamps(ImageLoader loader)
		{
		if (loader==null)
			{
			Console.print("loader is null");
			}
		lampImg = loader.getImage("/extras/starttilamppu51x132.png");
		}

	/**
	 * These posX and posY hide the fields. Each of the multiple boxes is onelampW wide and shows a
	 * slice of lampImg picked by offsetX. g keeps the last box's clip after return.
	 */
	public void drawLamps(Graphics g,int posX,int posY)
		{
		if (lampPhase==PHASE_RED)
			{
			// Shifts the image left by 150 px, so each box shows image columns 150 to 199.
			int offsetX = 3*onelampW;
			for (int i=0; i<multiple; i++)
				{
				// The clip keeps drawImage inside this 50x132 box, so only one slice of the image
				// shows.
				g.setClip(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawRect(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawImage(lampImg, posX-offsetX+i*onelampW,posY, null);
				}
			}
		else if (lampPhase==PHASE_YELLOW)
			{
			int offsetX = 2*onelampW;
			for (int i=0; i<multiple; i++)
				{
				g.setClip(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawRect(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawImage(lampImg, posX-offsetX+i*onelampW,posY, null);
				}				
			}
		else if (lampPhase==PHASE_GREEN)
			{
			int offsetX = 1*onelampW;
			for (int i=0; i<multiple; i++)
				{
				g.setClip(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawRect(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawImage(lampImg, posX-offsetX+i*onelampW,posY, null);
				}				
			}
		else if (lampPhase==PHASE_OFF)
			{
			for (int i=0; i<multiple; i++)
				{
				g.setClip(posX+i*onelampW,posY,onelampW,onelampH);
				g.drawRect(posX+i*onelampW,posY,onelampW,onelampH);
				// Unshifted, so each box shows image columns 0 to 49.
				g.drawImage(lampImg, posX+i*onelampW,posY, null);
				}				
			}
		}
	
	}
