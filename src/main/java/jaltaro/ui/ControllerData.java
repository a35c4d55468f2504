package jaltaro.ui;

import java.util.Vector;

import net.java.games.input.Component;
import net.java.games.input.Controller;

/**
 * Holds one controller and its bindings. Each component vector is read by index together with the
 * type vector of the same direction, so both must grow together.
 */
public class ControllerData 
{
	public Controller c;
	public String name;
	public boolean active;
	public boolean hasRumblers;
	//four list with the components binded to each direction
	public Vector<Component> bLeft, bRight, bUp, bDown;
	//four a vector with the type of keypress  for each component in the controllerdata.
	//if you press the component described in bLeft with vaule this value it will go left.
	//or the same with the other vectors.
	public Vector<Integer> typeOfKeysLeft, typeOfKeysRight, typeOfKeysUp, typeOfKeysDown;
	
	public ControllerData(Controller c)
	{
		this.c = c;
		
		active = false;
		hasRumblers = false;
		
		name = c.getName();
		
		if(c.getRumblers().length>0)
		{
			hasRumblers = true;
		}
		else
		{
			hasRumblers = false;
		}
		
		bLeft = new Vector<Component>();
		bRight = new Vector<Component>();
		bUp = new Vector<Component>();		
		bDown = new Vector<Component>();
		
		typeOfKeysLeft = new Vector<Integer>();
		typeOfKeysRight = new Vector<Integer>();
		typeOfKeysUp = new Vector<Integer>();
		typeOfKeysDown = new Vector<Integer>();
	}
}
