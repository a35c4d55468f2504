/*
 * A rectangular image button with normal, mouse-over and pressed images. checkMouseOver sets the
 * hover flag from a point and clears the pressed flag when the point is outside. setMousePressed
 * sets pressed, and paint picks the image from the two flags, falling back to the normal image and
 * then the name. Neither constructor sets anything, so the size stays zero until setImage is
 * called with state 1.
 */
package other;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

//simple hotspot object
public class HotSpot {
	public String name;
	private Image bgimage1,bgimage2,bgimage3;
	private int x,y;
	public int width,height;
	private boolean mouseOver;
	public boolean mousePressed;
	public HotSpot() {
		
	}

	public HotSpot(String str) {
		
	}
	public void setName(String n) {
		name = n;
	}
	public Point getSize() {
		return new Point(width,height);
	}
	public void setPosition(int px,int py) {
		x = px;
		y = py;
	}
	public Point getPosition()  {
		return new Point(x,y);
	}
	
	//call this to set the image and to potentially add states
	public void setImage(Image img, int state) {
		// Only state 1 records width and height for hit testing; other values, including the
		// default case, store the normal image without changing the size.
		switch(state) {
			case 1:
				width = img.getWidth(null);
				height = img.getHeight(null);
				bgimage1 = img;
				break;
			case 2: //mouseover
				bgimage2 = img;
				break;
			case 3: //down
				bgimage3 = img;
				break;
				
			default:
				bgimage1 = img;
		}
	}
	//draws the image for the current state, falling back to the default image or the name
	public void paint(Graphics g) {
		// Pressed outranks mouse-over, and the name fallback is drawn at (0,10), not at the
		// hotspot's position.
		if(mousePressed) {
			if(bgimage3 != null) {
				g.drawImage(bgimage3,x,y,null);
			}
			else if(bgimage1!= null)
				g.drawImage(bgimage1,x,y,null);
			else 
				g.drawString(name, 0, 10);
			return;
		}
		if(mouseOver) {
			if(bgimage2 != null)
				g.drawImage(bgimage2,x,y,null);
			else if(bgimage1!= null)
				g.drawImage(bgimage1,x,y,null);
			else 
				g.drawString(name, 0, 10);
		}
		else {
			if(bgimage1 != null)
				g.drawImage(bgimage1,x,y,null);
			else if(name != null)
				g.drawString(name, 0, 10);
			else
				Console.print("hotspot has no image and no name!");
		}
	}
	public void setMousePressed() {
		mousePressed = true;
	}
	public boolean checkMouseOver(int x, int y) {
		boolean xHit = false;
		boolean yHit = false;
		// Both edges are inclusive: a hotspot at x=5 with width 10 hits for x from 5 to 15, which
		// is 11 pixels.
		if(x >= this.x && x <= (this.x+width))
			xHit = true;
		if(y >= this.y && y <= (this.y+height))
			yHit = true;
		if(xHit && yHit)
			mouseOver = true;
		else {
			mouseOver = false;
			mousePressed = false;
		}
		return mouseOver;
	}
	
	//swaps old image with another image
	public void swapImage() {
		// width and height are not updated, so hit testing keeps the previous size.
		Image temp = bgimage1;
		bgimage1 = bgimage2;
		bgimage2 = temp;
	}
}
