package jaltaro.model;

import editor.TrackPanel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import other.Console;

/** 
* @class    TrackReadWrite
* @brief    Handles the reading and writing of SoS Tracks to file
*    
*/ 

public class TrackReadWrite {

	/**
	 * Written as the first value after the VERSION tag; the element formats chosen below must
	 * match what the readers use for this number.
	 */
	public int currentVersion = 3;
	/**
	 * Set only by chooseVersion, and only for 1, 2 or 3; any other file version leaves the value
	 * from the previous load.
	 */
	public int loadingVersion = 0;		//0 = current, other numbers are older versions

 	private boolean trackReadWriteDebug = false;
	
 	
 	/**
	 * Writes the the given track and all its contents to the given filename
	 * and (optional) path.
	 * 
	 * @throws IOException 
	 */
	public void writeTrack(Track track, String name) throws IOException {		
		
		// File variables
		FileOutputStream fos;		   // The file we're writing to
		DataOutputStream s;			   // The output stream we're writing through

	    // An existing file at this path is overwritten.
	    fos = new FileOutputStream(name);

		s = new DataOutputStream(fos);
		try {
		//
		// START WRITING FILE
		//
			// input VERSION
			s.writeUTF("VERSION");
			// The version must come first, because chooseVersion reads it before anything else to
			// pick the element formats.
			s.writeInt(currentVersion);
			// END VERSION LINE
			
			//width
			s.writeUTF("WIDTH");
			s.writeInt(track.width);
			//height
			s.writeUTF("HEIGHT");
			s.writeInt(track.height);
			//trackname
			s.writeUTF("NAME");
			// writeUTF uses modified UTF-8 with a two-byte length, so a name longer than 65535
			// encoded bytes throws UTFDataFormatException.
			s.writeUTF(track.trackName);
			
			// input BACKGROUNDS 
				if (trackReadWriteDebug){Console.print("bkgrounds");}

				// Sections must stay in this order and match readTrackPieces. The tag strings are
				// read back and discarded without being checked, so only the order keeps the
				// stream aligned.
				s.writeUTF("BACKGROUNDS");							//markup
				// Blocks use the version 3 layout with rotation, matching readVectorBlock03 when
				// loadingVersion is 3.
				writeVectorBlock03(track.backgroundpieces, s);		//vector
				s.writeUTF("/BACKGROUNDS");							//end markup
			//END BACKGROUNDS
			
			// input TRACKPIECES
				if (trackReadWriteDebug){Console.print("trackpieces");}

				s.writeUTF("TRACKPIECES");
				writeVectorBlock03(track.trackpieces, s);
				s.writeUTF("/TRACKPIECES");
			//END TRACKPIECES
			
			// input SOLIDPIECES
				if (trackReadWriteDebug){Console.print("solids");}

				s.writeUTF("SOLIDPIECES");
				writeVectorBlock03(track.solidpieces, s);
				s.writeUTF("/SOLIDPIECES");
			//END SOLIDPIECES
			
			// input OBJECTPIECES
				if (trackReadWriteDebug){Console.print("objects");}
				s.writeUTF("OBJECTPIECES");
				writeVectorBlock03(track.objectpieces, s);
				s.writeUTF("/OBJECTPIECES");
			//END OBJECTPIECES
			
			// input MARKERPIECES
				if (trackReadWriteDebug){Console.print("markers");}

				s.writeUTF("MARKERPIECES");
				// Markers use the version 2 layout, which readMarkerIntoVector reads for files of
				// version 2 or 3.
				writeVectorMarker02(track.markerpieces, s);
				s.writeUTF("/MARKERPIECES");
			//END MARKERPIECES

			// input CREATEDPIECES
				if (trackReadWriteDebug){Console.print("created");}

				s.writeUTF("CREATEDPIECES");
				writeVectorBlock03(track.createdpieces, s);
				s.writeUTF("/CREATEDPIECES");
			//END CREATEDPIECES

			// input SHADOWPIECES
				if (trackReadWriteDebug){Console.print("shadows");}

				s.writeUTF("SHADOWPIECES");
				writeVectorBlock03(track.shadowpieces, s);
				s.writeUTF("/SHADOWPIECES");
			//END SHADOWPIECES
			
			// input INVISIBLEPIECES
			if (trackReadWriteDebug){Console.print("invisibles");}

			s.writeUTF("INVISIBLEPIECES");
			writeVectorMarker02(track.invisiblepieces, s);
			s.writeUTF("/INVISIBLEPIECES");
		//END INVISIBLEPIECES

		// END WRITING FILE

		s.flush();
		} finally {
		s.close();
		}
	}

