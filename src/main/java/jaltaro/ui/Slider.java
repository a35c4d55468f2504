package jaltaro.ui;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A horizontal fader: a knob dragged along a base widthPx wide. The amount maps the knob's
 * position from min at the left to max at the right; it starts at max.
 */
public class Slider {

	private int x, y, max, min, widthPx;
	private Image baseImage, knobImage;
	private int knobX;
	private boolean dragging = false;

	public Slider(int x, int y, int max, int min, Image baseImage, Image knobImage, int widthPx) {
		this.x = x;
		this.y = y;
		this.max = max;
		this.min = min;
		this.baseImage = baseImage;
		this.knobImage = knobImage;
		this.widthPx = widthPx;
		knobX = widthPx;
	}

	public void paint(Graphics g) {
		g.drawImage(baseImage, x, y, null);
		g.drawImage(knobImage, x + knobX - knobImage.getWidth(null) / 2, y, null);
	}

	/**
	 * Starts a drag when the point is on the knob.
	 */
	public void startDrag(int px, int py) {
		int half = knobImage.getWidth(null) / 2;
		int left = x + knobX - half;
		if (px >= left && px <= left + 2 * half && py >= y && py <= y + knobImage.getHeight(null))
			dragging = true;
	}

	public boolean isDragging() {
		return dragging;
	}

	/**
	 * Moves the knob to px, kept within the width.
	 */
	public void drag(int px) {
		knobX = Math.max(0, Math.min(widthPx, px - x));
	}

	public void stopDrag() {
		dragging = false;
	}

	public int getAmount() {
		return min + (max - min) * knobX / widthPx;
	}
}
