/*
 * Draws each game frame into a back buffer, which is either a BufferStrategy's draw graphics or an
 * offscreen image, and chooses what to draw from Engine.state. The full-screen and windowed
 * constructors store the graphics resources and call initMenus to build the fonts, menu, mouse and
 * race UI; the minimal constructor leaves these for the receive methods and a later initMenus
 * call. passModelToRenderer must run before the loading-track state, which builds the car, track
 * and camera graphics once modelLoaded is set. In race states the track is redrawn in full when it
 * scrolls or when a buffer is flagged, and otherwise only inside the rectangles recorded by
 * invalidate. The static keypointX and keypointY hold the screen offset of the track's top-left
 * corner, which the track, lamps and camera code all use.
 */
package jaltaro.ui;

import applet.SlicksApplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.ImageObserver;

import other.AverageTimeForTask;
import other.Console;
import other.FPS;
import other.SimpleFont;

import jaltaro.client.JaltaroPanel;
import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.model.Model;
import jaltaro.model.Track;
import jaltaro.model.Vector2;
import jaltaro.sound.SoundMan;

/**
 * Passes itself as the ImageObserver to every drawImage call here.
 */
public class Renderer implements ImageObserver {

    //Globally accessible renderer related variables
    public static int resolution = 1;
    /**
     * When true, update draws the game-state name, frame rate and average render and engine times
     * in the top-left corner, and marks that area for redraw.
     */
    public static boolean showDebug = false;

   
    //Map resolution defines array:
    public static int RES_800x600 = 0;
    /**
     * These are indices into resStr and screenRatio; the ratios are scaled against 1280 pixels of
     * width, so 800/1280 = 0.625 and 1920/1280 = 1.5.
     */
    public static int RES_1280x720 = 1;
    public static int RES_1920x1080 = 2;
    /**
     * This request flag is read in the race branch of update, which steps resolution by one and
     * then clears it; trackResDown works the same way downward.
     */
    public static boolean trackResUp = false;
    /**
     * Per-buffer limit on recorded rectangles; invalidate ignores calls once a buffer's count
     * reaches it.
     */
    public static int MAX_INVALID_RECT = 256;
    public static boolean trackResDown = false;
    /**
     * Set by changeTrackSize when the track's local width exceeds the screen width; while it is
     * true, update moves the keypoints from the camera every race frame.
     */
    public boolean trackLargerThanScreen = false;
    public static String resStr[] = { "800x600", "1280x720", "1920x1080"};
    public static double screenRatio[] = {0.625, 1.0, 1.5};
    
    //Graphical elements
    public ImageLoader myLoader;
    public MenuMouse myMouse;
    public CarGraphics cars;
    public Menu menu;
    public TrackGraphics trackG;
    public Model renderModel;
    /**
     * Created in the loading-track state to follow the first player.
     */
    public static Camera cam;
    Toolkit tk;
    SimpleFont bluefont;
    SimpleFont timefont;
    public TimeGraphics timeG;
    public RaceUI raceUI;
    Dimension dim;
    FPS framesPerSec;
    AverageTimeForTask avgRender;
    
    //graphic objects needed by the renderer
    Graphics g;
    Graphics bufferGraphics;
    BufferStrategy strategy;
    DisplayMode displayMode;
    /**
     * Stays 1 unless receiveBufferStrategy finds page flipping, which sets it to 2.
     */
    int maxBuffers = 1;
    int currentBuffer = 0;
    /**
     * Indexed by currentBuffer; a true entry makes the next race frame for that buffer draw the
     * whole track instead of only the invalid rectangles.
     */
    boolean fullDrawNeeded[] = new boolean[2];
    public Image offscreen;
    
    //used for measuring stuff only
    long measureThis;
    
    //public position for drawing the track = keypoint
    public static int keypointX = 0;
    public static int keypointY = 0;
    

    //Flags/Conditions for successful loading
    public boolean menuLoaded = false;
    public boolean modelLoaded = false;

    //pointer to soundmanager
    private SoundMan sm;
    
    /**
     * invalidRect[buffer][i] holds {x, y, width, height} for rectangle i of that buffer.
     */
    private int[][][] invalidRect = new int[2][MAX_INVALID_RECT][4];
    private int[] invalidCount = new int[2];

    /**
     * Only a non-page-flipping strategy outside an applet sets this true; while it is false, every
     * race frame redraws the whole track.
     */
    private boolean optimizedDraw = false;
    
