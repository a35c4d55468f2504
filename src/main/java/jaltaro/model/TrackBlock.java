/*
 * Represents one placeable image piece of a track: its layer type, world position (x, y), scaled
 * local position, size and source filenames. Rotation keeps an unrotated copy padded onto a larger
 * square canvas and always rotates that copy to an absolute angle, then crops the result and
 * resets width and height to the cropped size. Track reads getLocalXY, getWH and blockImg to find
 * the ground under a pixel.
 */
package jaltaro.model;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import other.ImageRotation;

public class TrackBlock {
	private static final long serialVersionUID = 1L;
	public String name;  
	/**
	 * Layer codes compared against type; they are plain static ints, not final, and no code uses
	 * the value 5.
	 */
	public static int BLOCK_TYPE_BACKGROUND = 0; 
	public static int BLOCK_TYPE_TRACK = 1;
	public static int BLOCK_TYPE_SOLID = 2; 
	public static int BLOCK_TYPE_OBJECT = 3;
	public static int BLOCK_TYPE_MARKER = 4; 
	
	public static int BLOCK_TYPE_CREATED = 6;
	public static int BLOCK_TYPE_UNDER_CARS= 7;
	public static int BLOCK_TYPE_SHADOW= 8;
	public static int BLOCK_TYPE_INVISIBLE= 9;
	public int type;
	public BufferedImage tempImg;
	public BufferedImage blockImg;
	/**
	 * Null until the first rotation, which creates it; later rotations start from it so angles do
	 * not build on one another.
	 */
	public BufferedImage unRotatedImg;
	public BufferedImage collisionImg;
	public String filename;
	public String heightmapname;
	public String collisionname;

	public int x;
	public int y;
	public int localX;
	public int localY;
	public int width;
	public int height;
	public float rotationDegree = 0.0f;


	public TrackBlock(String name) {
		this.name = name;
	}

	public TrackBlock(){
		
	}
	
