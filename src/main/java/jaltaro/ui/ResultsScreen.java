package jaltaro.ui;

import java.awt.Graphics;
import java.util.Vector;

import other.Console;
import other.SimpleFont;

import jaltaro.client.JaltaroPanel;

/**
 *
 * Knows the names, placement and times of the drivers, as well as how to display them.
 *
 */
public class ResultsScreen {
    /**
     * Static, so building any ResultsScreen replaces the font used by every instance.
     */
    static SimpleFont resultsFont;
    public Vector<String> names;
    public Vector<String> times;

    /**
     * Constructor
     * @param font The font to use for drawing the results
     */
    public ResultsScreen(SimpleFont font){
        resultsFont = font;
        names = new Vector<String>();
        times = new Vector<String>();
    }

    /**
     * Adds a result for printing
     * @param name The name of the driver
     * @param time The time of the driver
     */
    public void addResult(String name, String time){
        Console.print("adding "+name+" with time "+time);
        // Each entry is copied as a new String. A null name or time throws here.
        names.add(new String(name));
        times.add(new String(time));
    }

    /**
     * Draws the results-table
     * @param g Graphics-instance to draw to
     */
    public void drawResults(Graphics g){
        // Three columns a quarter of the panel width apart. With WIDTH 1280 they are 320 left of
        // centre, at centre, and 320 right.
        int posX = Menu.scrCenter-JaltaroPanel.WIDTH/4;
        int nameX = Menu.scrCenter;
        int timeX = Menu.scrCenter+JaltaroPanel.WIDTH/4;
        int y = Menu.thirdHeight;
        int rowHeight = resultsFont.getHeight()+5;

        // names and times are read in parallel, so times needs at least as many entries as names.
        for(int i=0; i<names.size(); i++){
            resultsFont.PrintString(g, posX, y+(rowHeight*i), ""+(i+1), 0, 0);
            resultsFont.PrintString(g, nameX, y+(rowHeight*i), names.elementAt(i).toString(), SimpleFont.HCENTER, 0);
            resultsFont.PrintString(g, timeX, y+(rowHeight*i), times.elementAt(i).toString(), SimpleFont.HCENTER, 0);
            // After the first row, y moves down one row to fit a separator line. Every later entry
            // is therefore drawn one row lower.
            if (i==0){
                y += rowHeight;
                resultsFont.PrintString(g, nameX, y+(rowHeight*i), "::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::", SimpleFont.HCENTER, 0);
            }
        }
    }
}
