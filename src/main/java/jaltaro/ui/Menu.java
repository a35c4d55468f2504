/*
 * Builds the game's menu screens from HotSpot buttons, draws them over a tiled, scrollable
 * background, and turns mouse input into changes of Engine.state. The constructor loads every
 * button image once and reads the track list, then calls resizeMenu to place everything. The
 * activate methods fill the shared activeButtons vector with one screen's buttons. drawMenu paints
 * whatever that vector holds, plus extras chosen by Engine.state, and doMouseClick hit-tests the
 * same vector; on a left click it usually clears and refills the vector for the next screen. Two
 * sliders are driven through menuMouseAndButtonGraphics, mouseMoved and mouseReleased, and push
 * their amounts into the SoundMan.
 */
package jaltaro.ui;

import applet.SlicksApplet;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Vector;

import other.Console;
import other.HotSpot;
import other.SimpleFont;

import jaltaro.client.JaltaroPanel;
import jaltaro.engine.ControlInterface;
import jaltaro.engine.Engine;
import jaltaro.engine.ImageLoader;
import jaltaro.model.Model;
import jaltaro.model.Track;
import jaltaro.model.Vector2;
import jaltaro.sound.SoundMan;

public class Menu {
    public Model model;
    public boolean enableTournaments = false;
    public SimpleFont font;

    public static int scrWidth, scrHeight;
    public HotSpot menuSpot;
    /**
     * Buttons that are painted, hover-checked and hit-tested right now. The activate methods only
     * append, so a screen change clears the vector first to avoid showing the previous screen's
     * buttons or duplicates.
     */
    public Vector<HotSpot> activeButtons;
    /**
     * Set from the panel size when the class loads and recomputed by resizeMenu; every centred
     * layout is measured from it.
     */
    public static int scrCenter = JaltaroPanel.WIDTH / 2;
    /**
     * One third of the panel height. Most rows are placed at one or two multiples of it.
     */
    public static int thirdHeight = JaltaroPanel.HEIGHT / 3;
    /**
     * A fixed layout width used to space buttons, independent of the loaded image sizes; for
     * example, track slots are placed this far apart.
     */
    public static int bigbuttonWidth = 200;
    /**
     * Gap between paired buttons. Half of it lies on each side of scrCenter when two buttons flank
     * the centre.
     */
    int buttonSpacing = 60;
    int defaultWidth = 80;
    int defaultHeight = 60;
    /**
     * Read only by resizeMenu to push the two key clusters outward from the centre.
     */
    int smallbuttonWidth = 200;
    int smallbuttonHeight = 128;
    /**
     * True while soundsOnOffButton shows its second (muted) image. drawMenu and mute compare it
     * with SoundMan's mute flag so the icon is swapped only when the two disagree.
     */
    private boolean soundIconSwapped = false;

    // ////// ALL BUTTONS START HERE ///////////
    public HotSpot[] playerNameButton;
    public HotSpot[] playerCarButton;
    // local game buttons
    public HotSpot localGameButton;
    public HotSpot onePlayerButton;
    public HotSpot twoPlayerButton;
    public HotSpot threePlayerButton;
    public HotSpot fourPlayerButton;
    public HotSpot localSettingsButton;
    public HotSpot quitButton;

    // settings popup buttons
    public HotSpot chooseCarPlayerOneRightButton;
    public HotSpot chooseCarPlayerOneLeftButton;
    public HotSpot chooseCarPlayerTwoRightButton;
    public HotSpot chooseCarPlayerTwoLeftButton;
    public HotSpot trackChoiceButtonRight;
    public HotSpot trackChoiceButtonLeft;
    /**
     * One button per visible track slot. Slot i stands for track trackSelector.offset + i.
     */
    public HotSpot[] trackChoice;
    public HotSpot soundsOnOffButton;
    public HotSpot restartRaceButton;
    /**
     * Assigned twice during construction: loadLocalPreRaceMenu sizes trackChoice from its own
     * instance, then the constructor replaces it with the instance that receives the track list.
     */
    TrackSelection trackSelector;
    public HotSpot startRaceButton;
    // multiplayer buttons
    public HotSpot networkGameButton;

    public HotSpot networkSettingsButton;
    public HotSpot tournamentButton;
    public HotSpot singleRaceButton;
    public HotSpot realRaceButton;
    public HotSpot playRaceButton;
    public HotSpot privateRaceButton;
    public HotSpot carColorButton;

    public HotSpot assignControlsPlayerOneButton;
    public HotSpot assignControlsPlayerTwoButton;
    public HotSpot resetSettingsButton;
    public HotSpot saveSettingsButton;
    public HotSpot screenSizeLarger;
    public HotSpot screenSizeSmaller;
    public HotSpot soundButton;
    public HotSpot backButton;
    public Vector<HotSpot> filmstrip;

    public Image emptyKey;
    public int emptyKeyWidth;
    public int emptyKeyHeight;
    /**
     * These pairs are the horizontal centre and top edge of each player's key cluster;
     * drawControls offsets every key image from them.
     */
    public int emptyKeyP1PositionX;
    public int emptyKeyP1PositionY;
    public int emptyKeyP2PositionX;
    public int emptyKeyP2PositionY;

    // ////// ALL BUTTONS END HERE ///////////

