package jaltaro.model;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * A marker piece: a starting grid, horizontal or vertical checkpoint, or underbridge.
 */
public class TrackMarker extends TrackBlock {
	public static final int MARKER_TYPE_STARTING_POSITION_PIECE = 1;
	public static final int MARKER_TYPE_CHECKPOINT_HORIZONTAL = 2;
	public static final int MARKER_TYPE_CHECKPOINT_VERTICAL = 3;
	public static final int MARKER_TYPE_UNDERBRIDGE = 4;
	public int markerType;
	public int controlPointWidth = 0;
	public int controlPointHeight = 0;
	

	public TrackMarker() {
		
	}

	public TrackMarker(String name) {
		this.name = name;
	}
	
	/**
	 * markerType and the control point sizes stay 0. A null heightmapname or collisionname stays
	 * null.
	 */
	public TrackMarker(TrackBlock selectedPiece) {
		this.name = new String(selectedPiece.name);
		
		this.type = selectedPiece.type;
		
		this.x = selectedPiece.x;
		this.y = selectedPiece.y;
		
		this.localX = selectedPiece.localX;
		this.localY = selectedPiece.localY;
		
		this.width = selectedPiece.width;
		this.height = selectedPiece.height;
		
		this.blockImg = selectedPiece.blockImg;
		
		this.filename = new String(selectedPiece.filename);
		
		try{
		this.heightmapname = new String(selectedPiece.heightmapname);
		}catch(NullPointerException e){
			
		}
		try{
		this.collisionname = new String(selectedPiece.collisionname);
		}catch(NullPointerException e){
			
		}
	}
	
	/**
	 * Always returns 20 points, and slots with no matching pixel stay (0,0). A pixel with red
	 * value r fills slot r/5-1, so red 5 gives slot 0 and red 100 gives slot 19. A pixel with red
	 * below 5 or above 104, such as opaque black, marks no slot. A later pixel overwrites an
	 * earlier one in the same slot.
	 */
	public Vector<Point> findStartingPositions(){
		Vector<Point> points = new Vector<Point>();
		
		for (int i=0;i<20;i++){
			Point pt = new Point(0,0);
			points.add(pt);
		}
		
		// the red value of each marked pixel encodes the grid position
		for (int widthscan=0;widthscan<width;widthscan++){
			for (int heightscan=0;heightscan<height;heightscan++){
				int c = this.blockImg.getRGB(widthscan,heightscan);
				
				Color color = new Color(c);
				if(color.getRed() >= 5 && color.getRed() < 105){
					
					if (color.getRed()>0){
					
					}
					int redvalue =color.getRed();
					int pos= (redvalue/5)-1;
					
					
					// Results are in track coordinates, offset by the marker's x/y.
					points.elementAt(pos).x = widthscan + x;
					points.elementAt(pos).y = heightscan + y;
				}
			}
		}
		
		return points;
	}
	
	public void setMarkerType(int markerType){
		this.markerType = markerType;
	}
	
	/**
	 * A zero height gives a horizontal line, otherwise the line is vertical and the width is
	 * ignored. For example, (10,20) with width 50 gives (10,20)-(60,20).
	 */
	public Line2D.Double makeControlLineFromMarker(){
		Point2D.Double pt1 = new Point2D.Double(x,y);
		Point2D.Double pt2 = null;
		if (controlPointHeight==0){
			pt2 = new Point2D.Double(x+controlPointWidth,y);
		}
		else {
			pt2 = new Point2D.Double(x,y+controlPointHeight);
		}
		return new Line2D.Double(pt1,pt2);
	}
	
	public void drawControlPoints(Graphics g,int offsetX, int offsetY,boolean selected){
		if (selected)
			g.setColor(Color.red);
		else
			g.setColor(Color.blue);
		g.drawString(name,offsetX+x, offsetY+y);
		// Only checkpoint markers draw a line. Other marker types show just their name.
		if(markerType ==  MARKER_TYPE_CHECKPOINT_HORIZONTAL){
			g.drawLine(offsetX+x, offsetY+y, offsetX+x + controlPointWidth, offsetY+y);
			g.drawString(name,offsetX+x+controlPointWidth + 1, offsetY+y-1);
		}
		if(markerType ==  MARKER_TYPE_CHECKPOINT_VERTICAL){
			g.drawLine(offsetX+x, offsetY+y, offsetX+x, offsetY+y + controlPointHeight);
			g.drawString(name,offsetX+x + 1, offsetY+y+controlPointHeight);
		}
	}
}