	/**
     * 	Reads the file version from the given URL and then loads the track
     */
	
	public void chooseVersion(URL url, Track track)	throws IOException
	{
		if (trackReadWriteDebug) Console.print("URL: "+url);
		DataInputStream s = new DataInputStream(url.openStream());
		try {
		// Discards the VERSION tag.
		s.readUTF();
		//load the version
		track.version = s.readInt();
			// Only versions 1 to 3 are recognised; the header and piece layout read afterwards is
			// the same for all of them.
			if (track.version == 1) loadingVersion = 1;
			if (track.version == 2) loadingVersion = 2;
			if (track.version == 3) loadingVersion = 3;
		// readVersion closes the stream opened here; a failed read closes it below.
		readVersion(s, track);
		} finally {
		s.close();
		}
	}
		
	
	/* 
	 * BASIC HEADER
	 * that part with the width, height and name on most track file
	 */
	
	public void readBasicHeader(DataInputStream s, Track track)	throws IOException
	{
		//the version is read in earlier because it affects
		//the way the rest of the file is read
		//width
		s.readUTF();
		// Each readUTF before a value consumes its tag, such as WIDTH or HEIGHT.
		track.width = s.readInt();
		//height
		s.readUTF();
		track.height = s.readInt();
		//name
		s.readUTF();
		track.trackName = s.readUTF();
		
		if (trackReadWriteDebug){
			Console.print("version: "+track.version);
			Console.print("width: "+track.width);
			Console.print("height: "+track.height);
			Console.print("trackName: "+track.trackName);
		}
	}

	/* 
	 * GET ALL THE TRACK PIECES 
	 * put them all in their respective Vectors
	 */ 
	
	public void readTrackPieces(DataInputStream s, Track track)	throws IOException
	{
		// The static counter is reset before the marker sections are counted. readVectorMarker02
		// also increments TrackPanel.numControlPoints, which is not reset here.
		Track.numControlPoints =0;

		if (trackReadWriteDebug){Console.print("bkgrnds");}
		// input BACKGROUNDS
		s.readUTF();//marker
		// The reader for each section must match its writer: blocks for most sections, markers for
		// MARKERPIECES and INVISIBLEPIECES.
		readBlockIntoVector(track.backgroundpieces, s);
		s.readUTF();//end marker

		// input TRACKPIECES
		if (trackReadWriteDebug){Console.print("pieces");}
		s.readUTF();//marker
		readBlockIntoVector(track.trackpieces, s);
		s.readUTF();//end marker

		// input SOLIDPIECES
		if (trackReadWriteDebug){Console.print("solids");}
		s.readUTF();//marker
		readBlockIntoVector(track.solidpieces, s);
		s.readUTF();//end marker

		// input OBJECTPIECES
		if (trackReadWriteDebug){Console.print("objects");}
		s.readUTF();//marker
		readBlockIntoVector(track.objectpieces, s);
		s.readUTF();//end marker

		// input MARKERPIECES
		if (trackReadWriteDebug){Console.print("markers");}
		s.readUTF();//marker
		readMarkerIntoVector(track.markerpieces, s);
		s.readUTF();//end marker

		// input CREATEDPIECES
		if (trackReadWriteDebug){Console.print("created");}
		s.readUTF();//marker
		readBlockIntoVector(track.createdpieces, s);
		s.readUTF();//end marker

		// input SHADOWPIECES
		if (trackReadWriteDebug){Console.print("shadow");}
		s.readUTF();//marker
		readBlockIntoVector(track.shadowpieces, s);
		s.readUTF();//end marker

		// input INVISIBLEPIECES
		if (trackReadWriteDebug){Console.print("invisible");}
		s.readUTF();//marker
		readMarkerIntoVector(track.invisiblepieces, s);
		s.readUTF();//end marker
	
	}


	