	/**
	 * Copies the names with fresh Strings but shares the same blockImg; rotation state,
	 * unRotatedImg and collisionImg are not copied, so the copy rotates as if never rotated
	 * before. A null heightmapname or collisionname stays null through the caught
	 * NullPointerException, while a null name or filename throws.
	 */
	public TrackBlock(TrackBlock selectedPiece) {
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

	public void setFilename(String file) {
		this.filename = file;
	}

	public String getFilename() {
		return this.filename;
	}

	public String toString() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setXY(Point pos) {
		this.x = pos.x;
		this.y = pos.y;
	}

	public void setWH(Point pos) {
		this.width = pos.x;
		this.height = pos.y;
	}

	/**
	 * At ratio 1.0 pos is used directly; otherwise getScaledXY scales the stored x and y, so block
	 * x=400,y=200 at ratio 0.75 gives local (300,150).
	 */
	public void setXYScaled(Point pos, double ratio) {
		if (ratio != 1.0) {
			Point scaledpoint = getScaledXY(ratio, pos);
			this.localX = scaledpoint.x;
			this.localY = scaledpoint.y;
		} else {
			this.localX = pos.x;
			this.localY = pos.y;
		}
	}

	public Point getXY() {
		return new Point(x, y);
	}

	public Point getLocalXY() {
		return new Point(localX, localY);
	}

	public Point getWH() {
		return new Point(width, height);
	}

	public Point getScaledXY(double ratio, Point original) {
		Point p = new Point(x, y);
		p.x = (int) (p.x * ratio);
		p.y = (int) (p.y * ratio);
		return p;
	}

	/**
	 * Keeps the angle at 0 or above: at 10 degrees, turning left by 15 gives -5, which wraps to
	 * 355.
	 */
	public void rotateLeft(float degree) {

		rotationDegree -= degree;
		if (rotationDegree < 0) {
			rotationDegree += 360;
		}
		rotateOriginalImage(rotationDegree, true);
	}

	public void rotateRight(float degree) {

		rotationDegree += degree;
		// Only values above 360 wrap, so exactly 360 is kept as is.
		if (rotationDegree > 360) {
			rotationDegree -= 360;
		}
		rotateOriginalImage(rotationDegree, true);
	}

	/**
	 * Draws the current image once onto a square canvas 1.5 times its longer side so rotated
	 * corners are not clipped: a 100x60 image gets a 150x150 canvas and sits at (25,45). The
	 * degree is an absolute angle applied to that canvas each time.
	 */
	public void rotateOriginalImage(float degree, boolean masked) {
		BufferedImage image = null;
		int originalW = 0;
		int originalH = 0;
		int rotationW = 0;
		int rotationH = 0;
		if (unRotatedImg == null) { // first time, center the image on a larger square canvas.

			originalW = blockImg.getWidth();
			originalH = blockImg.getHeight();

			if (originalW != originalH) {

				if (originalW > originalH) {
					rotationW = originalW;
					rotationH = originalW;
				} else {
					rotationH = originalH;
					rotationW = originalH;
				}
			} else {
				rotationH = originalH;
				rotationW = originalH;
			}
			rotationH *= 1.5;
			rotationW *= 1.5;

			int x = ((rotationW / 2) - (originalW / 2));
			int y = ((rotationH / 2) - (originalH / 2));

			int type = BufferedImage.TYPE_INT_ARGB;

			unRotatedImg = new BufferedImage(rotationW, rotationH, type);
			unRotatedImg.getGraphics().drawImage(blockImg, x, y, null);
			
		} 
		else {
			rotationW = unRotatedImg.getWidth();
			rotationH = unRotatedImg.getHeight();
			originalW = unRotatedImg.getWidth();
			originalH = unRotatedImg.getHeight();
		}
		ImageRotation ir = new ImageRotation(unRotatedImg);

		image = new BufferedImage(rotationW, rotationH, unRotatedImg.getType());

		ir.rotate(degree);
		ir.paintComponent(image.getGraphics());

		blockImg = cropImage(image);

		this.width = blockImg.getWidth(null);
		this.height = blockImg.getHeight(null);
	}


	/**
	 * Uses the first and last rows and columns that hold a nonzero pixel as the crop bounds. An
	 * image with no such pixel leaves all four bounds at 0 and returns a 1x1 image.
	 */
	public BufferedImage cropImage(BufferedImage img) { // crops the image to its
														// non-transparent area

		int top = 0, bottom = img.getHeight();
		int left = 0, right = img.getWidth();

		// top
		boolean foundfirst = false;
		int lastX = 0, lastY = 0;
		for (int i = 0; i < img.getHeight(); i++) {
			for (int j = 0; j < img.getWidth(); j++) {
				if (img.getRGB(j, i) != 0) {
					if (!foundfirst) {
						top = i;
						foundfirst = true;
					}
					lastY = i;
				}
			}
		}

		bottom = lastY;
		// left
		foundfirst = false;
		for (int i = 0; i < img.getWidth(); i++) {
			for (int j = 0; j < img.getHeight(); j++) {
				if (img.getRGB(i, j) != 0) {
					if (!foundfirst) {
						left = i;
						foundfirst = true;
					}
					lastX = i;
				}
			}
		}
		right = lastX;
		int width = right - left + 1;
		int height = bottom - top + 1;
		
		BufferedImage cropped = new BufferedImage(width, height, img.getType());

		cropped.getGraphics().drawImage(img, -left, -top, null);
		return cropped;
	}

	public Point getImageWH() {
		return new Point(blockImg.getWidth(), blockImg.getHeight());
	}

	/**
	 * When scaled, only the corner is scaled; the outline keeps the unscaled width and height.
	 */
	public void drawOutline(Graphics g, Color color, double ratio, int offsetX, int offsetY) {
		g.setColor(color);

		if (ratio != 1.0) {
			Point xy = getScaledXY(ratio,getXY());
			Point wh = getWH();
			g.drawRect(offsetX + xy.x,offsetY + xy.y,wh.x,wh.y);
		} else
			g.drawRect(offsetX + x,offsetY + y,width,height);
	}

}