    public Image background;
    public Image logo;
    public int logoWidth;
    public int logoHeight;
    /**
     * Pixel offset of the background tile grid. scrollBackGround wraps it back whenever it passes
     * plus or minus one tile size.
     */
    public int backgrndScrollerX = 0;
    public int backgrndScrollerY = 0;
    public int backgrndWidth;

    public int backgrndHeight;
    private SoundMan sm;
    public ResultsScreen results;
    
    private Slider slider_effects;
    private Slider slider_player;

    // -------------------------------------------------
    // Menu() Constructor
    // ------------------------------------------------
    public Menu(ImageLoader il, SimpleFont font, SoundMan sm) {
	// Order matters: every load method must run before resizeMenu, which reads button sizes and
	// positions them. The SoundMan and font are stored after the loads because none of the loaders
	// use them.
	Console.print("Load Menu");
	activeButtons = new Vector<HotSpot>();
	Console.print("Load Menu BackGround");
	loadMenuBackGroundAndLogo(il);
	Console.print("Load StartMenu");
	loadStartMenu(il);
	Console.print("Load LocalMenu");
	loadLocalMenu(il);
	Console.print("Load SettingsMenu");
	loadSettingsMenu(il);
	Console.print("Load PreRace Menu");
	loadLocalPreRaceMenu(il);
	Console.print("Load RaceResult Menu");
	loadRaceResultsMenu(il);

	this.sm = sm;

	// A null font is only logged, and this.font is then left unset.
	if (font == null) {
	    Console.print("no font for menu!");
	} else {
	    this.font = font;
	}

	Console.print("ACTIVATE TRACKCHOICE");
	// Reads track names from the applet source or the application source. Any exception is logged
	// and swallowed, so construction still reaches resizeMenu.
	Track track = new Track();
	trackSelector = new TrackSelection();
	if (SlicksApplet.isApplet) {
	    Console.print("check for applet choices");
	    try {
		trackSelector.getTrackChoicesForApplet(track);

	    } catch (Exception e) {
		Console.print("ex " + e);
	    }
	} else {
	    Console.print("check for application choices");
	    try {
		trackSelector.getTrackChoices(track);
	    } catch (Exception e) {
		Console.print("ex " + e);
	    }
	}
	// Runs last so the first frame already has every button placed for the current panel size.
	resizeMenu();
    }

    // --------------------------------------
    public void loadMenuBackGroundAndLogo(ImageLoader il) {
	// The tile size is cached here for scrollBackGround's wrap limits; drawBackGround reads it
	// from the image again on each call.
	background = il.getImage("/background/bg.png");
	backgrndHeight = background.getHeight(null);
	backgrndWidth = background.getWidth(null);

	// The smaller logo is picked for panels narrower than 1280. This choice is made once at load,
	// so a later resize does not change the logo.
	if (JaltaroPanel.WIDTH < 1280) {
	    logo = il.getImage("/extras/logo_800x600.png");
	} else
	    logo = il.getImage("/extras/logo.png");
	logoHeight = logo.getHeight(null);
	logoWidth = logo.getWidth(null);

    }

    // --------------------------------------
    public void loadStartMenu(ImageLoader il) {

	// Start-menu buttons get only the default image in slot 1.
	localGameButton = new HotSpot();
	localGameButton.setImage(il.getImage("/buttons/localGame_default.png"),
		1);
	localGameButton.setName("localGame");

	networkGameButton = new HotSpot();
	networkGameButton.setImage(il
		.getImage("/buttons/netGame_default.png"), 1);
	networkGameButton.setName("networkGame");

	// Adding these here fills the root menu at startup without calling activateStartMenu.
	activeButtons.add(networkGameButton);

	activeButtons.add(localGameButton);

	// Slot 1 holds the music-on icon and slot 2 the music-off icon; swapImage moves between them
	// when mute is toggled.
	soundsOnOffButton = new HotSpot();
	soundsOnOffButton.setImage(il
		.getImage("/buttons/nuotti_green_music_on.png"), 1);
	soundsOnOffButton.setImage(il
		.getImage("/buttons/nuotti_red_music_off.png"), 2);
	soundsOnOffButton.setName("mute");

	activeButtons.add(soundsOnOffButton);

	// Both sliders share the same track and knob images and differ only in their first argument.
	slider_effects = new Slider(200, 30, 100, 0, il.getImage("/buttons/settings/slaideri_feideri_pohja.png"), il.getImage("/buttons/settings/slaideri_feideri_fader_button.png"), 200);
	slider_player = new Slider(400, 30, 100, 0, il.getImage("/buttons/settings/slaideri_feideri_pohja.png"), il.getImage("/buttons/settings/slaideri_feideri_fader_button.png"), 200);
    }

