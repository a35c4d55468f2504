package other;

public class BallObject {
	/**
	 * vx,vy is the current velocity; vxp,vyp receive the velocity computed by collide.
	 */
	public double x,y,vx,vy,vxp,vyp,r,m; 
	
	//r is the radius and m the mass
	

}
