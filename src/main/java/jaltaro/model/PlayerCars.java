/*
 * Holds the car sprites that getAvailableCars loads through the given ImageLoader in the order
 * red, white, blue, yellow, so an index into availableCars picks one color.
 */
package jaltaro.model;

import java.awt.Image;
import java.util.Vector;

import jaltaro.engine.ImageLoader;

public class PlayerCars {
	public Vector<Image> availableCars;
	
	
	/******************************************************************
	 * Load cars, one of each color, into availableCars.
	*************************************************************************/
	public void getAvailableCars(ImageLoader il)
	{
		// Replaces any earlier list, so calling again leaves four entries instead of appending
		// more.
		availableCars = new Vector<Image>();
		
		availableCars.add(il.getImage( "/1280x720/cars/car_29x29_red.png" ));
		availableCars.add(il.getImage( "/1280x720/cars/car_29x29_white.png" ));
		availableCars.add(il.getImage( "/1280x720/cars/car_29x29_blue.png" ));
		availableCars.add(il.getImage( "/1280x720/cars/car_29x29_yellow.png" ));
	}
}