    // --------------------------------------
    public void loadLocalMenu(ImageLoader il) {

	// Each local-menu button keeps its default image in slot 1 and its mouseover image in slot 2.
	onePlayerButton = new HotSpot();
	onePlayerButton.setImage(
		il.getImage("/buttons/localmenu/1P_default.png"), 1);
	onePlayerButton.setImage(il
		.getImage("/buttons/localmenu/1P_mouseover.png"), 2);
	onePlayerButton.setName("onePlayerGame");

	twoPlayerButton = new HotSpot();
	twoPlayerButton.setImage(
		il.getImage("/buttons/localmenu/2P_default.png"), 1);
	twoPlayerButton.setImage(il
		.getImage("/buttons/localmenu/2p_mouseover.png"), 2);
	twoPlayerButton.setName("twoPlayerGame");

	threePlayerButton = new HotSpot();
	threePlayerButton.setImage(
		il.getImage("/buttons/localmenu/3P_default.png"), 1);
	threePlayerButton.setImage(il
		.getImage("/buttons/localmenu/3P_mouseover.png"), 2);
	threePlayerButton.setName("threePlayerGame");

	fourPlayerButton = new HotSpot();
	fourPlayerButton.setImage(
		il.getImage("/buttons/localmenu/4P_default.png"), 1);
	fourPlayerButton.setImage(il
		.getImage("/buttons/localmenu/4P_mouseover.png"), 2);
	fourPlayerButton.setName("fourPlayerGame");

	localSettingsButton = new HotSpot();
	localSettingsButton.setImage(il
		.getImage("/buttons/localmenu/settings_default.png"), 1);
	localSettingsButton.setImage(il
		.getImage("/buttons/localmenu/settings_mouseover.png"), 2);
	localSettingsButton.setName("localSettings");

	quitButton = new HotSpot();
	quitButton.setImage(il.getImage("/buttons/localmenu/quit_default.png"),
		1);
	quitButton.setImage(il
		.getImage("/buttons/localmenu/quit_mouseover.png"), 2);
	quitButton.setName("quit");

	backButton = new HotSpot();
	backButton.setImage(il.getImage("/buttons/backArrow_default.png"), 1);
	backButton.setName("back");
    }

    // --------------------------------------
    public void loadSettingsMenu(ImageLoader il) {

	// The blank key image's size is cached because drawControls uses it to space all eight keys.
	assignControlsPlayerOneButton = new HotSpot();
	assignControlsPlayerOneButton.setImage(
		il.getImage("/buttons/settings/controlsP1_default.png"), 1);
	assignControlsPlayerOneButton.setName("controlsP1");

	assignControlsPlayerTwoButton = new HotSpot();
	assignControlsPlayerTwoButton.setImage(
		il.getImage("/buttons/settings/controlsP2_default.png"), 1);
	assignControlsPlayerTwoButton.setName("controlsP2");

	emptyKey = il.getImage("/buttons/blankbuttons/blank_key.png");
	emptyKeyHeight = emptyKey.getHeight(null);
	emptyKeyWidth = emptyKey.getWidth(null);

    }

    // --------------------------------------
    public void loadRaceResultsMenu(ImageLoader il) {

	restartRaceButton = new HotSpot();
	restartRaceButton.setImage(
		il.getImage("/buttons/localmenu/pAgain195x103_default.png"),
		1);
	restartRaceButton
		.setImage(
			il.getImage("/buttons/localmenu/pAgain195x103_mouseover.png"),
			2);
	restartRaceButton.setName("restart");

    }

    // --------------------------------------
    public void loadLocalPreRaceMenu(ImageLoader il) {
	// Builds the per-player name and car buttons, named NAME0 to NAME3 and CAR0 to CAR3, then the
	// scroll arrows and one blank button per visible track slot.
	Image img = null;
	trackSelector = new TrackSelection();

	int numPlayers = 4;
	playerNameButton = new HotSpot [ numPlayers ];
	playerCarButton = new HotSpot [ numPlayers ];

	for (int i = 0; i < numPlayers; i++) {
	    img = il.getImage("/buttons/button_default.png");
	    playerNameButton [ i ] = new HotSpot();
	    playerNameButton [ i ].setImage( img, 1);
	    playerNameButton [ i ].setName("NAME" + i);
	    img = il.getImage("/buttons/button_default.png");
	    playerCarButton [ i ] = new HotSpot();
	    playerCarButton [ i ].setImage( img, 1);
	    playerCarButton [ i ].setName("CAR" + i);
	}

	trackChoiceButtonLeft = new HotSpot();
	trackChoiceButtonLeft.setImage(
		il.getImage("/buttons/button_left_default.png"), 1);
	trackChoiceButtonLeft.setName("left");

	trackChoiceButtonRight = new HotSpot();
	trackChoiceButtonRight.setImage(
		il.getImage("/buttons/button_right_default.png"), 1);
	trackChoiceButtonRight.setName("right");

	// actual track selections
	trackChoice = new HotSpot [ trackSelector.numSelectionsShown ];
	// Slot buttons are named "track0", "track1" and so on; doMouseClick reads the slot index back
	// from the sixth character of that name.
	for (int i = 0; i < trackSelector.numSelectionsShown; i++)

	{
	    trackChoice [ i ] = new HotSpot();
	    trackChoice [ i ].setImage(il
		    .getImage("/buttons/blankbuttons/button_blue_base_default.png"),
		    1);
	    trackChoice [ i ].setName("track" + i);

	}

    }

    // --------------------------------------
    public void activateStartMenu() {

	// Appends without clearing, so callers empty activeButtons first.
	activeButtons.add(networkGameButton);
	activeButtons.add(localGameButton);
	activeButtons.add(soundsOnOffButton);

    }

