/*
 * Simulates one car per tick and the contacts between cars. update turns the latest key bitmask
 * into pedal, heading and velocity. doCollisionCheck then walks the move in pixel-sized steps,
 * stops at solid ground and reflects velocity with help from getCollisionPlane, and it also
 * advances checkpoints and laps on the shared Player. Positions and velocities are in scaled
 * units, Engine.COORD_FACTOR per pixel. assignTracktoCar must come before update, and
 * assignResulttoCar must come before a finish; checkForCircleCollisions runs separately over all
 * players and overwrites velocities.
 */
package jaltaro.model;

import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import other.BallObject;
import other.CircleCircleCollision;
import other.Console;
import other.LineSegmentIntersection;

import jaltaro.engine.CommandStack;
import jaltaro.engine.Engine;
import jaltaro.engine.RaceTime;
import jaltaro.ui.CarGraphics;
import jaltaro.ui.ResultsScreen;
import jaltaro.ui.TimeGraphics;

public class RaceCarAndCollision
{
	public static final int BLUE_CAR = 1;
	public static final int YELLOW_CAR = 2;

	public static final int ROTATION_SPEED = 3;
	public static final int PEDAL_ACC = 150;
	/**
	 * Heading units per full turn; heading 64 is a quarter turn.
	 */
	public static final int MAX_DIRECTION = 256;
	/**
	 * Pedal stays between -MAX_PEDAL/2 and MAX_PEDAL.
	 */
	public static final int MAX_PEDAL = 2000;

	/**
	 * Results of getCollisionPlane; each one selects a velocity reflection in doCollisionCheck.
	 */
	public static final int COLLISION_UNKNOWN = 0;
	public static final int COLLISION_X = 1;
	public static final int COLLISION_Y = 2;
	public static final int COLLISION_XY = 3;
	public static final int COLLISION_YX = 4;

	boolean raceFinishedForThiscar = false;
	/**
	 * Index into Track.controlPointLines of the only line currently tested; 0 is the finish line.
	 */
	int nextCheckPoint = 0; // needed for lap finish check

	Line2D.Double checkLine;
	Track track;
	Player player;

	/**
	 * Scaled units per tick, truncated to int after every multiplication.
	 */
	Point velocity; // current velocity in x and y

 	public double mass;
  	private Point centerPos;   // receive only from setter set Pos
	int pedal;                 // determines speed
	boolean pedalDown;
	int direction;
	
	// processed by graphics for the players screen
	public int carType;       
	public int carColor;
	public int keys;

	 // arrays of car graphics for quick access
	public Image[] carImgs;             
	public Point collisionCheck; 		// maybe not needed
	
	public boolean hasCollided = false;

	public ResultsScreen result;
	
	/**
	 * track stays null until assignTracktoCar, so update must not run before then; mass 1 is the
	 * value car-to-car collisions use.
	 */
	public RaceCarAndCollision(Player p) 
	{
		Console.print("init centerPos!!!!");
		centerPos = new Point (0,0);
		velocity = new Point(0,0);
		collisionCheck = new Point (0,0);
		mass = 1;
		player = p;
	}
	
	public void assignTracktoCar(Track track)
	{
		this.track = track;

	}
	
	public void assignResulttoCar(ResultsScreen rs)
	{
		result = rs;
	}
	
	public void setCarType (int type)
	{
		carType = type;
	}

	public void setCarColor(int color)
	{
		carColor = color;
	}

	public void setStartDirection(int direction)
	{
		this.direction = direction;
	}

	/**
	 * Replaces the whole bitmask, which takes effect at the next update.
	 */
	public void receiveCommand(CommandStack.Command command) 
	{
		keys = command.keys;
		
	}

