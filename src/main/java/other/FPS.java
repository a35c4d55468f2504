package other;

/**
 * Counts frames. logFPS is called once a frame; fps holds the frames of the last whole second, 0
 * until one has passed. A frame that took more than twice the average of the last second sets
 * slowFrameFlag and stores its length in slowFrame (ns).
 */
public class FPS {

	public int fps = 0;
	public boolean slowFrameFlag = false;
	public long slowFrame = 0;

	private long secondStart = 0;
	private long lastFrame = 0;
	private int frames = 0;

	public void logFPS() {
		long now = System.nanoTime();
		if (lastFrame == 0) {
			secondStart = now;
			lastFrame = now;
			return;
		}
		long frameTime = now - lastFrame;
		lastFrame = now;
		frames++;
		if (fps > 0 && frameTime > 2 * 1000000000L / fps) {
			slowFrameFlag = true;
			slowFrame = frameTime;
		}
		if (now - secondStart >= 1000000000L) {
			fps = frames;
			frames = 0;
			secondStart = now;
			slowFrameFlag = false;
		}
	}
}