    // --------------------------------------
    public void activateLocalMenu() {

	// Applets get only the one-player entry. Standalone runs also get two players, settings and
	// quit. The sound toggle is added in both cases.
	if (SlicksApplet.isApplet == false) {
	    activeButtons.add(onePlayerButton);
	    activeButtons.add(twoPlayerButton);
	    activeButtons.add(localSettingsButton);
	    activeButtons.add(quitButton);
	} else {
	    activeButtons.add(onePlayerButton);
	}
	activeButtons.add(soundsOnOffButton);
    }

    // --------------------------------------
    public void activateRaceResultsMenu() {

	activeButtons.add(backButton);
	activeButtons.add(restartRaceButton);

    }

    // --------------------------------------
    public void activateLocalPreRaceMenu() {
	// Clears first, so it can be called from any screen. A click handler that calls it ends its
	// own iteration over activeButtons.
	activeButtons.removeAllElements();

	// This loop only logs player indices; it adds no buttons.
	if (model != null)
	    for (int i = 0; i < model.players.size(); i++) {
		Console.print("Found player: " + i);
	    }
	for (int i = 0; i < trackSelector.numSelectionsShown; i++) {

	    activeButtons.add(trackChoice [ i ]);
	    Console.print("adding trackchoice buttons: " + i);
	}
	// Arrows are added only when the selector reports that there are more tracks in that
	// direction.
	if (trackSelector.leftArrow)
	    activeButtons.add(trackChoiceButtonLeft);

	if (trackSelector.rightArrow) {
	    activeButtons.add(trackChoiceButtonRight);
	    Console.print("right arrow should be visible");
	}
	activeButtons.add(soundsOnOffButton);
    }

    // --------------------------------------
    public void refreshTrackSelection() {
	// Rebuilds the track-selection screen after the visible window moves or the panel is resized.
	// It gives the same set as activateLocalPreRaceMenu, without the logging.
	activeButtons.removeAllElements();

	for (int i = 0; i < trackSelector.numSelectionsShown; i++) {
	    activeButtons.add(trackChoice [ i ]);
	}
	if (trackSelector.leftArrow)
	    activeButtons.add(trackChoiceButtonLeft);
	if (trackSelector.rightArrow)
	    activeButtons.add(trackChoiceButtonRight);

	activeButtons.add(soundsOnOffButton);
    }

    // --------------------------------------
    public void activateSettingsMenu() {
	// Appends without clearing; the settings click path clears beforehand.
	activeButtons.add(assignControlsPlayerTwoButton);
	activeButtons.add(assignControlsPlayerOneButton);
	activeButtons.add(backButton);
	activeButtons.add(soundsOnOffButton);

    }

    // --------------------------------------
    public void resizeMenu() {
	// The statics are recomputed from the current panel size and must be refreshed after
	// JaltaroPanel.WIDTH or HEIGHT changes. At 800x600, scrCenter is 400 and thirdHeight is 200.
	// localGameButton then sits at x = 400 - (30 + 200) = 170 and networkGameButton at x = 430.
	scrCenter = JaltaroPanel.WIDTH / 2;
	thirdHeight = JaltaroPanel.HEIGHT / 3;

	localGameButton.setPosition(scrCenter - (buttonSpacing / 2 + bigbuttonWidth),
		thirdHeight);
	networkGameButton.setPosition(scrCenter + buttonSpacing/2, thirdHeight);
	backButton.setPosition(0 + buttonSpacing/2, 0 + buttonSpacing/2);

	// The two isApplet branches are exclusive. Both stack buttons downward from thirdHeight, each
	// step being onePlayerButton's height plus 5. At a height of 60 that gives y = 200, 265, 330
	// and 395 on an 800x600 panel. The applet layout leaves out twoPlayerButton.
	if (SlicksApplet.isApplet == false) {
	    // All stacked buttons are centred using onePlayerButton's width, which assumes they share
	    // that width.
	    int increment = onePlayerButton.height + 5;
	    int posY = thirdHeight;
	    onePlayerButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;

	    twoPlayerButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;

	    localSettingsButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;

	    quitButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;
	}
	if (SlicksApplet.isApplet) {
	    int increment = onePlayerButton.height + 5;
	    int posY = thirdHeight;
	    onePlayerButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;

	    localSettingsButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;

	    quitButton.setPosition(scrCenter - onePlayerButton.width / 2,
		    posY);
	    posY += increment;

	}

	// Player two's button starts buttonSpacing right of centre. Player one's button ends
	// buttonSpacing left of centre, which is why its own width is subtracted.
	assignControlsPlayerTwoButton.setPosition(scrCenter + buttonSpacing,
		thirdHeight);
	assignControlsPlayerOneButton.setPosition(scrCenter - buttonSpacing
		- assignControlsPlayerOneButton.getSize().x, thirdHeight);

	// At 800 wide: P1 centre x = (400 - 60) - 100 = 240 and P2 centre x = 460 + 100 = 560. Both
	// clusters start one key height below the vertical midpoint.
	emptyKeyP1PositionX = (scrCenter - buttonSpacing)
		- smallbuttonWidth / 2;
	emptyKeyP1PositionY = (JaltaroPanel.HEIGHT / 2) + emptyKeyHeight;

	emptyKeyP2PositionX = (scrCenter + buttonSpacing)
		+ smallbuttonWidth / 2;
	emptyKeyP2PositionY = (JaltaroPanel.HEIGHT / 2) + emptyKeyHeight;

	// Keeps the sound toggle 50 px from the right edge at any width.
	soundsOnOffButton.setPosition(JaltaroPanel.WIDTH - 50, 20);

	// Centred by the fixed bigbuttonWidth, not by the image width, on the two-thirds row.
	restartRaceButton.setPosition(scrCenter - bigbuttonWidth / 2,
		thirdHeight * 2);

	// track selection screen
	if (Engine.state == 5)
	    refreshTrackSelection();

	// Slots are laid out left to right from two bigbuttonWidths left of centre. At 1280 wide, with
	// three slots shown, they sit at 240, 440 and 640, and choiceendX ends at 840, the right edge
	// of the last slot.
	int choicestartX = scrCenter - (2 * bigbuttonWidth);
	int choiceendX = 0;

	// If there are no slots, choiceendX stays 0 and the right arrow goes to the left edge.
	if (trackChoice != null) {
	    for (int i = 0; i < trackSelector.numSelectionsShown; i++) {

		trackChoice [ i ].setPosition(choicestartX, 2 * thirdHeight);

		choicestartX += bigbuttonWidth;
		choiceendX = choicestartX;
	    }
	}

	// Reset to the first slot's x so the left arrow sits defaultWidth to its left, 160 in the
	// 1280-wide example.
	choicestartX = scrCenter - (2 * bigbuttonWidth);
	trackChoiceButtonLeft.setPosition(choicestartX - defaultWidth,
		2 * thirdHeight);
	trackChoiceButtonRight.setPosition(choiceendX, 2 * thirdHeight);

    }