	public void update() 
	{
        GroundType groundType = getGroundType(centerPos.x, centerPos.y);
        float friction = groundType.getFriction();
        
		pedalDown = false;
		
		// Holding up adds 150 and then the 0.9 decay applies, so from rest the pedal goes 0, 135,
		// 256 and settles at 1350, below MAX_PEDAL.
		if ((keys & CommandStack.COMMAND_UP)!=0) 
		{
			pedal += PEDAL_ACC;
			if(pedal>MAX_PEDAL)
			{
				pedal = MAX_PEDAL;
			}
			pedalDown = true;
		}
		else if((keys & CommandStack.COMMAND_DOWN)!=0)
		{
			// Reverse builds at half rate toward -1000; when held it settles at -675.
			pedal -= PEDAL_ACC/2;
			if(pedal<-MAX_PEDAL/2)
			{
				pedal = -MAX_PEDAL /2;
			}
			pedalDown = true;
		}
		// Compound assignment truncates toward zero, so with no key the pedal decays, 135 becoming
		// 121.
		pedal*=0.9;
		int speed = pedal;
		
		if((keys & CommandStack.COMMAND_LEFT)!=0)
		{
			// Turning wraps inside 0 to 255, so 1 minus 3 becomes 254.
			direction -= ROTATION_SPEED;
			if(direction < 0)
			{
				direction += MAX_DIRECTION;
			}
		}
		
		if((keys & CommandStack.COMMAND_RIGHT)!=0)
		{
			direction += ROTATION_SPEED;
			if(direction >= MAX_DIRECTION)
			{
				direction -= MAX_DIRECTION;
			}
		}
		
		// Velocity gains thrust only while a pedal key is held; otherwise only friction acts.
		if(pedalDown)
		{
			// Maps heading to radians: 64 gives pi/2, so thrust goes wholly into y.
			double angle = 2*Math.PI*direction/MAX_DIRECTION;
			velocity.x+=(int)(speed*Math.cos(angle));
			velocity.y+=(int)(speed*Math.sin(angle));
		}		
		// Friction comes from the ground under the position at the start of the tick.
		velocity.x*=friction;
		velocity.y*=friction;
   
		Point newPos = new Point();
		newPos.x = centerPos.x+ velocity.x;
		newPos.y = centerPos.y+ velocity.y;
		
		doCollisionCheck(newPos);
 	} 

	GroundType getGroundType(int x, int y) 
	{
		return track.getGroundType(x, y);
	}
	
	/**
	 * Checks every ordered pair, so each pair is met twice; hasCollided lets each car's velocity
	 * be overwritten at most once per call, and the final loop clears it for the next call.
	 */
	public static void checkForCircleCollisions(Vector <Player> players)
	{

		int playerCount = players.size();
		RaceCarAndCollision car1 = null;
		RaceCarAndCollision car2 = null;

		// Centers are compared in pixels, and two cars overlap when the squared distance is below
		// the squared diameter.
		int carRadius = CarGraphics.carWidthDiv2;
		int carDiameter = CarGraphics.carWidthDiv2 * 2;
		for (int i = 0; i < players.size(); i++) 
		{
			car1 = players.elementAt(i).myCar;
			Point car1center = divideByEngineFactor(car1.getPos());

			for (int j = 0; j < players.size(); j++) 
			{
				if (i == j) continue;

				car2 = players.elementAt(j).myCar;
				Point car2center = divideByEngineFactor(car2.getPos());

				int xd = (car2center.x) - (car1center.x);
				int yd = (car2center.y) - (car1center.y);

				// check distance of the centers first
				if (xd * xd + yd * yd < carDiameter * carDiameter) 
				{
					BallObject b1 = new BallObject();
					BallObject b2 = new BallObject();

					// copy car 1
					b1.x = car1center.x;
					b1.y = car1center.y;
					
					// Previous and current velocity start equal; the new velocities are read back
					// from vxp and vyp after collide.
					b1.vxp = b1.vx = car1.velocity.x;
					b1.vyp = b1.vy = car1.velocity.y;
					b1.m = car1.mass;
					b1.r = carRadius;

					// copy car 2
					b2.x = car2center.x;
					b2.y = car2center.y;

					b2.vxp = b2.vx = car2.velocity.x;
					b2.vyp = b2.vy = car2.velocity.y;
					b2.m = car2.mass;
					b2.r = carRadius;

					// collision!!!
					CircleCircleCollision.collide(b1, b2);

					// report collision to players
					if (car1.hasCollided==false) 
					{
						car1.velocity.x = (int) b1.vxp;
						car1.velocity.y = (int) b1.vyp;
						car1.hasCollided = true;
					}
					if (car2.hasCollided==false) 
					{
						car2.velocity.x = (int) b2.vxp;
						car2.velocity.y = (int) b2.vyp;
						car2.hasCollided = true;
					}
				}
			}
		}
		// reset collision state for the next comparison
		for (int i = 0; i < players.size(); i++)
			players.elementAt(i).myCar.hasCollided = false;
	} // checkForCircleCollisions

