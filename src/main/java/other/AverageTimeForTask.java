package other;

/**
 * Averages how long a task takes. logStartSample and logEndSample are called around the task;
 * time is the average duration in ms over the last SAMPLES runs.
 */
public class AverageTimeForTask {

	public static final int SAMPLES = 50;

	public double time = 0;

	private long start;
	private long total;
	private int count;

	public void logStartSample() {
		start = System.nanoTime();
	}

	public void logEndSample() {
		total += System.nanoTime() - start;
		count++;
		if (count == SAMPLES) {
			time = total / (double) count / 1000000.0;
			total = 0;
			count = 0;
		}
	}
}