    // ---------------------------------------
    public void drawMenu(Graphics g) {
	// Paint order sets the layering: background first, then buttons, then state-specific extras,
	// and the logo last on top.
	drawBackGround(g);

	// draw menu (active components)
	int i = 0;
	// Null entries are skipped. A NullPointerException inside paint is logged and ends button
	// painting for this frame only.
	try {
	    for (; i < activeButtons.size(); i++) {
		if (activeButtons.elementAt(i) != null)
		    activeButtons.elementAt(i).paint(g);
	    }
	} catch (NullPointerException e) {
	    Console.print("null pointer?? " + e);
	}

	// root menu or local menu
	if (Engine.state == 1
		|| Engine.state == 2) {
	    // Recovery for the root and local menus: if a frame finds the vector empty, it refills it
	    // for the current state.
	    if (activeButtons.size() == 0) {
		if (Engine.state == 1) {
		    activateStartMenu();
		}
		if (Engine.state == 2) {
		    activateLocalMenu();
		}
	    }

	}
	// settings
	if (Engine.state == 4) {
	    // The sliders are painted only after SoundMan reports its sounds are initialised; the key
	    // layout is drawn in either case.
	    if (sm.soundsInited()) {
		slider_effects.paint(g);
		slider_player.paint(g);
	    }

	    drawControls(g);
	}
	// track choice
	if (Engine.state == 5) {
	    // Each slot's label is trackNames[offset + i], centred horizontally on the button and
	    // anchored at its vertical midpoint. For example, with offset 2, slot 0 shows the third
	    // name.
	    for (i = 0; i < trackSelector.numSelectionsShown; i++) {
		Point xy = trackChoice [ i ].getPosition();
		Point size = trackChoice [ i ].getSize();
		font.PrintString(g, xy.x + size.x / 2,
			xy.y + size.y / 2,
			trackSelector.trackNames.elementAt(trackSelector
				.offset + i), SimpleFont.HCENTER,
			SimpleFont.BOTTOM);
	    }
	}

	// draw race results
	if (Engine.state == 8) {
	    if (results == null)
		Console.print("results is null!");
	    else
		results.drawResults(g);
	}
	// Keeps the icon in step with mute state that changed outside mute(). The swap happens at most
	// once per change because soundIconSwapped records the current icon.
	if (sm.getMute() == true && soundIconSwapped == false) {
	    soundsOnOffButton.swapImage();
	    soundIconSwapped = true;
	} else if (sm.getMute() == false && soundIconSwapped == true) {
	    soundsOnOffButton.swapImage();
	    soundIconSwapped = false;
	}
	drawLogo(g);
    }