	/**
	 * Probes the four ground cells one pixel left, right, above (smaller y) and below (larger y).
	 * Solid on both x sides gives COLLISION_X and solid on both y sides gives COLLISION_Y. Two
	 * adjacent solid sides give a corner result only when the move heads mainly into that corner;
	 * otherwise a single solid y side gives COLLISION_X and a single solid x side gives
	 * COLLISION_Y.
	 */
	int getCollisionPlane(int x, int y, int speedX, int speedY)
	{
		int coordShift = Engine.COORD_FACTOR;
		boolean coll0, coll1, coll2, coll3;
		coll0 = getGroundType(x-coordShift, y).isSolid();
		coll2 = getGroundType(x+coordShift, y).isSolid();
		if(coll0&&coll2)
		{
			return COLLISION_X;
		}
		coll1 = getGroundType(x, y-coordShift).isSolid();
		coll3 = getGroundType(x, y+coordShift).isSolid();
		if(coll1&&coll3)
		{
			return COLLISION_Y;
		}
		int absSpeedX = Math.abs(speedX);
		int absSpeedY = Math.abs(speedY);
		
		if(coll0&&coll1)
		{	
			// With smaller x and smaller y solid, speed (-30, 10) qualifies because 30 > 10.
			if(-speedX>absSpeedY||-speedY>absSpeedX)
			{
				return COLLISION_XY;
			}
		}
		if(coll2&&coll3)
		{
			if(speedX>absSpeedY||speedY>absSpeedX)
			{
				return COLLISION_XY;
			}
		}
		if(coll1&&coll2)
		{
			if(speedX>absSpeedY||-speedY>absSpeedX)
			{
				return COLLISION_YX;
			}
		}
		if(coll0&&coll3)
		{
			if(-speedX>absSpeedY||speedY>absSpeedX)
			{
				return COLLISION_YX;
			}
		}
		// Example: if only the cell at larger y is solid, doCollisionCheck negates velocity.y and
		// the car bounces back.
		if(coll1||coll3)
		{
			return COLLISION_X;
		}
		if(coll0||coll2)
		{
			return COLLISION_Y;
		}
		return COLLISION_UNKNOWN;
	}

