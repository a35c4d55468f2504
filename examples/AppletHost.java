// Does an applet host's part, which the JDK no longer has: it makes the applet, calls init() and
// start(), and shows it in a 1280x720 window.

import java.awt.Dimension;

import javax.swing.JFrame;

import applet.SlicksApplet;

public class AppletHost {

	public static void main(String[] args) {
		SlicksApplet applet = new SlicksApplet();
		applet.setPreferredSize(new Dimension(1280, 720));
		JFrame f = new JFrame("SlicksApplet");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(applet);
		f.pack();
		applet.init();
		applet.start();
		f.setVisible(true);
	}
}
