/*
 * Runs as a background thread that records one gamepad binding per direction, in order 0 to 3, by
 * repeatedly asking GamePad.setControlls to bind the current direction on its pad. After a binding
 * succeeds it waits 800 ms before it polls for the next one. Once all four are set it deactivates
 * and idles in 500 ms steps until exit is set. Synchronized accessors let other threads switch it
 * on or stop it.
 */
package jaltaro.ui;

public class ChangeKeys extends Thread {

	private boolean active;
	private long sleepTime = 100;
	private long waitTimeBetweenKeys = 800;
	public boolean lookinKeys = false;
	private GamePad gamePad;
	private boolean exit;
	private int keyToCheck = 0;
	private int numberOfPad;

	public ChangeKeys(GamePad gp, int number) {
		gamePad = gp;
		active = true;
		setKeyToCheck(0);
		numberOfPad = number;
		exit = false;
	}

	public void run() {

		do {
			if (isActive()) {
				try {
					Thread.sleep(sleepTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Resets the pause to 100 ms so the longer pause after a registered key applies to
				// one sleep only.
				setSleepTime(100l);

				if (gamePad.setControlls(numberOfPad, getKeyToCheck())) {
					System.out.println("registered a key.");
					setSleepTime(waitTimeBetweenKeys);
					setKeyToCheck(getKeyToCheck() + 1);

				}
				if (keyToCheck > 3)
					setActive(false);
				System.out.println("active");
			} else {

				System.out.println("done");
				try {
					Thread.sleep(500l);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} while (!exit);
	}

	public synchronized boolean isLookinKeys() {
		return lookinKeys;
	}

	public synchronized void setLookinKeys(boolean lookinKeys) {
		this.lookinKeys = lookinKeys;
	}

	public synchronized long getSleepTime() {
		return sleepTime;
	}

	public synchronized void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public synchronized boolean isActive() {
		return active;
	}

	public synchronized void setActive(boolean active) {
		this.active = active;
		// Both activating and deactivating restart the sequence at direction 0.
		setKeyToCheck(0);
	}

	public synchronized boolean isExit() {
		return exit;
	}

	public synchronized void setExit(boolean exit) {
		this.exit = exit;
	}

	public synchronized int getKeyToCheck() {
		return keyToCheck;
	}

	public synchronized void setKeyToCheck(int keyToCheck) {
		this.keyToCheck = keyToCheck;
	}
}
