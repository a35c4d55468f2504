/*
 * Builds each player's table of 360 pre-rendered rotated car sprites, then draws every car each
 * frame by picking a sprite from its heading. createCarImages must run before drawCars, because it
 * fills each car's carImgs and sets the shared static carWidthDiv2 that centers and invalidates
 * every sprite.
 */
package jaltaro.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import other.ImageRotation;

import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.model.Player;

public class CarGraphics {

	final float DEGTORAD = 0.0174533333f;
	final float RADTODEG = 57.2956470f;
	int frametest = 0;
	public Image car1frame = null;
	public Image car360frame[] = null;
	public ImageRotation spinner;
	public static int carWidthDiv2;

	public CarGraphics(ImageLoader il) {
	}

	public CarGraphics(Vector<Player> playerlist) {
	}

	public void createCarImages(ImageLoader loader, Graphics g, Vector<Player> players) {
		for(int i = 0;i<players.size();i++)
		{
			// Index 0 gets the red image and index 1 the green one; any later player reuses
			// whichever image was loaded last.
			if(i==0)
				car1frame = loader.getImage("/"+Renderer.resStr[Renderer.resolution]+"/cars/car_29x29_red.png");
			if(i==1)
				car1frame = loader.getImage("/"+Renderer.resStr[Renderer.resolution]+"/cars/car_29x29_green.png");


			spinner = new ImageRotation(car1frame);
			car360frame = createRotatedCarImages(g, spinner);

			// One half-width is shared by all sprites; it comes from the first frame of the last
			// player processed.
			carWidthDiv2 = car360frame[0].getWidth(null) / 2;
			players.elementAt(i).myCar.carImgs = car360frame;
		}
	}

	public void drawCars(Graphics g, Vector<Player> pArr, Renderer renderer) {

		for(int i=0; i<pArr.size(); i++){

			Player p = pArr.elementAt(i);

			Point pos = p.myCar.getPos();
			// Engine units are divided by COORD_FACTOR and then scaled by the screen ratio of the
			// current resolution.
			int convertedPosX = (int) ((pos.x / Engine.COORD_FACTOR) * Renderer.screenRatio[Renderer.resolution]);
			int convertedPosY = (int) ((pos.y / Engine.COORD_FACTOR) * Renderer.screenRatio[Renderer.resolution]);

			int carX = Renderer.keypointX + convertedPosX - carWidthDiv2;
			int carY = Renderer.keypointY + convertedPosY - carWidthDiv2;
			// The heading is scaled by 1.4 and truncated, so 100 selects frame 140; the result
			// must stay below 360.
			g.drawImage(p.myCar.carImgs[(int) (p.myCar.getDirection() * 1.4)], carX, carY, null);


			// The dirty region covers the sprite plus two extra pixels past its right and bottom
			// edges.
			renderer.invalidate(carX, carY, carX + carWidthDiv2 * 2 + 2, carY + carWidthDiv2 * 2 + 2);
		}

	}

	public static Image[] createRotatedCarImages(Graphics g, ImageRotation rt) {

		BufferedImage[] image = new BufferedImage[360];

		for (int i = 0; i < 360; i++) {


			image[i] = new BufferedImage(rt.getPreferredSize().width, rt.getPreferredSize().height,
					BufferedImage.TYPE_INT_ARGB);
			// rotate is called before painting, so frame i is painted after i + 1 calls.
			rt.rotate(1.0f);
			Graphics frameG = image[i].getGraphics();
			rt.paintComponent(frameG);
			frameG.dispose();

		}
		return image;
	}

	public static void drawCircle(Graphics g, int x, int y, int r) {

		g.drawOval(x - r, y - r, 2 * r, 2 * r);
	}
}
