/*
 * Plain data holder for the version 1 track layout: Track's size, name and layer lists, plus flat
 * fields for one block and a marker type. It has no methods, so any reading or conversion happens
 * in other code.
 */
package jaltaro.model;

import java.util.Vector;

public class TrackDataVersion01 { // track data layout of version 1
	
		GroundType gtAsphalt;
		GroundType gtSolid;
		public int width;
		public int height;
		public int localW;
		public int localH;
		public String trackName;
		
		public Vector<TrackBlock> backgroundpieces;
		public Vector<TrackBlock> trackpieces;
		public Vector<TrackBlock> solidpieces;
		public Vector<TrackBlock> objectpieces;
		public Vector<TrackMarker> markerpieces;
		public Vector<TrackBlock> createdpieces;
		public Vector<TrackBlock> overcarspieces;
		public Vector<TrackBlock> shadowpieces;
		public Vector<TrackMarker> invisiblepieces;
		public String blockName;
		public int blockType;
		public String blockFileName;
		public int blockX;
		public int blockY;
		public int blockW;
		public int blockH;
		
		
		public int markerType;
}
