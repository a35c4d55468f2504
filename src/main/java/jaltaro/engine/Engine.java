/*
 * Runs the game loop as a state machine in which update is called with a tick count and acts on
 * the static state field, which ControlInterface also changes. Loading (6) builds a fresh Model
 * through initRace and waits until its track data and graphics flags are set. The start lamps (7)
 * then count down. Racing (3) turns keys into car commands, checks collisions, advances every car
 * once per tick and watches for the end of the race. The model is static and is replaced on each
 * race setup, and initRace hands each new model to the renderer before filling it.
 */
package jaltaro.engine;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import other.AverageTimeForTask;
import other.Console;

import jaltaro.client.KeyboardInput;
import jaltaro.model.Model;
import jaltaro.model.Player;
import jaltaro.model.RaceCarAndCollision;
import jaltaro.model.Track;
import jaltaro.model.TrackReadWrite;
import jaltaro.sound.SoundMan;
import jaltaro.ui.Renderer;
import jaltaro.ui.ResultsScreen;
import jaltaro.ui.StartLamps;
import jaltaro.ui.TrackGraphics;
import jaltaro.ui.TrackSelection;

public class Engine implements MultiplayerObserver {
    
    public static Model model;
    
    public static String trackName = null;
    
    Renderer                                renderer;

    Multiplayer                             mp          = new Multiplayer();
    ControlInterface        ci;
    KeyboardInput                        kb;

    public static int                                                                COORD_FACTOR = 4096;

    public static boolean                          running=true;

    /**
     * Current game phase; values handled here are 2 game menu, 3 racing, 6 loading, 7 start lamps,
     * 8 results, 9 set up a race then go to 6, and 30 clear menu buttons then go to 2.
     */
    public static int                              state        = 0;

    public static final int                                  MAX_PLAYERS = 4;       // the player slots the menus build
    /**
     * Number of players initRace creates and checkRaceProgress waits for; it must not exceed the
     * number of positions on the start grid.
     */
    public static int                                        numPlayers=1;
    public static int                                        numLaps                = 2;                        // default

    public static int                              player_Final_position = 1;

    public static AverageTimeForTask        avgEngine;

    public SoundMan sm;

    public Engine(Renderer renderer,  KeyboardInput keyboard, SoundMan sm, ControlInterface ci) {
        this.ci = ci;
        kb = keyboard;

        this.renderer = renderer;
        this.sm = sm;        
        
        avgEngine = new AverageTimeForTask();
       
        model = new Model();
    }

    public void update(int ticks ) {
        // Every update, in any state, sits between a start sample and an end sample, so avgEngine
        // times the whole call.
        avgEngine.logStartSample();
        	switch (state) {
        	case 30:
        		// leave the race for the game menu
        		renderer.menu.activeButtons.clear();
                state=2;
                break;
        	case 6:
        		// loading the race
                Console.print("loading track");
                // initRace runs on each update while trackDataLoaded stays false on the current
                // model; once the graphics flag is also set, the lamp wait time is stamped and the
                // state moves on to 7.
                if (!model.trackDataLoaded) {
                    initRace();
                    Console.print("loading track data, engine waits");
                } else if (!model.trackGraphicsLoaded) {
                    Console.print("loading track images, engine waits");
                } else {
                	
                    state = 7;
                    StartLamps.waitStartTime = System.nanoTime();
                }
                break;
        	case 7:
        		// start lamps running
                boolean start = StartLamps.advanceLampsLocal();
                if (sm != null && !sm.isPlaying("startLamps"))
                 sm.playSound("startLamps");
                // localStartTime is set only at the moment the lamps release, so elapsed race time
                // in state 3 is measured from the start signal.
                if (start) {
                    state = 3;
                    RaceTime.localStartTime = System.nanoTime();
                }
        		
        		break;
        	 case 9 :
                 initRace();
                 state = 6;
                 break;
        	case 3:
        		// racing
                if (StartLamps.turnOffLamps == false)
                    StartLamps.advanceLampsLocal();
                RaceTime.elapsedTime = System.nanoTime() - RaceTime.localStartTime;
                // Commands are built fresh from the keys, each car takes only the latest one, and
                // removeCommands then empties the stack so nothing carries over to the next
                // update.
                ci.assignCommandsFromLocalControl(kb.currentKeys, model.players);
                Iterator <Player> plr = model.players.iterator();
                while (plr.hasNext()) {
                    Player p = plr.next();
                    // A NullPointerException from this call is swallowed, so that car gets no
                    // command this update while the other cars still do.
                    try {
                        p.myCar.receiveCommand(p.commands.getLatestCommand()); 
                    } catch (NullPointerException e) {
                        }
                    p.commands.removeCommands();
                }
                // Collisions are checked once per update before movement, while the loop below
                // advances each car ticks times; with ticks at 3 each car's update runs three
                // times, and with 0 no car moves even though the commands were still consumed.
                RaceCarAndCollision.checkForCircleCollisions(model.players);
                for (int i = 0; i < ticks; i++)
                    for (int playerIndex = 0; playerIndex < model.players.size(); playerIndex++) {
                        Player p = model.players.elementAt(playerIndex);
                        p.myCar.update();
                    }
                checkRaceProgress();
                break;
        default: 
        	break;
        }
        avgEngine.logEndSample();
    }

