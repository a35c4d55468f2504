package jaltaro.engine;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import other.Console;

/**
 * Loads images from the classpath.
 */
public class ImageLoader {

	/**
	 * The image is read completely before it is returned, so its size is known at once. A
	 * missing or unreadable resource gives null.
	 */
	public Image getImage(String path) {
		try {
			return ImageIO.read(getClass().getResource(path));
		} catch (IOException | IllegalArgumentException e) {
			Console.print("cannot load image " + path + ": " + e);
			return null;
		}
	}

	/**
	 * A TYPE_INT_ARGB copy, so transparent pixels read 0.
	 */
	public BufferedImage toBufferedImage(Image img) {
		BufferedImage copy = new BufferedImage(img.getWidth(null), img.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = copy.getGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return copy;
	}
}
