package other;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A component holding an image that paints it turned about its centre. rotate adds to the angle,
 * which turns clockwise on screen.
 */
public class ImageRotation extends JComponent {

	private static final long serialVersionUID = 1L;

	private Image image;
	private double degrees = 0;

	public ImageRotation(Image image) {
		this.image = image;
	}

	public void rotate(float degrees) {
		this.degrees += degrees;
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		Dimension size = getPreferredSize();
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.rotate(Math.toRadians(degrees), size.width / 2.0, size.height / 2.0);
		g2d.drawImage(image, 0, 0, null);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(image.getWidth(null), image.getHeight(null));
	}
}
