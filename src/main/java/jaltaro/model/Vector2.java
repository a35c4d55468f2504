package jaltaro.model;

import java.awt.Point;

/** 
* @class  	Vector2
* @brief	A class representation of a 2-D vector and a few important
* 			algebraic operations that can be performed on the vector
*    
*/ 

public class Vector2 {
	
	//variables
	private double x;
	private double y;
	/**
	 * All fields are set only in the constructor, so the cached magnitude and unit vector stay
	 * valid.
	 */
	private double magnitude;
	private Vector2 unit;///< the unit vector

	//constructors
	public Vector2(boolean isUnitVector2, double x, double y) {
		this.x = x;
		this.y = y;
		this.magnitude = Math.sqrt(x * x + y * y);
		if (isUnitVector2) {
			// A vector flagged as unit refers to itself, which stops the constructor from building
			// a unit of a unit forever.
			unit = this;
		} else if (magnitude == 0.0d) {
			// The zero vector gets a zero unit vector instead of NaN from 0/0.
			unit = new Vector2(true, 0d, 0d);
		} else {
			unit = new Vector2(true, x / magnitude, y / magnitude);
		}
	}
	public Vector2(double x, double y) {
		this(false, x, y);
	}

	//getters
	public double getX() { return x; }
	public double getY() { return y; }
	public double getMagnitude() { return magnitude; }
	public Vector2 getUnitVector2() { return unit; }

	//manipulators
	public Vector2 scalarMult(double scalar) {
		return new Vector2(x * scalar, y * scalar);
	}
	public Vector2 add(Vector2 vec) {
		return new Vector2(x + vec.getX(), y + vec.getY());
	}
	public Vector2 add(Vector2[] vec) {
		double y2 = 0;
		double x2 = 0;
		for (int i = 0; i < vec.length; i++) {
			x2 += vec[i].getX();
			y2 += vec[i].getY();
		}
		// An empty array returns a new vector equal to this one.
		return new Vector2(x + x2, y + y2);
	}
	public double dot(Vector2 vec) {
		double x2 = vec.getX();
		double y2 = vec.getY();
		return (x * x2 + y * y2);
	}
	public Vector2 minus(Vector2 vec) {
		return new Vector2(x - vec.getX(), y - vec.getY());
	}

	//i/o
	@Override
	public String toString() {
		return "<" + x + ", " + y + ">";
	}

	//getter method for getting vector between two points
	public Vector2 getVectorFromTwoPoints(Point p1, Point p2) {
		// Does not use this vector. Example: p1 (1,2) and p2 (4,6) give <3.0, 4.0> with magnitude
		// 5.
		return new Vector2((p2.x - p1.x), (p2.y - p1.y));
	}
}
