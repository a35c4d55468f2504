/*
 * Describes a patch of track surface: each static create method builds an instance from the
 * matching block of public static defaults. The car physics reads friction as a per-tick velocity
 * multiplier and treats solid ground as a wall that stops movement.
 */
package jaltaro.model;

public class GroundType
{	
	private static final long serialVersionUID = 1L;

	// gt = ground type, beginning with gtAsphalt = gt0 and counting upwards
	public static int gtAsphalt = 0;
	/**
	 * Fraction of velocity kept per tick on this ground; asphalt keeps most of it, so a speed of
	 * 100 becomes 96 after truncation to int.
	 */
	public static float asphaltFriction = 0.962f;
	public static boolean asphaltSolid = false;
	public static int asphaltColor = 0xffffff;
	
	public static int gtSolid = 1;
	public static float solidFriction = 0.9f;
	public static boolean solidSolid = true;
	public static int solidColor = 0;
	
	public static int gtSand = 2;
	public static float sandFriction = 0.82f;
	public static boolean sandSolid = false;
	public static int sandColor = 0;
	
	public static int gtTurf = 3;
	public static float turfFriction = 0.88f;
	public static boolean turfSolid = false;
	public static int turfColor = 0;
	
	public static int gtVoid = 4;
	/**
	 * Zero friction brings a car's velocity to zero after one tick on this ground.
	 */
	public static float voidFriction = 0.0f;
	public static boolean voidSolid = false;
	public static int voidColor = 0;
	
	int type;
	float friction;
	boolean solid;
	int color;

	GroundType(int type, float friction, boolean solid, int color)
	{
		this.type = type;
		this.friction = friction;
		this.solid = solid;
		this.color = color;
	}
	
	
	public static GroundType createAsphalt()
	{
		return new GroundType(gtAsphalt,asphaltFriction,asphaltSolid,asphaltColor);
	}
	
	public static GroundType createSolid()
	{
		return new GroundType(gtSolid,solidFriction,solidSolid,solidColor);
	}
	
	public static GroundType createSand()
	{
		return new GroundType(gtSand,sandFriction,sandSolid,sandColor);
	}
	
	public static GroundType createTurf()
	{
		return new GroundType(gtTurf,turfFriction,turfSolid,turfColor);
	}
	
	public static GroundType createVoid()
	{
		return new GroundType(gtVoid, voidFriction, voidSolid, voidColor);
	}
	
	public float getFriction()
	{
		return friction;
	}
	
	public boolean isSolid()
	{
		return solid;
	}	
	
	/**
	 * Same value for every ground type; it is applied after a wall bounce, so a reflected velocity
	 * of 50 drops to 40.
	 */
	public float getBumpFriction()
	{	
		return 0.8f; 
	}
}