    //USED for full screen constructor
    public Renderer(ImageLoader il, Image offscreen, BufferStrategy strat, DisplayMode myDisplay, Dimension mydim, Toolkit mytk, SoundMan sm) {
        Console.print("fullscreen renderer init");
        this.offscreen = offscreen;
        // Must come before initMenus, so that initMenus takes bufferGraphics from the strategy and
        // not from the offscreen image.
        receiveBufferStrategy(strat);  
        displayMode = myDisplay;
        dim = mydim;
        tk = mytk;
        myLoader = il;
        this.sm = sm;
        initMenus();
    }

    //USED for windowed constructor
    public Renderer(ImageLoader il, Image offscreen, Graphics g, Dimension mydim, Toolkit mytk, SoundMan sm) {
        Console.print("windowed renderer init");
        this.offscreen = offscreen;
        // In windowed mode update ends by copying the offscreen image onto this graphics object.
        this.g = g;
        dim = mydim;
        tk = mytk;
        myLoader = il;
        this.sm = sm;
        initMenus();
    }

    //minimal constructor, no graphics context and no menus
    public Renderer(ImageLoader il, Toolkit mytk, SoundMan sm) {
        // Without initMenus, bufferGraphics, menu and the fonts stay null, so the receive methods
        // and initMenus must run before update is used.
        Console.print("renderer MINIMAL init");
        tk = mytk;
        this.sm = sm;
        myLoader = il;
    }
    
    /**
     * Stores corner coordinates as a width and height, so invalidate(10, 100, 100, 200) records
     * {10, 100, 90, 100} for the current buffer; update clears the list after redrawing it.
     */
    public void invalidate(int x, int y, int x2, int y2){
        //records a rectangle of the current buffer to be redrawn
        if(invalidCount[currentBuffer] < MAX_INVALID_RECT){
            int i = invalidCount[currentBuffer];
            invalidRect[currentBuffer][i][0] = x;
            invalidRect[currentBuffer][i][1] = y;
            invalidRect[currentBuffer][i][2] = x2-x;
            invalidRect[currentBuffer][i][3] = y2-y;
            invalidCount[currentBuffer]++;
        }
    }
    
    public void receiveOffScreenImageForBasicDoubleBuffering(Image offscreen){
        this.offscreen = offscreen;
        if (offscreen == null){
            Console.print("XXX offscreen is null");
        } else {
            Console.print("XXX offscreen should be OK");
        }
    }
    
    public void receiveImageLoader(ImageLoader il) {
        this.myLoader = il;
    }

    /**
     * Applets never use optimized drawing; a page-flipping strategy tracks two buffers and redraws
     * in full; any other strategy redraws only the invalid rectangles when the track is not
     * scrolling.
     */
    public void receiveBufferStrategy(BufferStrategy strat){
            this.strategy = strat;
            if(SlicksApplet.isApplet){
                optimizedDraw = false;
            } else if (strat.getCapabilities().isPageFlipping()) {
                Console.print("OPTDRAW true");
                optimizedDraw = false;
                maxBuffers = 2;
            } else {
                Console.print("OPTDRAW true");
                optimizedDraw = true;
            }
    }


    public void receiveDimensions(Dimension mydim) {
        dim = mydim;
    }

    public void receiveGraphicsObject(Graphics mygr) {
        this.g = mygr;
    }

    /**
     * bufferGraphics comes from the strategy when one is set; otherwise offscreen must already be
     * non-null.
     */
    public void initMenus() {
        Console.print("Renderer init");
        framesPerSec = new FPS();
        avgRender = new AverageTimeForTask();
        if (strategy != null) {
            Console.print("HELLO! get strategy for buffergraphics");
            bufferGraphics = strategy.getDrawGraphics();
        } else {
            Console.print("HELLO ! get graphics for ordinary buffergraphics");
            bufferGraphics = offscreen.getGraphics();
        }

        Console.print("Font and Menu init");
        bluefont = new SimpleFont(myLoader, "/fonts/bluefont.png", 13, 15);

        menu = new Menu(myLoader, bluefont, sm);

        timefont = new SimpleFont(myLoader, "/fonts/timefont.png", 49, 48);
        timeG = new TimeGraphics(timefont);

        raceUI = new RaceUI();
        raceUI.setFont(bluefont);

        Console.print("Mouse init");
        myMouse = new MenuMouse(myLoader);

        Console.print("Lamps");
        raceUI.lamps = new StartLamps(myLoader);

        Console.print("Finished Renderer Init");
    }