	/* 
	 * REAL READ VERSION
	 * this is what actually handles reading the file
	 */
	
	public void readVersion(DataInputStream s, Track track)	throws IOException
	{
		readBasicHeader(s, track);
		readTrackPieces(s, track);
		// Closes the stream opened in chooseVersion.
		s.close();
	}

	/* 
	 * READ BLOCK INTO VECTOR
	 * 
	 */	
	
	public void readBlockIntoVector(Vector v, DataInputStream s)	throws IOException
	{
		int vecsize;
		// When v is null nothing is consumed from the stream.
		if (v!=null){
			TrackBlock bl;
			// Layout: the VECSIZE tag, an int count, then count elements.
			s.readUTF();	// rid of "VECSIZE"
			vecsize = s.readInt();
		if (trackReadWriteDebug){Console.print("block vecsize: "+vecsize);}
			// A count of zero or less reads no elements.
			while (vecsize>0){
				// make a new block
				bl = new TrackBlock();
				// check which version you're using
				if (loadingVersion == 1 || loadingVersion == 2)	readVectorBlock01(s, bl);
				// Version 3 blocks carry a rotation; versions 1 and 2 do not.
				if (loadingVersion == 3)						readVectorBlock03(s, bl);
				// add it to the vector
				v.add(bl);
				vecsize--;
			}
		}
		else Console.print("Vector WAS NULL!");
	}

	/* 
	 * READ MARKER INTO VECTOR
	 * 
	 */	
	
	public void readMarkerIntoVector(Vector v, DataInputStream s)	throws IOException
	{
		int vecsize;
		if (v!=null){
			TrackMarker bl;
			s.readUTF();	// rid of "VECSIZE"
			vecsize = s.readInt();
		if (trackReadWriteDebug){Console.print("marker vecsize: "+vecsize);}
			
			// Markers of type 2 or 3 are counted as control points in Track.numControlPoints.
			while (vecsize>0){
				// make a new marker
				bl = new TrackMarker();
			if (loadingVersion == 1) readVectorMarker01(s, bl);
			if (loadingVersion == 2 || loadingVersion == 3) readVectorMarker02(s, bl);

				// if it's a starting grid, keep track
			if (bl.markerType==TrackMarker.MARKER_TYPE_STARTING_POSITION_PIECE) {
				Console.print("Found Starting Grid");
				// With several type-1 markers, the last one read is kept as the starting grid.
				Track.startgrid = new TrackMarker(bl);
			}
			
			// if it's a control point, increment the counter
			if (bl.markerType==TrackMarker.MARKER_TYPE_CHECKPOINT_HORIZONTAL || bl.markerType==TrackMarker.MARKER_TYPE_CHECKPOINT_VERTICAL) Track.numControlPoints++;
				// add it to the vector
				
			Console.print("adding "+bl.name+" at "+bl.x+","+bl.y);
				v.add(bl);
				
				vecsize--;
			}
		}
	}

	/**
	 * Writes the size of the Vector, then for each TrackBlock
	 * its name, filename, type and position
	 */
	public void writeVectorBlock01(Vector<TrackBlock> v, DataOutputStream s)	throws IOException
	{
		int vecsize;
		// Nothing is written for a null vector, not even the VECSIZE tag or count.
		if (v!=null){
			vecsize = v.size();

			if (trackReadWriteDebug){Console.print("write block1 vecsize: "+vecsize);}
			
			//block size is printed here
			s.writeUTF("VECSIZE");
			s.writeInt(vecsize);
			//for each block, write all the interesting information about it
			for (int i = 0; i<vecsize; i++)
			{
					// Each block is a BLOCK tag followed by tag/value pairs, so five fields take
					// eleven UTF or int writes.
					s.writeUTF("BLOCK");
				TrackBlock holdBlock = v.elementAt(i);
					s.writeUTF("NAME");
					s.writeUTF(holdBlock.name);
					s.writeUTF("FILENAME");
					s.writeUTF(holdBlock.filename);
					s.writeUTF("TYPE");
					s.writeInt(holdBlock.type);
					s.writeUTF("X");
					s.writeInt(holdBlock.x);
					s.writeUTF("Y");
					s.writeInt(holdBlock.y);
			}
		}
	}