	/**
	 * Returns true when solid ground blocked the move. Finish and checkpoint handling runs first
	 * on the full move segment, and only then is the path sampled.
	 */
	boolean doCollisionCheck(Point newPos) 
	{ 		
		if(newPos.x == centerPos.x && newPos.y == centerPos.y)
			return false;
		Point nowPos = new Point();
		int diffX = newPos.x - centerPos.x;
		int diffY = newPos.y - centerPos.y;	
		// The sample count is the larger pixel distance, at least one: a move of 3 pixels in x and
		// 1 in y samples at one third, two thirds and the exact target.
		int pixX = Math.abs(diffX) / Engine.COORD_FACTOR;
		int pixY = Math.abs(diffY)/ Engine.COORD_FACTOR;		
		int steps = pixX>pixY ? pixX:pixY;
		if (steps <= 0)
		{
			steps = 1;
		}
		int prevX = centerPos.x;
		int prevY = centerPos.y;
		// check if finish reached ...
		Line2D.Double moveLine = new Line2D.Double(centerPos.x/ Engine.COORD_FACTOR, centerPos.y/ Engine.COORD_FACTOR, newPos.x/ Engine.COORD_FACTOR, newPos.y/ Engine.COORD_FACTOR);
		// Checkpoints count only in order, because only the line at nextCheckPoint is tested.
		checkLine = Track.controlPointLines.elementAt(nextCheckPoint);
		
		Point2D.Double intersection = new Point2D.Double(0, 0);
		boolean intersects = LineSegmentIntersection.getLineLineIntersection(checkLine, moveLine, intersection);
		
		if (intersects == true) 
		{
			// The first finish-line crossing makes laps 1, and the race ends for this player once
			// laps exceeds Engine.numLaps.
			if(nextCheckPoint == 0) // finish line crossed
			{
				Console.print("Pl. "+player.myName+" LAP "+player.laps);
				player.laps++;
				if (player.laps > Engine.numLaps)
				{
					player.raceFinishtime = System.nanoTime()-RaceTime.localStartTime;
					RaceTime.timeLastPlayerFinishedMilSecs = System.currentTimeMillis();
					String parsedTime = TimeGraphics.convertNanoSecsToString(player.raceFinishtime);
					// result must have been assigned by assignResulttoCar.
					result.addResult(player.myName, parsedTime);
					Console.print("player Finished Race at "+player.raceFinishtime/1000000000+" secs");									
				}
			}
			nextCheckPoint++;
			if (nextCheckPoint >= Track.numControlPoints) // wrap around to the finish line
			{
				Console.print("0 checkpoint next");
				nextCheckPoint = 0;
			}
		}	
		for(int i = 1;i <= steps; i++)
		{
			// The last sample uses newPos exactly, which avoids the rounding of integer division.
			if (i == steps)
			{
				nowPos.x = newPos.x;
				nowPos.y = newPos.y;
			}
			else
			{
			nowPos.x = centerPos.x + diffX*i / steps;
			nowPos.y = centerPos.y + diffY*i / steps;
			}
			GroundType nowPosGround = getGroundType(nowPos.x,nowPos.y);
			if(nowPosGround.isSolid())
			{
				// Falls back to the last free sample, which is the start position when the first
				// sample is blocked.
				centerPos.x = prevX;
				centerPos.y = prevY;
				
				// handle bump...
				float bumpFriction = nowPosGround.getBumpFriction();			
				
				// handle direction...
				int planeDirection = getCollisionPlane(nowPos.x,nowPos.y,diffX,diffY);
				int prevVelocityX = velocity.x;
				if(planeDirection==COLLISION_X)
				{
					velocity.y*=-1;
				}
				else if(planeDirection==COLLISION_Y)
				{
					velocity.x*=-1;
				}
				else if(planeDirection==COLLISION_XY)
				{
					// Corner reflection swaps the components with negation, so (10, -4) becomes
					// (4, -10); prevVelocityX keeps the x value that the line above overwrites.
					velocity.x = -velocity.y;
					velocity.y = - prevVelocityX;
				}
				else if (planeDirection==COLLISION_YX)
				{
					// Swaps the components without negation, so (10, -4) becomes (-4, 10).
					velocity.x = velocity.y;
					velocity.y = prevVelocityX;
				}

				else					// no collision plane found, bounce straight back
				{
					velocity.x*=-1;
					velocity.y*=-1;
				}
				// Bump friction then shrinks the reflected speed, for example 50 to 40.
				velocity.x*=bumpFriction;
				velocity.y*=bumpFriction;
				
				return true;
			}
			prevX = nowPos.x;
			prevY = nowPos.y;
		}
		// Stores newPos itself, not a copy.
		centerPos = newPos;
		return false;
	}
	
	public boolean nextCheckPoint()
	{
		return false;
	}
	
	public void lapComplete(){};

	public int getDirection()
	{
	return(direction);	
	}
	
	/**
	 * Returns the live internal Point, so a caller that changes it moves the car.
	 */
	public Point getPos()
	{
	return(centerPos);	
	}
	
	/**
	 * Integer division truncates toward zero.
	 */
	public static Point divideByEngineFactor(Point p)
	{
	return new Point(p.x/ Engine.COORD_FACTOR,p.y/ Engine.COORD_FACTOR);	
	}
	

	
	
	/**
	 * Scales the passed Point in place and keeps it as the position, so the caller's Point is
	 * changed and then shared with the car.
	 */
	public void setPositionWithEngineFactor(Point p) 
	{
		p.x*= Engine.COORD_FACTOR;	
		p.y*= Engine.COORD_FACTOR;
		centerPos = p;
	}
	

	public void setPosition(Point p)
	{
		Console.print("setPos: "+p.x+","+p.y);
		centerPos = p;
	}
}
