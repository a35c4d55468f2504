package jaltaro.ui;

import java.awt.Point;

import jaltaro.engine.Engine;
import jaltaro.model.Player;

/**
 * Follows one player's car on a track larger than the screen. cameraAdjustmentX/Y are where the
 * track's corner is drawn on screen.
 */
public class Camera {

	public int cameraAdjustmentX = 0;
	public int cameraAdjustmentY = 0;

	private Player player;
	private Point screenSize = new Point(0, 0);
	private Point trackSize = new Point(0, 0);

	public Camera(Player player) {
		this.player = player;
	}

	public void setScreenSize(Point size) {
		screenSize = size;
	}

	public void setTrackSize(Point size) {
		trackSize = size;
	}

	/**
	 * Centres the car, kept so the track still covers the screen. On an axis where the track is
	 * smaller than the screen it is centred instead.
	 */
	public void adjustPosition() {
		Point pos = player.myCar.getPos();
		double ratio = Renderer.screenRatio[Renderer.resolution];
		int carX = (int) ((pos.x / Engine.COORD_FACTOR) * ratio);
		int carY = (int) ((pos.y / Engine.COORD_FACTOR) * ratio);
		cameraAdjustmentX = follow(screenSize.x, trackSize.x, carX);
		cameraAdjustmentY = follow(screenSize.y, trackSize.y, carY);
	}

	private int follow(int screen, int track, int car) {
		if (track <= screen)
			return (screen - track) / 2;
		int corner = screen / 2 - car;
		return Math.max(screen - track, Math.min(0, corner));
	}
}