    public static void nullModel() {
        // Clearing both flags makes the next pass through state 6 call initRace again.
        model.trackDataLoaded = false;
        model.trackGraphicsLoaded = false;
        RaceTime.elapsedTime = 0;
    }

    
    void initRace() {

        // Precondition: renderer.menu is set and the selected track has a start grid with at least
        // numPlayers positions, since pts.elementAt(i) is read for each player.
        model = new Model();
        renderer.passModelToRenderer(model);
        
        model.track = new Track();
        
        String selectedTrack = TrackSelection.getSelectedTrackName();
        Console.print("trackname: " + selectedTrack);
        URL url = this.getClass().getResource("/tracks/" + selectedTrack);
        TrackReadWrite tr = new TrackReadWrite();
        // A failed read is only printed, so setup continues with whatever the track already holds.
        try {
            tr.chooseVersion(url, model.track);
            renderer.renderModel.trackDataLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (model.track.startgrid == null)
            Console.print("NO GRID");
        new TrackGraphics().loadStartGridImage(renderer.myLoader, model.track.startgrid);
        Vector <Point> pts = model.track.startgrid.findStartingPositions();

        if (renderer.menu == null)
            Console.print("ah menu null");

        if (renderer.menu.font == null)
            Console.print("ah menu.font null");

        renderer.menu.results = new ResultsScreen(renderer.menu.font);
        
        for (int i = 0; i < numPlayers; i++) {
        	Console.print("adding player "+ i);
        	Player player = null;
        	// The first two slots get fixed names and later slots are labelled by number, e.g. i =
        	// 2 gives "P 3".
        	if (i == 0)
                        player = new Player("Alex");
                        
                else if (i == 1)
                        player = new Player("Sam");
                else
                        player = new Player("P " + (i + 1));
                // Car colour and start slot both come from the loop index, and every car shares
                // the single ResultsScreen created above.
                player.myCar = new RaceCarAndCollision(player);
                player.myCar.setCarColor(i);
                if (renderer.menu.results == null)
                        Console.print("results is null!");
                player.myCar.result = renderer.menu.results;

                // car number i takes position i on the start grid
                player.setTrackAndStartingPosition(i, model.track);

                player.myCar.setPositionWithEngineFactor(pts.elementAt(i));
            
            
            model.addPlayer(player);
        }

        StartLamps.resetLamps();

        // Set only after every player has been added to the model.
        renderer.modelLoaded = true;

        Console.print("model, track and player data ready, pass model to gfx load");
        Console.print("PASS MODEL TO RENDERER");

    }

    void checkRaceProgress() {
        // A player counts as finished once raceFinishtime is non-zero.
        int numPlayersFinished = 0;

        for (int i = 0; i < model.players.size(); i++) {
            Player p = model.players.elementAt(i);
            if (p.raceFinishtime != 0) {
                Console.print("p:" + i + " has finished");
                numPlayersFinished++;
            }
        }
        // The race ends once numPlayers players have finished and LAST_TO_FINISH_DELAY_millisecs
        // has passed since the last finish; e.g. with two players and one finished this stays
        // false, and only the rule below can end the race.
        if (numPlayersFinished == numPlayers && RaceTime.timeLastPlayerFinishedMilSecs + RaceTime.LAST_TO_FINISH_DELAY_millisecs < System.currentTimeMillis()) {
            Console.print("All Done + 2seconds at " + System.currentTimeMillis() / 1000 + " secs");
            Console.print("OK, END GAME");
            renderer.menu.activateRaceResultsMenu();
            state = 8; // show results
        }

        // Otherwise, once anyone has finished, a gap of NEXT_TO_FINISH_DELAY_millisecs since the
        // latest finish ends the race for those still running; the state != 8 test stops the
        // results menu from being activated a second time in the same call.
        if (numPlayersFinished > 0 && state != 8 && RaceTime.timeLastPlayerFinishedMilSecs + RaceTime.NEXT_TO_FINISH_DELAY_millisecs < System.currentTimeMillis()) {
            Console.print("Late Comers, + 10 seconds at " + System.currentTimeMillis() / 1000 + " secs");
            Console.print("NOBODY IN FOR 10 SECONDS");
            renderer.menu.activateRaceResultsMenu();
            state = 8; // show results
        }
    }

    void playerDropped(Player player) {

    }

    @Override
    public void playerDropped(Player player, int reason) {

    }

    @Override
    public void playerJoined(Player player) {

    }

    /**
     * Each mouse handler forwards the event unchanged to the renderer.
     */
    public void mouseMoved(MouseEvent evt) {
        renderer.mouseMoved(evt);

    }

    public void mouseClicked(MouseEvent evt) {
        renderer.mouseClicked(evt);

    }

    public void mousePressed(MouseEvent evt) {
        renderer.mousePressed(evt);

    }

    public void mouseReleased(MouseEvent evt) {
        renderer.mouseReleased(evt);

    }
}
