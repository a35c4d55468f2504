package editor;

/**
 * The track editor's panel; the game keeps only the control-point count that reading a track
 * counts into.
 */
public class TrackPanel {

	public static int numControlPoints = 0;
}
