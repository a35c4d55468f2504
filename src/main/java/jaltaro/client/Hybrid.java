package jaltaro.client;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Shows JaltaroPanel as an applet through init, or in a window through main.
 */
public class Hybrid extends JApplet {

	// Methods
	@Override
	public void init() {
		JaltaroPanel panel = new JaltaroPanel();
		getContentPane().add(panel);
		new Thread(panel).start();
	}

	public static void main( String args[] )
	{
		JaltaroPanel panel = new JaltaroPanel();

		JFrame f = new JFrame( "Engine Development Test Alpha" );

		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add( panel );
		// Sizes the window to the panel's preferred size.
		f.pack();
		f.setVisible(true); 
		// Show it.
		new Thread(panel).start();
	}
}
