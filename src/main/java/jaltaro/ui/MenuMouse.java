/*
 * Tracks mouse motion on the menu screen and draws a small car sprite under the cursor that turns
 * to face the direction of travel. Each mouseMoved event stores the cursor point in a fixed ring
 * buffer, then derives a heading and momentum from older samples. drawMouse lazily builds the
 * rotated frames on the first draw, because that step needs a Graphics, and then picks the frame
 * indexed by direction. drawMouseTrailPoints renders the buffer with alpha fading by age.
 */
package jaltaro.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import other.ImageRotation;

import jaltaro.client.JaltaroPanel;
import jaltaro.engine.ImageLoader;
import jaltaro.model.Vector2;

public class MenuMouse implements MouseMotionListener, MouseListener
{
	public static final int MAX_DIRECTION = 256;
	public CarGraphics mouseCar;
    public static int MOUSE_TRAIL_LENGTH = 50;
    public Point mousePos = new Point();
    /**
     * Ring buffer of recent cursor points; listPos always indexes the newest.
     */
    Point[] trail;
    public int listPos;
    public int direction;  // 0 thru 359
    public Vector2 momentum = new Vector2(0,0);
	
	public int mousewidth;
	public int mouseheight;
	public Image[] newMouse;
	public int halfwidth;
	public Image car1frame;
	public Image[] car360frame;
	public ImageRotation spinner;
    public int carcentering; // distance from car's center to upper left of box where car is;
    
    public MenuMouse(ImageLoader il)
    {
		mouseCar = new CarGraphics(il);
		loadMouseCar(il, null);
		
        // set up the trail
        trail = new Point[MOUSE_TRAIL_LENGTH];
        listPos = 0;
        for(int i=0; i<MOUSE_TRAIL_LENGTH; i++)
        	trail[i] = new Point(0,0);

    }
    
    public void loadMouseCar(ImageLoader loader, Graphics g)
    {
    	car1frame = loader.getImage("/" + Renderer.resStr[Renderer.resolution] + "/cars/car_29x29_red.png");
    }

    /**
     * Only plain moves feed the trail, since mouseDragged is empty; while a button is held the car
     * stops turning.
     */
    public void mouseMoved(MouseEvent evt)
    {
        // mouse x,y is relative to the panel's top left corner
        int curX = evt.getX();
        int curY = evt.getY();

        setMouseTrailPoint(new Point(curX,curY));
        setMouseCarRotation();
    }

    public void mouseDragged(MouseEvent evt)
    {
    }  // end mouseDragged()
    
    // called if the user presses a mouse button
    public void mousePressed(MouseEvent evt)
    {
    }
    public void mouseClicked(MouseEvent evt){}
	public void mouseEntered(MouseEvent evt){}
	public void mouseExited(MouseEvent evt){}
	public void mouseReleased(MouseEvent evt){}

    public void setMouseTrailPoint(Point pt)
    {
        // Wraps at the end, and because listPos starts at 0 the first point lands in slot 1.
        if(listPos == MOUSE_TRAIL_LENGTH - 1)
        	listPos = 0;
        else
        	listPos++;
        trail[listPos] = pt;
        mousePos = pt;
    }

    public Vector2 getMouseVector2()
    {
    	// Vector from the previous sample to the newest, wrapping from index 0 back to the last
    	// slot.
    	int oldpos = listPos - 1;
    	if(oldpos < 0)
    		oldpos += MOUSE_TRAIL_LENGTH;
    	int newpos = listPos;
	
    	Vector2 dv = new Vector2(0, 0);
    	return dv.getVectorFromTwoPoints(trail[oldpos], trail[newpos]);
    }
    
    public void setMouseCarRotation()
    {
		// Heading uses the sample three steps back for a smoother turn, e.g. listPos 1 gives
		// oldpos 48.
		int oldpos = listPos - 3;
		if(oldpos < 0)
			oldpos += MOUSE_TRAIL_LENGTH;
		int newpos = listPos;
		Vector2 dv = new Vector2(0, 0);
	    Vector2 vec = dv.getVectorFromTwoPoints(trail[oldpos], trail[newpos]);
	    double rotD = Math.atan2(vec.getY(), vec.getX());
	    direction = getRotationValueForCar(rotD);
	    momentum = new Vector2(vec.getX(), vec.getY());
    }
    
    // This one changes all the colors to draw the trail
    public void drawMouseTrailPoints(Graphics2D g2d)
    {
    	// Alpha falls by 1/50 per step of age; with listPos 10, slot 9 gets 0.98, slot 11 (oldest)
    	// 0.02, and slot 49 (age 11) gets 39/50, matching 1 - 11/50.
    	float fadeOut = 1.0F/ MOUSE_TRAIL_LENGTH;
    	Color c = null;
    	for(int i=0; i<MOUSE_TRAIL_LENGTH; i++)
    	{
    		if(i == listPos)
    			c = new Color(1.0F, 0.0F, 0.0F, 1.0F);
    		else if(i < listPos)
    			c = new Color(1, 0, 0, 1 - fadeOut * (listPos - i));
    		else if(i > listPos)
    			c = new Color(1, 0, 0, 0 + fadeOut * (i - listPos));
    		
    		g2d.setPaint(c);
    		g2d.fillRect(trail[i].x, trail[i].y, 2, 2);
    	}
    }

    public static int getRotationValueForCar(double rawrotation)
    {
    	int direction = 0;
    	double fullCircle = 2 * Math.PI;
    	double wedge = fullCircle / 360;
    	// Truncates toward zero: atan2 of (0,5) gives 90, and (0,-5) gives -90, which wraps to
    	// 270.
    	direction = (int) (rawrotation / wedge);
    	if(direction < 0)
    		direction += 360;
    	if(direction > 359)
    		direction = 360 - direction;
    	
    	return direction;
    }
    
	public void createMouseImages(Graphics g)
	{
		spinner = new ImageRotation(car1frame);
    	car360frame = CarGraphics.createRotatedCarImages(g, spinner);
		// Half the first frame's width offsets both x and y so the sprite centres on the cursor.
		carcentering = car360frame[0].getWidth(null)/2;
	}
    
    public void drawMouse(Graphics g, int x, int y)
    {
    	// Nothing is drawn while either coordinate is zero or negative.
    	if( x > 0 && y > 0)
    	{
    		g.setClip(0, 0, JaltaroPanel.WIDTH, JaltaroPanel.HEIGHT);
    		if(car360frame == null)
    			createMouseImages(g);
    		g.drawImage(car360frame[direction], x - carcentering, y - carcentering, null);
    	}
    }
}
