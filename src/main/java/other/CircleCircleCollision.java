/*
 * Computes an elastic collision between two BallObjects. movingToBall tests whether the balls are
 * closing, and only then does collide write the new velocities into vxp and vyp, leaving vx and vy
 * as they were.
 */
package other;

public class CircleCircleCollision {
	
	public static int DELAY = 50;


	public static double EPSILON = 0.000000001;
	public static int NUMBALLS = 5;

	/**
	 * The offset b1→b2 is dotted with the relative velocity b1−b2, and a positive result means
	 * they approach; b1 at (0,0) with vx=1 and b2 at rest at (10,0) gives 10, so true.
	 */
	public static boolean movingToBall(BallObject b1, BallObject b2) {
		if((b2.x-b1.x)*(b1.vx-b2.vx)+(b2.y-b1.y)*(b1.vy-b2.vy)>0)
			return true;
		return false;
}
	public static void collide(BallObject b1, BallObject b2) {
		double nx, ny; // normal vector
		double a1, a2; // prop constants for speed calculation
		double p;      // optimized p
		if(movingToBall(b1,b2)) {
			// calculate normal vector
			nx=(b1.x-b2.x)/(b1.r+b2.r);
			ny=(b1.y-b2.y)/(b1.r+b2.r);
		// calculate constants
			a1=b1.vx*nx+b1.vy*ny;
			a2=b2.vx*nx+b2.vy*ny;
		// optimized p
			p = (2*(a1-a2))/(b1.m+b2.m);
	
		// calculate ball.vx, ball.vy ...
			b1.vxp=b1.vx-p*nx*b2.m;
			b1.vyp=b1.vy-p*ny*b2.m;
			b2.vxp=b2.vx+p*nx*b1.m;
			b2.vyp=b2.vy+p*ny*b1.m;
	
			
			double diffX1 = (int)(b1.vxp - b1.vx);
			double diffY1 =(int)( b1.vyp - b1.vy);
			double diffX2 =(int)( b2.vxp - b2.vx);
			double diffY2 =(int)( b2.vyp - b2.vy);
			Console.print("difference between v and vp 1: "+diffX1+", "+diffY1);
			Console.print("difference between v and vp 2: "+diffX2+", "+diffY2);
		}
	}

}