    public void getFont() {
    }

    /**
     * Requires initMenus to have run, because menu.model is read here.
     */
    public void passModelToRenderer(Model mymodel) {
        Console.print("passing the model to Renderer and Menu");
        renderModel = mymodel;
        renderModel.passMe(menu.model);
    }

    public void paint(Graphics g) {
        Console.print("paint");
        // Draw the current frame to the screen
        g.drawImage(offscreen, 0, 0, this);
    }

    /**
     * Called on a resize: it flags both buffers for a full draw, binds bufferGraphics to the new
     * offscreen image, re-lays out the menu, re-centres the track and copies the image to g.
     */
    public void repaint(Graphics g, Image off, int width, int height) {
        Console.print("REPAINT");
        dim.setSize(width, height);
        fullDrawNeeded[0] = true;
        fullDrawNeeded[1] = true;
        this.offscreen = off;
        this.bufferGraphics = offscreen.getGraphics();
        if (menu != null) {
            menu.resizeMenu();
        }
        changeTrackSize(resolution);
        g.drawImage(offscreen, 0, 0, this);
   }

    /**
     * Records the resolution index and re-centres the track; for example, a 1280-wide screen and a
     * 1600-wide track give keypointX = 640 - 800 = -160, and update treats a negative keypoint as
     * scrolling.
     */
    public void changeTrackSize(int imagenr){
        
        Console.print("CHANGESIZE");
        resolution = imagenr;
        
        // Only the widths are compared; when the track is wider, the camera is given the new
        // screen and track sizes.
        if(trackG != null && dim != null) {
            if (renderModel.track.localW > dim.width) {
                Console.print("trackLargerThanScreen = true");
                trackLargerThanScreen = true;
                if (cam != null){
                    setCameraFocus();                    
                }
            } else {
                trackLargerThanScreen = false;
            }
        }

        if(trackG != null){
            Console.print("1setting keypoints and clips, dim: " + dim.width + " , " + dim.height);
            keypointX = (dim.width / 2) - (renderModel.track.localW / 2);
            keypointY = (dim.height / 2) - (renderModel.track.localH / 2);
            // Blacks the buffer so pixels from the previous size don't remain outside the new
            // track area, and flags both buffers so the next frames draw the whole track again.
            bufferGraphics.setClip(0, 0, dim.width, dim.width);
            bufferGraphics.setColor(Color.black);
            bufferGraphics.fillRect(0, 0, dim.width, dim.width);
            fullDrawNeeded[0] = true;
            fullDrawNeeded[1] = true;
            JaltaroPanel.WIDTH = dim.width;
            JaltaroPanel.HEIGHT = dim.height;
        }
    }

    /**
     * trackGraphicsLoaded is cleared while the track pieces and car images are rebuilt at the
     * current resolution, and set again afterwards.
     */
    public void reloadAllImages(){

        if(trackG != null) {
            renderModel.trackGraphicsLoaded = false;
            Console.print("RELOAD");
            trackG.loadTrackImages(myLoader, renderModel.track);

            cars.createCarImages(myLoader, bufferGraphics, renderModel.players);
            renderModel.trackGraphicsLoaded = true;
        }
        
            // Re-centres on the track size that the reload produced and blacks the buffer.
            if (trackG != null) {
            Console.print("2setting keypoints and clips, dim: " + dim.width + " , " + dim.height);
            keypointX = (dim.width / 2) - (renderModel.track.localW / 2);
            keypointY = (dim.height / 2) - (renderModel.track.localH / 2);
            bufferGraphics.setClip(0, 0, dim.width, dim.width);
            bufferGraphics.setColor(Color.black);
            bufferGraphics.fillRect(0, 0, dim.width, dim.width);
        }
    }

