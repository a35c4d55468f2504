/*
 * Draws a horizontal slider from two images: the whole base image, then the overlay clipped to
 * paintAmount pixels wide. setAmount moves that width to wherever the mouse is inside the base
 * bounds, and getAmount converts it to a percentage of the overlay's width.
 */
package jaltaro.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class SoundSelector {

		private Image base, overlayImg; 
		private int x,y,height, width, paintAmount,lowerLimitX, maxPaintAmount; 
						//paintAmount: width from x y to paint
		
		public SoundSelector( int base_x, int base_y, Image base, Image overlayImg, int paintAmount )
		{
			this.x = base_x;
			this.y = base_y;
			this.base = base;
			this.overlayImg = overlayImg;
			this.paintAmount = paintAmount;
			this.maxPaintAmount = overlayImg.getWidth(null);
			
			height = base.getHeight(null);
			width = base.getWidth(null);
		}
		public void setPosition(int x, int y)
		{
			this.x = x;
			this.y = y;
		}
		public Point getPosition()
		{
			 return new Point( x,y );
		}	
		public void paint( Graphics g )
		{
			if( base != null )
			{
				g.setClip(x,y,width,height);
				g.drawImage( base, x,y, null );

			}
			if( overlayImg != null )
			{
				g.setClip(x,y,paintAmount,height);
				g.drawImage( overlayImg, x,y, null );
			}
		}
		public boolean setAmount(int mouseX, int mouseY )
		{
			boolean xHit = false, yHit=false;
			
			if( mouseX >= x && mouseX <= x+width )
			{
				xHit = true;
			}
			if( mouseY >= y && mouseY <= y+height )
			{
				yHit = true;
			}
			if( xHit && yHit )
			{
				// Both bounds are inclusive, so a click on the right edge gives the full base
				// width.
				paintAmount = mouseX - x;
				return true;
			}
			else
			{
				return false;
			}
		}
		public int getAmount()
		{
			double paint = paintAmount;
			double max = maxPaintAmount;
			
			// For example, a paintAmount of 60 with a 128-pixel overlay gives 60 / 1.28 = 46.875,
			// which the cast truncates to 46.
			return (int) (paint/(max/100));
		}
		public static void main( String args[] )
		{
			double value = 46.875;
			System.err.println( value );

		}
}
