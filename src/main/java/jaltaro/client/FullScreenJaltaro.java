/*
 * Shows a JaltaroPanel in an undecorated frame on the default screen device in full-screen mode,
 * with the cursor hidden, and passes every mouse event the frame receives to the panel unchanged.
 * main builds the object and runs it on a new thread. run switches to full screen, creates a
 * two-buffer strategy, sizes the panel to the display mode, hands it the strategy and mode, and
 * calls init. It then loops: fetch draw graphics, panel.update, show. The loop ends when the
 * static JaltaroPanel.stop is set, and the finally block leaves full-screen mode and exits the
 * JVM.
 */
package jaltaro.client;

import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import other.Console;

/**
 * Runs JaltaroPanel in an undecorated full-screen frame and forwards the frame's mouse events to
 * it.
 */
public class FullScreenJaltaro implements Runnable, MouseListener, MouseMotionListener {
	
	/**
	 * Set true at construction and cleared only inside run's render loop once JaltaroPanel.stop is
	 * seen.
	 */
	private boolean running;
	GraphicsDevice device;
	JaltaroPanel panel;
	JFrame frame;
    
	public FullScreenJaltaro() {
		Console.print("Create FullScreenJaltaro Object");
		frame = new JFrame();
		frame.setUndecorated(true);

		panel = new JaltaroPanel();
		running = true;
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Get the local graphics devices
		device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		frame.addMouseListener(this);
		frame.addMouseMotionListener(this);

		// hide cursor in here
		hideMouse();
	}

	@Override
	public void run() {
		try {
			// The frame goes full screen first because createBufferStrategy needs a displayable
			// component; the display mode read afterwards gives the screen size the panel is
			// fitted to.
			device.setFullScreenWindow(frame);
			DisplayMode displayMode = device.getDisplayMode();
			frame.createBufferStrategy(2);
			BufferStrategy strategy = frame.getBufferStrategy();


			int w = displayMode.getWidth();
			int h = displayMode.getHeight();
			panel.setSize(w, h);

			Console.print("found screen w:"+w+", h:"+h+" flipping="
					+ strategy.getCapabilities().isPageFlipping() );


			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					device.setFullScreenWindow(null);
					frame.setVisible(false);
					System.exit(0);
				}
			});

			Graphics g = strategy.getDrawGraphics();


			
			// setup graphics context and display mode, then initialize the panel
			frame.add(panel);
			// The panel gets the strategy and display mode before init, so init can rely on both.
			panel.setBufferStrategy(strategy);
			panel.setDisplayMode(displayMode);
			panel.init();
			panel.requestFocusInWindow();

			// Renders one frame per pass with no sleep, until JaltaroPanel.stop is set.
			while (running) {

				// A fresh draw graphics is taken each pass, as BufferStrategy expects, and show
				// then presents the back buffer.
				g = strategy.getDrawGraphics();
				panel.update(g);

				strategy.show();

				// stop is checked after show, so the frame drawn in that pass is still displayed
				// before the loop ends.
				if( JaltaroPanel.stop )
					running=false;

			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			// Runs after a normal end of the loop and after a caught exception alike; System.exit
			// ends the process, so nothing after run matters.
			Console.print("do we clean up?");
			device.setFullScreenWindow(null);
			frame.setVisible(false);
			System.exit(0);

		}



	}



	public static void main (String argv[]) {
		Console.print("main()");
		
		FullScreenJaltaro t = new FullScreenJaltaro();
		Thread th = new Thread( t );
		th.start();



	}
	// mouse controls
	@Override
	public void mouseClicked(MouseEvent e) {
		Console.print("mouseclick");
		panel.mouseClicked(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		panel.mouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		panel.mouseExited(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		panel.mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		panel.mouseReleased(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		panel.mouseDragged(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		panel.mouseMoved(e);
	}
	//method to hide mouse when in fulscreen mode!
	public void hideMouse(){
		// A new ARGB BufferedImage is all zero, so the 3x3 cursor is fully transparent, which
		// hides the pointer over the frame.
		frame.setCursor(frame.getToolkit().createCustomCursor(
				new BufferedImage(3,3,BufferedImage.TYPE_INT_ARGB), new Point( 0, 0 ), "null" ));
	}
}