    /**
     * Paints black bars over the margins around a track smaller than the screen; for a 1280-wide
     * screen and a 1000-wide track, horizontalspace is 280, so 140-pixel bars go at x 0 and x
     * 1140.
     */
    public void wipeblackareas(){
        int horizontalspace = 0;
        int verticalspace = 0;
            //track dimensions (localW)
            if(renderModel.track.localW < dim.width) {
                horizontalspace = (dim.width - renderModel.track.localW);
            }
            if(renderModel.track.localH < dim.height) {
                verticalspace = (dim.height - renderModel.track.localH);
            }

            bufferGraphics.setClip(0, 0, dim.width, dim.height);
            bufferGraphics.setColor(Color.black);
            if (horizontalspace > 0){
                bufferGraphics.fillRect(0, 0, horizontalspace/2, dim.height);
                bufferGraphics.fillRect(dim.width-(horizontalspace/2), 0, horizontalspace/2, dim.height);
            }
            if (verticalspace > 0){
                bufferGraphics.fillRect(0, 0, dim.width, verticalspace/2);
                bufferGraphics.fillRect(0, dim.height-(verticalspace/2), dim.width, verticalspace/2);
            }
    }

    public void clearscreen(){
        bufferGraphics.setClip(0, 0, dim.width, dim.width);
        bufferGraphics.setColor(Color.black);
        bufferGraphics.fillRect(0, 0, dim.width, dim.width);
    }
    /**
     * Renders one frame into bufferGraphics for the current Engine.state, then adds the debug
     * overlay and, without a strategy, copies the frame to the screen.
     */
    public void update(int elapsedTime) {
        avgRender.logStartSample();
       
        switch (Engine.state) {

            case 0: // loading app
                clearscreen();
                break;

            case 1: // main menu
                clearscreen();
                if (menu != null) {
                    // The clip bounds of g are only logged.
                    Shape clipshape = g.getClip();
                    Rectangle rect = clipshape.getBounds();
                    Console.print("clip in renderer: x" + rect.x + " y" + rect.y + " w" + rect.width + "," + rect.height);
                    
                    menu.drawMenu(bufferGraphics);

                    if (myMouse != null) {
                        // The mouse and its trail are drawn, and the background scrolls, only once
                        // neither coordinate is 0.
                        if (myMouse.mousePos.x != 0 && myMouse.mousePos.y != 0) {
                            myMouse.drawMouseTrailPoints((Graphics2D) bufferGraphics);

                            myMouse.drawMouse(bufferGraphics, myMouse.mousePos.x, myMouse.mousePos.y);

                            //Retrieve mouse-vector

                            Vector2 vec = myMouse.getMouseVector2();

                            //scrolling the background
                            menu.scrollBackGround(vec);
                        }
                    }
                }

                // The trail point is recorded every menu frame, even when menu is null.
                myMouse.setMouseTrailPoint(myMouse.trail[myMouse.listPos]);
                break;

            case 2:
            case 4:
            case 5:

                //Clear the screen
                clearscreen();

                if (menu != null) {

                    //Draw the menu
                    menu.drawMenu(bufferGraphics);

                    if (myMouse != null) {
                        //Draw mouse trail

                        myMouse.drawMouseTrailPoints((Graphics2D) bufferGraphics);

                        myMouse.drawMouse(bufferGraphics, myMouse.mousePos.x, myMouse.mousePos.y);

                        //Retrieve mouse-vector
                        Vector2 vec = myMouse.getMouseVector2();

                        //Pass it to the background-scrolling procedure
                        menu.scrollBackGround(vec);
                    }
                }


                myMouse.setMouseTrailPoint(myMouse.trail[myMouse.listPos]);

                break;
                
            case 3:
            case 7:

                // A negative keypoint means the track's top-left corner is off screen, so the
                // camera is scrolling it and any partial redraw would leave stale pixels.
                boolean scrolling = (keypointX < 0 || keypointY < 0);

                // A full redraw happens while scrolling, when optimized drawing is off, or when
                // this buffer is flagged; a scrolling frame keeps the flag set, so the first frame
                // after scrolling stops is also full.
                if (scrolling || !optimizedDraw || (!scrolling && fullDrawNeeded[currentBuffer]==true)) {
                    // A full draw covers every recorded rectangle, so the list is dropped first.
                    invalidCount[currentBuffer] = 0;
                    trackG.drawTrack(bufferGraphics, renderModel.track);
                    if(scrolling) {
                        fullDrawNeeded[currentBuffer] = true;
                    } else {
                        fullDrawNeeded[currentBuffer] = false;
                    }
                }
                
                //Draw invalid sections
                // local clip
                for(int i = 0; i < invalidCount[currentBuffer]; i++) {
                        // Each rectangle recorded since this buffer was last redrawn clips a new
                        // track draw, which repaints only the area under things such as the lamps
                        // or debug text.
                        bufferGraphics.setClip(invalidRect[currentBuffer][i][0], invalidRect[currentBuffer][i][1], invalidRect[currentBuffer][i][2], invalidRect[currentBuffer][i][3]);
                        trackG.drawTrack(bufferGraphics, renderModel.track);
                }
                bufferGraphics.setClip(0, 0, dim.width, dim.height);
                invalidCount[currentBuffer] = 0;
                
                
                // Resolution steps are applied between the track and the cars: the pieces and cars
                // are loaded again at the new size and placed for it. Each flag is cleared so one
                // request changes the index by exactly one.
                if(trackResUp){
                    Console.print("resUp");
                    changeTrackSize(resolution + 1);
                    reloadAllImages();
                    // The second call keeps the new index but recomputes the keypoints and
                    // trackLargerThanScreen from the track size the reload produced.
                    changeTrackSize(resolution);
                    trackResUp = false;
                }

                if (trackResDown){
                    Console.print("resDown");
                    changeTrackSize(resolution - 1);
                    reloadAllImages();
                    changeTrackSize(resolution);
                    trackResDown = false;
                }
                // Updating the camera here moves the keypoints after the track is drawn but before
                // the cars and lamps, which use them.
                if(this.trackLargerThanScreen){
                        updateCamera();
                        }

                cars.drawCars(bufferGraphics, renderModel.players, this);

                //Draw the lamps at the start of the race
                if ((Engine.state == 7 || Engine.state == 3)&& !StartLamps.turnOffLamps) {
                    int lampX = Track.startgrid.x + keypointX;
                    int lampY = Track.startgrid.y + Track.startgrid.height + keypointY;
                    raceUI.lamps.drawLamps(bufferGraphics, lampX, lampY);
                    this.invalidate(lampX, lampY, lampX+260, lampY+170);
                }
                
                // Runs after the cars, so the bars also cover any car drawn outside the track
                // area.
                wipeblackareas();

                //Draw the time
                timeG.drawTime(bufferGraphics, dim.width/2, 50);

                //Draw the names and lap counter of the players
                raceUI.drawLocalPlayerNamesAndLapsComplete(bufferGraphics, renderModel.players, this);

                break;

            // Both buffers are flagged, so the first race frame draws the whole track.
            case 6: // loading track
                Console.print("STATE_LOADING_TRACK");
                clearscreen();
                fullDrawNeeded[0] = true;
                fullDrawNeeded[1] = true;
                if (modelLoaded == true) {
                    Console.print("modelLoaded, createGraphics for track and car");
                    cars = new CarGraphics(renderModel.players);
                    trackG = new TrackGraphics();
                    cam = new Camera(renderModel.players.elementAt(0));
                    Console.print("resizing renderer, update()->loading_track");
                    // Images are loaded before changeTrackSize so that centring uses the size of
                    // the freshly loaded track.
                    reloadAllImages();
                    changeTrackSize(resolution);
                }
                break;

            // This state draws the menu without clearing the screen first and records no trail
            // point; it then falls through to default.
            case 8:

                if (menu != null) {

                    //Draw the menu
                    menu.drawMenu(bufferGraphics);

                    if (myMouse != null) {
                        //Draw mouse trail

                        myMouse.drawMouseTrailPoints((Graphics2D) bufferGraphics);

                        myMouse.drawMouse(bufferGraphics, myMouse.mousePos.x, myMouse.mousePos.y);

                        //Retrieve mouse-vector
                        Vector2 vec = myMouse.getMouseVector2();

                        //Pass it to the background-scrolling procedure
                        menu.scrollBackGround(vec);
                    }
                }

            default:
                break;
        }

        // The clip is reset so the debug text and later frames are not limited to the last
        // rectangle.
        bufferGraphics.setClip(0, 0, dim.width, dim.width);
        
        bufferGraphics.setColor(Color.black);
        if (Engine.state == 3){
            bufferGraphics.setColor(Color.black);
        }
        
        if (showDebug) {

            drawGameStateText(bufferGraphics);

            if (framesPerSec.fps>0){
                if(framesPerSec.slowFrameFlag){
                    // slowFrame is divided by 1,000,000 and shown as milliseconds.
                    bufferGraphics.drawString("!"+(framesPerSec.slowFrame / 1000000L)+"ms " +framesPerSec.fps+ " fps", 10, 130);
                } else {
                    bufferGraphics.drawString(""+framesPerSec.fps+ " fps", 10, 130);
                }
            } else {
                bufferGraphics.drawString("--- fps", 10, 130);
            }
            bufferGraphics.drawString( "avgR "+avgRender.time+"ms", 10, 150);
            bufferGraphics.drawString( "avgE "+Engine.avgEngine.time+"ms", 10, 170);
            // This records the rectangle {10, 100, 90, 100}, which covers the debug lines drawn at
            // y 130 to 170.
            this.invalidate(10, 100, 100, 200);
            if (Engine.state == 6) {
                bufferGraphics.drawString("LOADING TRACK", 80, 160);
            }
        }
        // With a strategy nothing is copied here; in windowed mode the finished offscreen image is
        // drawn to g.
        if(strategy != null){
            currentBuffer %= maxBuffers;
        } else {
            g.drawImage(offscreen, 0, 0, this);
        }
        framesPerSec.logFPS();
        avgRender.logEndSample();
    }

