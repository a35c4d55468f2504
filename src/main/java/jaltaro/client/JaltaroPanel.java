package jaltaro.client;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import other.Console;

import jaltaro.engine.ControlInterface;
import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.sound.SoundMan;
import jaltaro.sound.SoundManNull;
import jaltaro.sound.SoundManager;
import jaltaro.ui.Renderer;

/**
 * Creates the game's parts and joins them: each update is one frame of engine and renderer. Mouse
 * events and Swing painting take the same lock as a frame, so they reach the engine between
 * frames.
 */
public class JaltaroPanel extends JPanel implements Runnable, MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	public static int WIDTH = 1280, HEIGHT = 720;
	public static boolean stop = false;

	/** Length of one physics step, in ns. */
	private static final long PHYSICS_STEP = 20 * 1000 * 1000;

	private final Object frameLock = new Object();

	BufferStrategy strategy;
	DisplayMode displayMode;
	ImageLoader loader;
	SoundMan sm;
	KeyboardInput keyboard;
	ControlInterface ci;
	Renderer renderer;
	Engine engine;

	private long lastFrameTime = 0;
	private long carriedTime = 0;
	private boolean escapeHeld = false;

	public JaltaroPanel() {
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		setFocusable(true);
	}

	public void setBufferStrategy(BufferStrategy strategy) {
		this.strategy = strategy;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		WIDTH = displayMode.getWidth();
		HEIGHT = displayMode.getHeight();
	}

	public void init() {
		loader = new ImageLoader();
		try {
			sm = new SoundManager();
		} catch (Throwable e) {
			Console.print("no sound device, running silent: " + e);
			sm = new SoundManNull();
		}
		sm.play();
		keyboard = new KeyboardInput();
		addKeyListener(keyboard);
		ci = new ControlInterface();
		Dimension dim = new Dimension(WIDTH, HEIGHT);
		if (strategy != null)
			renderer = new Renderer(loader, null, strategy, displayMode, dim, getToolkit(), sm);
		else
			renderer = new Renderer(loader, new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB), null, dim, getToolkit(), sm);
		engine = new Engine(renderer, keyboard, sm, ci);
		Engine.state = 1;
	}

	/**
	 * One frame: the engine takes the fixed physics steps due since the last frame, the
	 * remainder carried to the next, then the renderer draws with g.
	 */
	@Override
	public void update(Graphics g) {
		synchronized (frameLock) {
			long now = System.nanoTime();
			if (lastFrameTime != 0)
				carriedTime += now - lastFrameTime;
			lastFrameTime = now;
			int ticks = (int) (carriedTime / PHYSICS_STEP);
			carriedTime %= PHYSICS_STEP;

			boolean escape = keyboard.currentKeys[KeyEvent.VK_ESCAPE];
			if (escape && !escapeHeld)
				ci.checkEscapeKey(keyboard.currentKeys);
			escapeHeld = escape;

			engine.update(ticks);
			g.setClip(0, 0, WIDTH, HEIGHT);
			renderer.receiveGraphicsObject(g);
			renderer.update(ticks);
		}
	}

	/**
	 * The windowed and applet loop.
	 */
	@Override
	public void run() {
		init();
		addMouseListener(this);
		addMouseMotionListener(this);
		requestFocusInWindow();
		while (!stop) {
			Graphics g = getGraphics();
			if (g != null) {
				update(g);
				g.dispose();
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				break;
			}
		}
		System.exit(0);
	}

	/**
	 * Shows the last frame; after a change of size the renderer first gets an image of the new
	 * size.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		synchronized (frameLock) {
			if (renderer == null || strategy != null) {
				super.paintComponent(g);
			} else if (getWidth() != WIDTH || getHeight() != HEIGHT) {
				WIDTH = getWidth();
				HEIGHT = getHeight();
				renderer.repaint(g, new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB), WIDTH, HEIGHT);
			} else {
				renderer.paint(g);
			}
		}
	}

	/**
	 * Hands one mouse event to the engine between frames. An exception is reported and the game
	 * goes on.
	 */
	private void toEngine(MouseEvent e) {
		if (engine == null)
			return;
		synchronized (frameLock) {
			switch (e.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				engine.mouseClicked(e);
				break;
			case MouseEvent.MOUSE_PRESSED:
				engine.mousePressed(e);
				break;
			case MouseEvent.MOUSE_RELEASED:
				engine.mouseReleased(e);
				break;
			default:
				engine.mouseMoved(e);
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		toEngine(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		toEngine(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		toEngine(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		toEngine(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		toEngine(e);
	}
}