	/**
	 * Writes the size of the Vector, then for each TrackBlock
	 * its name, filename, type, position and rotation
	 */
	public void writeVectorBlock03(Vector<TrackBlock> v, DataOutputStream s)	throws IOException
	{
		int vecsize;
		if (v!=null){
			vecsize = v.size();

			if (trackReadWriteDebug){Console.print("write block3 vecsize: "+vecsize);}
			
			//block size is printed here
			s.writeUTF("VECSIZE");
			s.writeInt(vecsize);
			//for each block, write all the interesting information about it
			for (int i = 0; i<vecsize; i++)
			{
					s.writeUTF("BLOCK");
				TrackBlock holdBlock = v.elementAt(i);
					s.writeUTF("NAME");
					s.writeUTF(holdBlock.name);
					s.writeUTF("FILENAME");
					s.writeUTF(holdBlock.filename);
					s.writeUTF("TYPE");
					s.writeInt(holdBlock.type);
					s.writeUTF("X");
					s.writeInt(holdBlock.x);
					s.writeUTF("Y");
					s.writeInt(holdBlock.y);
					// Rotation is the only field this layout adds to writeVectorBlock01.
					s.writeUTF("ROTATION");
					s.writeFloat(holdBlock.rotationDegree);
			}
		}
	}
	
	/**
	 * This is like the above block version, except that
	 * it deals with Vectors of TrackMarkers rather than
	 * Vectors of TrackBlocks
	 */
	public void writeVectorMarker01(Vector<TrackMarker> v, DataOutputStream s)	throws IOException
	{
		int vecsize;
		//		marker size is printed here
		if (v!=null){
			vecsize = v.size();
			s.writeUTF("VECSIZE");
			s.writeInt(vecsize);
			//for each marker, write all the interesting information about it
			for (int i = 0; i<vecsize; i++)
			{
					s.writeUTF("MARKER");
				TrackMarker holdMarker = v.elementAt(i);
					s.writeUTF("NAME");
					s.writeUTF(holdMarker.name);
					s.writeUTF("FILENAME");
					s.writeUTF(holdMarker.filename);
					s.writeUTF("TYPE");
					s.writeInt(holdMarker.type);
					s.writeUTF("MARKERTYPE");
					s.writeInt(holdMarker.markerType);
					s.writeUTF("X");
					s.writeInt(holdMarker.x);
					s.writeUTF("Y");
					s.writeInt(holdMarker.y);
			}
		}
	}
	/**
	 * This is like the above block version, except that
	 * it deals with Vectors of TrackMarkers rather than
	 * Vectors of TrackBlocks
	 */
	public void writeVectorMarker02(Vector<TrackMarker> v, DataOutputStream s)	throws IOException
	{
		int vecsize;
		if (v!=null){
			vecsize = v.size();
			if (trackReadWriteDebug){Console.print("write marker2 vecsize: "+vecsize);}

			//marker size is printed here
			s.writeUTF("VECSIZE");
			s.writeInt(vecsize);
			//for each marker, write all the interesting information about it
			for (int i = 0; i<vecsize; i++)
			{
					s.writeUTF("MARKER");
				TrackMarker holdMarker = v.elementAt(i);
					s.writeUTF("NAME");
					s.writeUTF(holdMarker.name);
					s.writeUTF("FILENAME");
					s.writeUTF(holdMarker.filename);
					s.writeUTF("TYPE");
					s.writeInt(holdMarker.type);
					s.writeUTF("MARKERTYPE");
					s.writeInt(holdMarker.markerType);
						Console.print("WRITING MARKERTYPE: "+holdMarker.markerType);
					s.writeUTF("X");
					s.writeInt(holdMarker.x);
					s.writeUTF("Y");
					s.writeInt(holdMarker.y);
					// The control point width and height are what the version 2 marker layout adds
					// to version 1.
					s.writeUTF("ControlPointWidth");
					s.writeInt(holdMarker.controlPointWidth);
					s.writeUTF("ControlPointHeight");
					s.writeInt(holdMarker.controlPointHeight);
			}
		}
	}