    /**
     * Hands the screen and track sizes to the camera; a wider track lets the camera compute its
     * own offset, and otherwise the offset uses the same centring formula as the keypoints.
     */
    public void setCameraFocus(){
        Point screendim = new Point(dim.width, dim.height);
        cam.setScreenSize(screendim);
        Point trackdim = new Point(renderModel.track.localW, renderModel.track.localH);
        cam.setTrackSize(trackdim);
        if(renderModel.track.localW > dim.width) {
            cam.adjustPosition();
        } else {                
            cam.cameraAdjustmentX = (dim.width / 2) - (renderModel.track.localW / 2);
            cam.cameraAdjustmentY = (dim.height / 2) - (renderModel.track.localH / 2);
        }
        Console.print("set camerafocus : " + cam.cameraAdjustmentX + "," + cam.cameraAdjustmentY);
    }

    /**
     * Copies the camera's offset into the shared keypoints that the track, cars and lamps are
     * drawn at.
     */
    public void updateCamera(){
        cam.adjustPosition();
        keypointX = cam.cameraAdjustmentX;
        keypointY = cam.cameraAdjustmentY;
    }

    /**
     * Returning false tells AWT that no further updates about the image are wanted.
     */
    @Override
    public boolean imageUpdate(Image img, int infoflags,
            int x, int y, int width, int height) {
        return false;
    }