    // --------------------------------------
    public void drawControls(Graphics g) {

	// Each player gets an inverted T of keys: up on top, then down in the middle of the row below
	// with left and right beside it. Images are shifted left by half a key so the position fields
	// act as centres. For example, at centre 240 with a 40 px key, up spans 220 to 260, left
	// starts at 180 and right at 260.
	g.drawImage(emptyKey, emptyKeyP1PositionX - (emptyKeyWidth / 2),
		emptyKeyP1PositionY, null);

	font.PrintChar(g, emptyKeyP1PositionX, (emptyKeyP1PositionY)
		+ (emptyKeyHeight / 2), ControlInterface.P1_UP,
		SimpleFont.HCENTER, SimpleFont.VCENTER);

	g.drawImage(emptyKey, emptyKeyP1PositionX - (emptyKeyWidth / 2),
		emptyKeyP1PositionY + emptyKeyHeight, null);

	font.PrintChar(g, emptyKeyP1PositionX, (emptyKeyP1PositionY)
		+ emptyKeyHeight + (emptyKeyHeight / 2),
		ControlInterface.P1_DOWN, SimpleFont.HCENTER,
		SimpleFont.VCENTER);

	// The left and right keys are offset by one whole key width from the down key, and their
	// characters are printed at those keys' centres.
	g.drawImage(emptyKey, emptyKeyP1PositionX - (emptyKeyWidth / 2)
		- emptyKeyWidth, emptyKeyP1PositionY + emptyKeyHeight, null);
	font.PrintChar(g, emptyKeyP1PositionX - emptyKeyWidth,
		(emptyKeyP1PositionY) + emptyKeyHeight
			+ (emptyKeyHeight / 2), ControlInterface.P1_LEFT,
		SimpleFont.HCENTER, SimpleFont.VCENTER);

	g.drawImage(emptyKey, emptyKeyP1PositionX - (emptyKeyWidth / 2)
		+ emptyKeyWidth, emptyKeyP1PositionY + emptyKeyHeight, null);
	font.PrintChar(g, emptyKeyP1PositionX + emptyKeyWidth,
		(emptyKeyP1PositionY) + emptyKeyHeight
			+ (emptyKeyHeight / 2), ControlInterface.P1_RIGHT,
		SimpleFont.HCENTER, SimpleFont.VCENTER);

	// Player two's cluster repeats player one's layout around the P2 centre, printing the P2
	// control characters.
	g.drawImage(emptyKey, emptyKeyP2PositionX - (emptyKeyWidth / 2),
		emptyKeyP2PositionY, null);
	font.PrintChar(g, emptyKeyP2PositionX, (emptyKeyP2PositionY)
		+ (emptyKeyHeight / 2), ControlInterface.P2_UP,
		SimpleFont.HCENTER, SimpleFont.VCENTER);

	g.drawImage(emptyKey, emptyKeyP2PositionX - (emptyKeyWidth / 2),
		emptyKeyP2PositionY + emptyKeyHeight, null);
	font.PrintChar(g, emptyKeyP2PositionX, (emptyKeyP2PositionY)
		+ emptyKeyHeight + (emptyKeyHeight / 2),
		ControlInterface.P2_DOWN, SimpleFont.HCENTER,
		SimpleFont.VCENTER);

	g.drawImage(emptyKey, emptyKeyP2PositionX - (emptyKeyWidth / 2)
		- emptyKeyWidth, emptyKeyP2PositionY + emptyKeyHeight, null);
	font.PrintChar(g, emptyKeyP2PositionX - emptyKeyWidth,
		(emptyKeyP2PositionY) + emptyKeyHeight
			+ (emptyKeyHeight / 2), ControlInterface.P2_LEFT,
		SimpleFont.HCENTER, SimpleFont.VCENTER);

	g.drawImage(emptyKey, emptyKeyP2PositionX - (emptyKeyWidth / 2)
		+ emptyKeyWidth, emptyKeyP2PositionY + emptyKeyHeight, null);
	font.PrintChar(g, emptyKeyP2PositionX + emptyKeyWidth,
		(emptyKeyP2PositionY) + emptyKeyHeight
			+ (emptyKeyHeight / 2), ControlInterface.P2_RIGHT,
		SimpleFont.HCENTER, SimpleFont.VCENTER);
    }

    // --------------------------------------
    public void scrollBackGround(Vector2 vec) {

	// Any motion larger than one tile in either direction is ignored entirely, so one big jump
	// cannot move the background.
	if (vec.getX() > backgrndWidth)
	    return;
	if (vec.getY() > backgrndHeight)
	    return;
	if (vec.getX() < -backgrndWidth)
	    return;
	if (vec.getY() < -backgrndHeight)
	    return;

	// The background moves opposite to the vector at 1.5 times its size. The compound assignment
	// truncates toward zero, so from 0 a step of 1 gives -1.5, which becomes -1.
	backgrndScrollerX -= vec.getX() * 1.5;
	backgrndScrollerY -= vec.getY() * 1.5;

	// Wrapping keeps each offset within one tile of zero. drawBackGround's extra tile on each side
	// then still covers the screen.
	if (backgrndScrollerX > backgrndWidth) {

	    backgrndScrollerX -= backgrndWidth;
	}
	if (backgrndScrollerY > backgrndHeight) {
	    backgrndScrollerY -= backgrndHeight;
	}
	if (backgrndScrollerX < -backgrndWidth) {

	    backgrndScrollerX += backgrndWidth;
	}
	if (backgrndScrollerY < -backgrndHeight) {
	    backgrndScrollerY += backgrndHeight;

	}

    }

    // --------------------------------------
    public void drawLogo(Graphics g) {

	// The logo is centred horizontally with its top at a quarter of thirdHeight, which is 50 px on
	// a 600-high panel.
	if (JaltaroPanel.WIDTH < 1280) {
	    g.drawImage(logo, JaltaroPanel.WIDTH / 2 - logoWidth / 2,
		    thirdHeight / 4, null);

	} else {
	    g.drawImage(logo, JaltaroPanel.WIDTH / 2 - logoWidth / 2,
		    thirdHeight / 4, null);

	}

    }

