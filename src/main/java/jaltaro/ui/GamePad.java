package jaltaro.ui;

import java.io.IOException;
import java.util.Vector;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Rumbler;
import net.java.games.input.Version;

import jaltaro.engine.ControlInterface;

/**
 * Handles gamepads and joysticks through JInput.
 * 
 * INFO:
 * A Controller is a player or gamepad or joystic.
 *
 */
public class GamePad {

	//the number of ms between each poll
	private static final int DELAY = 240;

	//inline with floating point errors
	private static final float EPSILON = 0.0001f;

	/**
	 * Indexed through ControlInterface.GAMEPADS[p][direction]; pollGamePad writes only those
	 * slots.
	 */
	private boolean[] moves = new boolean[40];


	private static final int UP = 0;
	private static final int DOWN = 1;
	private static final int LEFT = 2;
	private static final int RIGHT = 3;
	private ControllerEnvironment ce;
	private Vector<ControllerData> cd;
	private ChangeKeys ck;


	public GamePad() {
		System.out.println(("JInput version: " + Version.getVersion()));
		//The environment that lists all connected controllers.
		ce = ControllerEnvironment.getDefaultEnvironment();
		cd = new Vector<ControllerData>();

		try {
			createGameControllers(ce.getControllers());
		} catch (IOException e) {
			e.printStackTrace();
		}
		printGameControllerList();
	

		
			
			// removeBinds swaps in a fresh ControllerData, so controller 0 starts key capture with
			// no bindings.
			bindDefaultKeys(0);
		removeBinds(0);
		
		ck = new ChangeKeys(this, 0);
		ck.start();
		try {
			// The constructor blocks for about 20 seconds in total: 10 before capture starts and
			// 10 while capture runs.
			Thread.sleep(10000);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		// setActive also resets keyToCheck, so capture begins at direction 0.
		ck.setActive(true);

		try {
			Thread.sleep(10000);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	// Gets a controller from the list and polls it and prints all components
	// values.
	private void pollComponent(Controller c) {
		//The initial value
		float prevValue = 0;

		printComponents(c.getComponents());
		int i = 1;
		// This loop never ends.
		while (true) {
		
			
			try {
				// Sleep for the decided time between each poll
				Thread.sleep(DELAY);
			} catch (Exception e) {
			}
		
			pollGamePad(cd.get(0), 0);

			if (i % 10 == 0) {
				System.out.println();
				i = 1;
			}
			
		}
	}


	public static void main(String args[]) {
		new GamePad();
	}

	/**
	 * Moves all available controllers to the cd vector. If the returns null,
	 * no controllers were found
	 * 
	 * @param c contains all game-controllers which is joypads and joysticks.
	 * @throws IOException shouldn't happen due to the fact that the controllers collected only includes gamepads
	 */
	public void createGameControllers(Controller[] c) throws IOException {
		for (int i = 0; i < c.length; i++) {
			Controller.Type type = c[i].getType();
			// Only gamepads and sticks are kept; keyboards, mice and other types are skipped.
			if (type == Controller.Type.GAMEPAD || type == Controller.Type.STICK) {
				cd.add(new ControllerData(c[i]));
			}
		}
	}

	/**
	 * This function will return the number of controllers currently found on
	 * computer
	 * 
	 * @return integer with number of found controllers
	 */
	public int getNumberOfFoundControllers() {
		return cd.size();
	}

	/*
	 * This method goes through our currently discovered controllers and compares
	 * them to the connected ones, those who aren't found are removed.
	 * 
	 */
	private void removeDisapearedControllers() throws IOException {
		// All controllers currently connected
		Controller[] con = ce.getControllers();
		boolean exists = false;

		for (int j = 0; j < cd.size(); j++) {
			exists = false;
			for (int i = 0; i < con.length; i++) {
				//If our found controllers exists on the list they have not disappeared
				if (cd.get(j).name.equals(con[i].getName())) {
					exists = true;
				}
			}

			//If the content wasn't found we remove the controllers from the list.
			if (!exists) {
				cd.remove(j);
				// Steps back after removing so the element that moved into slot j is still
				// checked.
				j--;
			}

		}

	}

	/**
	 * Updates current list of controllers
	 * 
	 * @return true if a new controller has beening discovered
	 * @throws IOException 
	 */
	public boolean updateGameControllers() throws IOException {
		Controller[] con = ce.getControllers();
		removeDisapearedControllers();

		boolean addedNew = false;

		// New controllers are only searched for when fewer are listed than connected.
		if (cd.size() < con.length) {
			boolean found[] = new boolean[con.length];
			boolean used[] = new boolean[cd.size()];
			boolean toBeAdded[] = new boolean[con.length];
			Controller.Type type;

			//We loop through the controller currently connected and checks
			//towards a controllers that is already in the list with the same
			//name, those who doesn't exist will be added.
			for (int i = 0; i < con.length; i++) {
				for (int j = 0; j < cd.size(); j++) {
					//A listed controller with the same name that isn't matched yet counts as found
					if (cd.get(j).name.equals(con[i].getName())
							&& !used[j]) {
						found[i] = true;
						used[j] = true;
						break;
					}
				}
				if (!found[i])
					toBeAdded[i] = true;
			}

			//Adds the unknown controllers to the controllerlist
			for (int j = 0; j < con.length; j++) {
				if (toBeAdded[j]) {
					type = con[j].getType();

					//Only controllers of type GAMEPAD and STICK is compatible
					if (type == Controller.Type.GAMEPAD || type == Controller.Type.STICK) {

						cd.add(new ControllerData(con[j]));
						addedNew = true;
					}
				}
			}
			if (addedNew) {
				return true;
			}
		}
		return false;
	}
	/**
	 * bind default keys to the given controller
	 * @param controller the controller to be effected
	 */
	public void bindDefaultKeys(int controller)
	{
		if(getNumberOfFoundControllers() > controller)
		{
			ControllerData pad;
			pad = cd.get(controller);
			
			Component[] com = pad.c.getComponents();
			
			for(int i = 0; i < com.length; i++)
			{
				String id = getIdentifierName(com[i]);
				
				
				// The X axis is bound to both directions: negative readings mean left and positive
				// readings mean right.
				if(id.equals("X")||id.equals("x"))
				{
					pad.typeOfKeysLeft.add(-1);
					pad.bLeft.add(com[i]);
					
					pad.typeOfKeysRight.add(1);
					pad.bRight.add(com[i]);
				}
				if(id.equals("RY")||id.equals("ry"))
				{
					pad.typeOfKeysDown.add(1);
					pad.bUp.add(com[i]);
					
					pad.typeOfKeysUp.add(-1);
					pad.bDown.add(com[i]);
				}
				// Type 5 matches JInput's LEFT hat values including both left diagonals; type 3
				// matches the right side including diagonals.
				if(id.equals("pov") || id.equals("POV"))
				{
					pad.typeOfKeysLeft.add(5);
					pad.bLeft.add(com[i]);
					
					pad.typeOfKeysRight.add(3);
					pad.bRight.add(com[i]);
				}
				if(id.equals("1"))
				{
					pad.typeOfKeysUp.add(1);
					pad.bUp.add(com[i]);
				}
				if(id.equals("2"))
				{
					pad.typeOfKeysDown.add(1);
					pad.bDown.add(com[i]);
				}
			}
			
			
		}
	}
	
	/**
	 * Gets a controller from the list and polls it for directional data and
	 * binds it to the Player
	 * 
	 * @param cd The ControllerData which has lists with comps and holds valuable data
	 * @param p the player whose moves are set
	 */
	public void pollGamePad(ControllerData cd, int p) {
		
		// Polling first makes getPollData return current values for every bound component.
		cd.c.poll();

		// Each direction is cleared, then set if any bound component matches; the first match ends
		// the scan.
		moves[ControlInterface.GAMEPADS[p][LEFT]] = false;
		for (int i = 0; i < cd.bLeft.size(); i++) {
			if (checkComp(cd.bLeft.elementAt(i), cd.typeOfKeysLeft.elementAt(i))) {
				moves[ControlInterface.GAMEPADS[p][LEFT]] = true;
				break;
			}
		}
		
		moves[ControlInterface.GAMEPADS[p][RIGHT]] = false;
		for (int i = 0; i < cd.bRight.size(); i++) {
			if (checkComp(cd.bRight.elementAt(i), cd.typeOfKeysRight.elementAt(i))) {
				moves[ControlInterface.GAMEPADS[p][RIGHT]] = true;
				break;
			}
		}

		moves[ControlInterface.GAMEPADS[p][DOWN]] = false;
		for (int i = 0; i < cd.bDown.size(); i++) {
			if (checkComp(cd.bDown.elementAt(i), cd.typeOfKeysDown.elementAt(i))) {
				moves[ControlInterface.GAMEPADS[p][DOWN]] = true;
				break;
			}
		}

		moves[ControlInterface.GAMEPADS[p][UP]] = false;
		for (int i = 0; i < cd.bUp.size(); i++) {
			if (checkComp(cd.bUp.elementAt(i), cd.typeOfKeysUp.elementAt(i))) {
				moves[ControlInterface.GAMEPADS[p][UP]] = true;
				break;
			}
		}

	}

	// ******************************************************
	/**
	 * Check the component for pressed values and returns true if it is pressed
	 * else false
	 * 
	 * @param com
	 * @param dir the type of keypress to check for
	 * @return true is pressed else false
	 */
	private boolean checkComp(Component com, int dir) {
		
		float pData = com.getPollData();

		// check if the component is near a zero value
		if (Math.abs(pData) > EPSILON) {
			switch(dir)
			{
			case(0):
				return false;
			case(1):
				// Axes and buttons need more than 0.2 in the bound direction; a pressed button
				// reads 1.0.
				if(pData > .2)
					return true;
				break;
			case(-1):
				if(pData < -.2)
					return true;
				break;
			default:
				// pov hat positions
				if(dir == 2 && pData < .376 && pData > .1)
					return true;
				if(dir == 3 && pData < .626 && pData > .374)
					return true;
				if(dir == 4 && pData < .90 && pData > .624)
					return true;
				if(dir == 5 && (pData == 1.0 ||  pData == .125 || pData == .875))
					return true;
				break;
			}
				
	
		}
		return false;
	}

	/**
	 * Prints the entire contents of the gameControllers array
	 */
	private void printGameControllerList() {
		for (int i = 0; i < cd.size(); i++) {
			System.out.println(i + ". " + cd.get(i).c.getName() + ", "
					+ cd.get(i).c.getType());
		}
	}

	/**
	 * Prints out the class data of a controller
	 * @param c the controller
	 */
	private void printDetails(Controller c) {
		System.out.println("Details for: " + c.getName() + ", " + c.getType()
				+ ", " + c.getPortType());
		printComponents(c.getComponents());
		printRumblers(c.getRumblers());

		Controller[] subCtrls = c.getControllers();

		if (subCtrls.length == 0) {
			System.out.println("No subcontrollers");
		} else {
			System.out.println("No. of subcontrollers: " + subCtrls.length);
			for (int i = 0; i < subCtrls.length; i++) {
				System.out.println("---------------");
				System.out.println("Subcontroller: " + i);
			}
		}
	}

	/**
	 * Iterates all components (buttons, axis) in an array of components
	 * 
	 * @param comps
	 */
	private void printComponents(Component[] comps) {
		if (comps.length == 0) {
			System.out.println("No Components");
		} else {
			System.out.println("Components: (" + comps.length + ")");
			for (int i = 0; i < comps.length; i++) {
				
				System.out.println(i + ". " 
										+ comps[i].getName() + ", " + getIdentifierName(comps[i])
										+ ", " + (comps[i].isRelative() ? "relative" : "absolute")
										+ ", " + (comps[i].isAnalog() ? "analog" : "digital") 
										+ ", " + comps[i].getDeadZone() 
										);

			}
		}
	}

	/**
	 * Returns the identifier name of the component, but "button" for an
	 * unknown button and "key" for an unknown key
	 * 
	 * @param comp
	 */
	private String getIdentifierName(Component comp) {
		// Unknown buttons and keys get generic names, so they never match the identifiers used for
		// default binds.
		if (isButtonUnknow(comp)) {
			return "button";
		} else if (isKeyUnknow(comp)) {
			return "key";
		} else {
			return comp.getIdentifier().getName();
		}
	}

	private boolean isButtonUnknow(Component comp) {
		
		if (comp.getIdentifier() == Component.Identifier.Button.UNKNOWN) {
			return true;
		}
		return false;
	}

	private boolean isKeyUnknow(Component comp) {
		
		if (comp.getIdentifier() == Component.Identifier.Key.UNKNOWN) {
			return true;
		}
		return false;
	}

	/**
	 * Prints out the controller's rumblers
	 * 
	 * @param rumblers
	 */
	private void printRumblers(Rumbler[] rumblers) {
		if (rumblers.length == 0) {
			System.out.println("No Rumblers");
		} else {
			System.out.println("Rumblers: (" + rumblers.length + ")");
			for (int i = 0; i < rumblers.length; i++) {
				Component.Identifier rumblerID = rumblers[i]
						.getAxisIdentifier();
				System.out.println(i + ". " + rumblers[i].getAxisName() + " on axis; ");
				
				
				if (rumblerID == null) {
					System.out.println("no name");
				} else {
					System.out.println("name: " + rumblerID.getName());
				}
			}
		}
	}
	
	private boolean hasController(int cont)
	{
		if(cd.size()>cont)
		{
			return true;	
		}
		else
		{
			System.err.println("no controller found with number:" + cont);
			return false;
		}
	}
	
	public String[] getBindedComponentsNames(int cont)
	{
		return null;
	}
	
	public void setControllerActive(int cont, boolean active)
	{
		if(hasController(cont))
			cd.elementAt(cont).active = active;
	}
	
	public boolean getControllerActive(int cont)
	{
		if(hasController(cont))
			return cd.elementAt(cont).active;
		return false;
	}

	public String getControllersName(int cont)
	{
		if(hasController(cont))
			return cd.elementAt(cont).c.getName();
		return "";
	}
	
	


	/**
	 * Replaces the entry at the same index, which drops all bindings and resets active to false.
	 */
	public void removeBinds(int cont)
	{
		if(hasController(cont))
		{
			Controller c = cd.get(cont).c;
			cd.remove(cont);
			cd.add(cont, new ControllerData(c));
		}
		
	}
	
	/**
	 * Turns a component's current reading into the type code checkComp accepts, or 0 if it is not
	 * pressed. Axes give -1 or 1 by sign, and other components give 1.
	 */
	private int getTypeOfKeyPressed(Component com)
	{
		String id = getIdentifierName(com);
		float pData = com.getPollData();
		if(Math.abs(pData) > EPSILON)
		{
			if(id.equals("X")||id.equals("x")||id.equals("RY")||id.equals("ry")||id.equals("Y")||id.equals("y")||id.equals("RX")||id.equals("rx"))
			{
				if (pData < 0) 
				{
					if(checkComp(com, -1))
						return -1;
				} 
				else if (pData > 0) 
				{
					if(checkComp(com, 1))
						return 1;
				}
			}
			else if(id.equals("POV") || id.equals("pov"))
			{
				// A hat only binds at the exact values 0.25, 0.5, 0.75 and 1.0. Diagonals return 0
				// and are not captured.
				if(pData == .25)
				{
					if(checkComp(com, 2))
						return 2;
				}
				else if(pData == .5)
				{
					if(checkComp(com, 3))
						return 3;
				}
				else if(pData == .75)
				{
					if(checkComp(com, 4))
						return 4;
				}
				else if(pData == 1)
				{
					if(checkComp(com, 5))
						return 5;
				}
			}
			else 
			{
				if(checkComp(com, 1))
					return 1;
			}
		}
		return 0;
	}
	
	// the direction 0 = up, 1 = right, 2 = down, 3 = left.
	public boolean setControlls(int controllerNumber, int direction)
	{
		if(!hasController(controllerNumber))
			return false;

		int tempType;
		ControllerData pad;
		pad = cd.get(controllerNumber);
		Controller c = pad.c;
		c.poll();
		Component[] com = c.getComponents();

		// The first pressed component in component order is bound, and at most one per call.
		// Pressing an already bound control adds a duplicate entry.
		for (int i = 0; i < com.length; i++) 
		{
			//checks if a key is pressed
			tempType = getTypeOfKeyPressed(com[i]);
			
			if(tempType != 0)
			{
				switch(direction)
				{
				case 0:
					pad.typeOfKeysUp.add(tempType);
					pad.bUp.add(com[i]);
					return true;
				case 1:
					pad.typeOfKeysRight.add(tempType);
					pad.bRight.add(com[i]);
					return true;
				case 2:
					pad.typeOfKeysDown.add(tempType);
					pad.bDown.add(com[i]);
					return true;
				case 3:
					pad.typeOfKeysLeft.add(tempType);
					pad.bLeft.add(com[i]);
					return true;
				default:
					// A direction outside 0 to 3 binds nothing.
					return false;
				}
			}
		}
		return false;

}
}