	/**
	 * Reads in data from an unencoded data stream for a TrackBlock 
	 * and stores the result in the argument bl. 
	 * 
	 * @param s
	 * @param bl
	 * @throws IOException
	 */
	public void readVectorBlock01(DataInputStream s, TrackBlock bl)	throws IOException
	{
		// The first read discards the BLOCK tag and the second the NAME tag.
		s.readUTF (); //eat markup
		s.readUTF (); //eat markup
		bl.name = s.readUTF();
		s.readUTF (); //eat markup
		bl.filename = s.readUTF();
		s.readUTF();	//eat markup
		bl.type = s.readInt();
		s.readUTF();	//eat markup
		bl.x = s.readInt();
		s.readUTF();	//eat markup
		bl.y = s.readInt();

	}
	
	/**
	 * Reads the layout of writeVectorBlock03: the version 1 fields followed by a ROTATION tag and
	 * a float.
	 */
	public void readVectorBlock03(DataInputStream s, TrackBlock bl)	throws IOException
	{
		s.readUTF (); //eat markup
		s.readUTF (); //eat markup
		bl.name = s.readUTF();
		s.readUTF (); //eat markup
		bl.filename = s.readUTF();
		s.readUTF();	//eat markup
		bl.type = s.readInt();
		s.readUTF();	//eat markup
		bl.x = s.readInt();
		s.readUTF();	//eat markup
		bl.y = s.readInt();
		s.readUTF();	//eat markup
		bl.rotationDegree = s.readFloat();

	}
	
	/**
	 * This is like readVectorBlock01, except that
	 * it reads in TrackMarker rather than TrackBlock info.  
	 * 
	 * @param s
	 * @param marker
	 * @throws IOException
	 */
	public void readVectorMarker01(DataInputStream s, TrackMarker marker)	throws IOException
	{
		// The first read discards the MARKER tag and the second the NAME tag.
		s.readUTF();	//eat markup
		s.readUTF();	//eat markup
		marker.name = s.readUTF();
		s.readUTF();	//eat markup
		marker.filename = s.readUTF();
		s.readUTF();	//eat markup
		marker.type = s.readInt();
		s.readUTF();	//eat markup
		marker.markerType = s.readInt();
		s.readUTF();	//eat markup
		marker.x = s.readInt();
		s.readUTF();	//eat markup
		marker.y = s.readInt();
		if (trackReadWriteDebug){Console.print("read marker: "+marker.name+","+marker.type+","+marker.x+","+marker.y);}
	}
	/**
	 * This is like readVectorMarker01, except that it also
	 * reads the control point width and height.  
	 * 
	 * @param s
	 * @param marker
	 * @throws IOException
	 */
	public void readVectorMarker02(DataInputStream s, TrackMarker marker)	throws IOException
	{
		// Field order must match writeVectorMarker02 exactly.
		s.readUTF(); //eat markup
		s.readUTF(); //eat markup
		marker.name = s.readUTF();
		s.readUTF(); //eat markup
		marker.filename = s.readUTF();
		s.readUTF(); //eat markup
		marker.type = s.readInt();
		s.readUTF(); //eat markup
		marker.markerType = s.readInt();
			if (trackReadWriteDebug) Console.print("MARKERTYPE ON LOAD :"+marker.markerType);
		s.readUTF(); //eat markup
		marker.x = s.readInt();
		s.readUTF(); //eat markup
		marker.y = s.readInt();
		s.readUTF(); //eat markup
		marker.controlPointWidth = s.readInt();
		s.readUTF(); //eat markup
		marker.controlPointHeight = s.readInt();
		// This counts into TrackPanel's counter, separate from the Track counter kept in
		// readMarkerIntoVector.
		if (marker.markerType == TrackMarker.MARKER_TYPE_CHECKPOINT_HORIZONTAL || marker.markerType == TrackMarker.MARKER_TYPE_CHECKPOINT_VERTICAL) TrackPanel.numControlPoints++;

		if (trackReadWriteDebug){Console.print("Read marker: "+marker.name+","+marker.type+","+marker.x+","+marker.y+" cpWH "+marker.controlPointWidth+","+marker.controlPointHeight);}
	}
}