    // --------------------------------------
    public void drawBackGround(Graphics g) {

	// Tiling starts one tile before the origin and runs two past the last whole tile, so any
	// offset within plus or minus one tile leaves no gap. At 800 wide with 256-px tiles, columns
	// -1 to 4 are drawn.
	int tileW = background.getWidth(null);
	int tileH = background.getHeight(null);

	int i, j;
	for (i = -1; i < (JaltaroPanel.WIDTH / tileW) + 2; i++) {
	    for (j = -1; j < (JaltaroPanel.HEIGHT / tileH) + 2; j++) {
		g.drawImage(background, tileW * i + backgrndScrollerX, tileH
			* j + backgrndScrollerY, null);
	    }
	}
    }

    // -------------------------------------------------
    // menuMouseAndButtonGraphics
    // -------------------------------------------------
    public void menuMouseAndButtonGraphics(MouseEvent evt) {
	// Updates the hover state of every active button for this mouse position. The sliders are
	// offered the position in every state, although they are painted only in settings.
	int curX = evt.getX();
	int curY = evt.getY();

	for (int i = 0; i < activeButtons.size(); i++) {
	    activeButtons.elementAt(i).checkMouseOver(curX, curY);
	}

	// settings
	slider_effects.startDrag(curX, curY);
	slider_player.startDrag(curX, curY);

    }

    // ---------------------------------------------
    // ends slider drags and handles the click
    // ---------------------------------------------
    public void mouseReleased(MouseEvent evt) {
	// Only releasing the effects slider plays a sound, so the new effects volume is heard at once.
	if (slider_effects.isDragging()) {
	    sm.playSound("plik");
	    slider_effects.stopDrag();
	}
	if (slider_player.isDragging())
	    slider_player.stopDrag();
	// Button clicks are handled on release; mouseClicked is left empty so a click is not handled
	// twice.
	doMouseClick(evt);

    }

    public void mouseClicked(MouseEvent evt) {
    }