    /**
     * Mouse motion moves the menu cursor and updates the menu's hover state and button graphics.
     */
    public void mouseMoved(MouseEvent e) {
        myMouse.mouseMoved(e);
        menu.mouseMoved(e);
        menu.menuMouseAndButtonGraphics(e);
    }

    public void mouseClicked(MouseEvent e) {
        menu.mouseClicked(e);
    }

    public void mousePressed(MouseEvent e) {
        menu.menuMouseAndButtonGraphics(e);
    }

    public void mouseReleased(MouseEvent e){
        menu.mouseReleased(e);
    }

    /**
     * Draws the state's name at the top left; any state without a case, such as 6 to 10, draws
     * nothing.
     */
    public void drawGameStateText(Graphics g) {

        switch (Engine.state) {
            
            case 0:
                g.drawString(("gameState: " + Engine.state + ", LOADING APP"), 10, 12);
                break;

            case 1:
                g.drawString(("gameState: " + Engine.state + ", MAIN MENU"), 10, 12);
                break;

            case 2:
                g.drawString(("gameState: " + Engine.state + ", LOCAL MENU"), 10, 12);
                break;

            case 3:
                g.drawString(("gameState: " + Engine.state + ", LOCAL RACE"), 10, 12);
                break;
                
            case 5:
                g.drawString(("gameState: " + Engine.state + ", LOCAL TRACK AND CAR"), 10, 11);
                break;

            case 4:
                g.drawString(("gameState: " + Engine.state + ", LOCAL SETTINGS"), 10, 12);
                break;

            case 11:
                g.drawString(("gameState: " + Engine.state + ", MULTIP. LOBBY"), 10, 12);
                break;

            case 12:
                g.drawString(("gameState: " + Engine.state + ", MULTIP. PRERACE"), 10, 12);
                break;

            case 13:
                g.drawString(("gameState: " + Engine.state + ", MULTIP. RACE"), 10, 12);
                break;

            default:
                break;
        }
    }

}