    // -------------------------------------------------
    // do mouse clicks
    // -------------------------------------------------
    public void doMouseClick(MouseEvent evt) {
	int curX = evt.getX();
	int curY = evt.getY();
	// The iterator is created before the switch. A handler that clears or refills activeButtons
	// makes the next hasNext or next end the loop, either normally or through a
	// ConcurrentModificationException that the empty catch blocks absorb.
	Iterator<HotSpot> i = activeButtons.iterator();

	HotSpot hs;
	switch (Engine.state) {
	case 1: // root menu
	    try {
		for (; i.hasNext();) {
		    hs = i.next();

		    // does this mouseclick hit in this button?
		    if (hs.checkMouseOver(curX, curY)) {

			// Any mouse button marks a hit button as pressed, but only BUTTON1 triggers an action.
			hs.setMousePressed();

			// left click
			if (evt.getButton() == MouseEvent.BUTTON1) {

			    if (hs.name == "mute")
				mute();

			    if (hs.name == "localGame") { // local game
				sm.playSound("plik");
				Engine.state = 2;
				activeButtons.removeAllElements();
				activateLocalMenu();
			    }
			    if (hs.name == "netGame") {
				sm.playSound("plik");
				Engine.state = 11;
			    }
			}
		    }
		}
	    } catch (ConcurrentModificationException e) {
	    }
	    break;
	case 2: // local menu
	    Console.print("state local game");
	    // Refills an empty local menu before the click is hit-tested.
	    if (activeButtons.size() == 0)
		activateLocalMenu();

	    try {
		for (; i.hasNext();) {
		    hs = i.next();

		    // does this mouseclick hit in this button?
		    if (hs.checkMouseOver(curX, curY)) {
			hs.setMousePressed();
			if (evt.getButton() == MouseEvent.BUTTON1) {

			    if (hs.name == "mute")
				mute();

			    // Each player-count button sets Engine.numPlayers, takes Engine.model, and builds
			    // the track-selection buttons before entering state 5.
			    if (hs.name == "onePlayerGame") {// ...selecting
				// one player
				// game
				sm.playSound("plik");
				Console.print("state_local_num_players clicked 1");
				Engine.numPlayers = 1;
				model = Engine.model;
				activateLocalPreRaceMenu();
				Engine.state = 5;
			    } else if (hs.name == "twoPlayerGame") {
				sm.playSound("plik");
				Console.print("state_local_num_players clicked 2");
				Engine.numPlayers = 2;
				model = Engine.model;
				activateLocalPreRaceMenu();
				Engine.state = 5;
			    }
			    if (hs.name == "threePlayerGame") {
				sm.playSound("plik");
				Console.print("state_local_num_players clicked 3");
				Engine.numPlayers = 3;
				model = Engine.model;
				activateLocalPreRaceMenu();
				Engine.state = 5;
			    } else if (hs.name == "fourPlayerGame") {
				sm.playSound("plik");
				Console.print("state_local_num_players clicked 4");
				Engine.numPlayers = 4;
				model = Engine.model;
				activateLocalPreRaceMenu();
				Engine.state = 5;
			    } else if (hs.name == "back") {
				sm.playSound("plik");
				Console.print("back");

				Engine.state = 2;
				activeButtons.removeAllElements();
				activateStartMenu();
			    } else if (hs.name == "quit") {
				// Quitting sets both stop flags and plays no sound.
				Console.print("quit");
				JaltaroPanel.stop = true;
				SlicksApplet.running = false;
				// quit the application
			    } else if (hs.name == "localSettings") {
				sm.playSound("plik");
				Engine.state = 4;
				activeButtons.removeAllElements();
				activateSettingsMenu();
			    }
			}

		    }
		}
	    } catch (ConcurrentModificationException e) {
	    }
	    break;
	case 4: // local settings
	    try {
		for (; i.hasNext();) {
		    hs = i.next();
		    // does this mouseclick hit in this button?
		    if (hs.checkMouseOver(curX, curY)) {
			hs.setMousePressed();
			if (evt.getButton() == MouseEvent.BUTTON1) {

			    if (hs.name == "mute")
				mute();

			    if (hs.name == "back") {
				Console.print("back");
				sm.playSound("plik");

				Engine.state = 2;
				activeButtons.removeAllElements();
				activateLocalMenu();
			    }
			}
		    }
		}
	    } catch (ConcurrentModificationException e) {
	    }
	    break;
	case 5: // track selection
	    try {
		Console.print("state_local_trackselect_mouseclicked");
		for (; i.hasNext();) {
		    hs = i.next();
		    // does this mouseclick hit in this button?
		    if (hs.checkMouseOver(curX, curY)) {
			Console.print("found button:" + hs.name);
			hs.setMousePressed();
			if (evt.getButton() == MouseEvent.BUTTON1) {

			    if (hs.name == "mute")
				mute();

			    // "track" is five characters long, so index 5 is the slot digit. With "track2" and
			    // offset 3, element 5 is selected. This reads only slots 0 to 9.
			    if (hs.name.contains("track")) {
				sm.playSound("plik");
				char c = hs.name.charAt(5);
				String num = String.valueOf(c);
				int numberVal = Integer.parseInt(num);
				Console.print("track button " + numberVal
					+ ", offset " + trackSelector.offset);
				// get real track number
				try {
				    // An index outside the list is logged and leaves selectedTrack unchanged; the
				    // switch to state 6 below happens either way.
				    TrackSelection.selectedTrack = trackSelector.trackNamesWithExtensions
					    .elementAt(numberVal
						    + trackSelector.offset);
				} catch (Exception e) {
				    Console.print("no track??");
				}
				// load this track!
				if (TrackSelection.selectedTrack == null)
				    Console.print("null selectedTrack");
				if (trackSelector.trackNamesWithExtensions == null)
				    Console.print("null selectedTrack");
				Console.print("selected track name "
					+ TrackSelection.selectedTrack);
				Engine.state = 6;
				activeButtons.removeAllElements();
			    }
			    // After the window moves, refreshTrackSelection rebuilds the buttons so the arrows
			    // appear or disappear to match the new position.
			    if (hs.name == "left") {
				sm.playSound("plik");
				trackSelector.moveLeft();
				refreshTrackSelection();
			    }
			    if (hs.name == "right") {
				sm.playSound("plik");
				trackSelector.moveRight();
				refreshTrackSelection();
			    }
			    if (hs.name == "back") {
				sm.playSound("plik");
				Console.print("back");

				Engine.state = 2;
				activeButtons.removeAllElements();
				activateLocalMenu();
			    }
			}
		    }
		}
	    } catch (ConcurrentModificationException e) {
	    }
	    break;

	case 8: // race results
	    try {
		for (; i.hasNext();) {
		    hs = i.next();
		    // does this mouseclick hit in this button?
		    if (hs.checkMouseOver(curX, curY)) {
			hs.setMousePressed();
			if (evt.getButton() == MouseEvent.BUTTON1) {

			    // Back returns to the local menu and then discards the engine's model.
			    if (hs.name == "back") {
				Console.print("back");
				Engine.state = 2;
				activeButtons.removeAllElements();
				activateLocalMenu();
				// end the session?
				Engine.nullModel();
			    }

			    // Restart discards the model and enters state 9 with no buttons active.
			    if (hs.name == "restart") {
				Console.print("restart!");
				Engine.nullModel();
				Engine.state = 9;
				activeButtons.removeAllElements();
			    }
			}
		    }

		}

	    } catch (ConcurrentModificationException e) {
	    }
	    break;

	default:
	    break;

	}
    }

    /**
     * Toggles mute and swaps the icon immediately, keeping soundIconSwapped equal to the new mute
     * flag so drawMenu does not swap again. The confirmation sound plays after unmuting so that it
     * can be heard.
     */
    public void mute() {
	if (sm.getMute() == true) {
	    sm.setMute(false);
	    soundIconSwapped = false;
	    sm.playSound("plik");
	    soundsOnOffButton.swapImage();
	} else {
	    sm.setMute(true);
	    soundIconSwapped = true;
	    soundsOnOffButton.swapImage();
	}

    }

    // --------------------------------------
    public void mouseMoved(MouseEvent evt) {
	// Only the x coordinate matters. While a slider is being dragged, each movement moves it and
	// pushes its amount to SoundMan straight away.
	int curX = evt.getX();
	if (slider_effects.isDragging()) {
	    slider_effects.drag(curX);
	    sm.setEffectsVolume(slider_effects.getAmount());
	}
	if (slider_player.isDragging())
	{
	    slider_player.drag(curX);
	    sm.setPlayerGain(slider_player.getAmount());
	}
    }

}
