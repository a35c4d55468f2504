/*
 * Holds a race track's layers of pieces and answers which ground type lies under a world position,
 * by checking the track layer and then the solid layer pixel by pixel. setScaledWH must run before
 * getGroundType, because the lookup bounds come from localW and localH, which it sets. The class
 * also normalises piece filenames before saving, reads a single String back from a stream or URL,
 * and lists track files from the first tracks directory it finds. startgrid, numControlPoints and
 * controlPointLines are static, so all Track instances share them.
 */
package jaltaro.model;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.util.Collections;
import java.util.Vector;

import other.Console;

import jaltaro.client.JaltaroPanel;
import jaltaro.engine.Engine;
import jaltaro.ui.Renderer;

public class Track {

	private static final long serialVersionUID = 1L;

	public int version;
	
	/**
	 * Built once per Track in the constructor; getGroundType and checkLayer return these same
	 * instances, so callers can compare results by reference.
	 */
	GroundType gtAsphalt;
	GroundType gtSolid;
	GroundType gtSand;
	GroundType gtTurf;
	GroundType gtVoid;
	
	public int width = 1280;
	public int height = 720;
	/**
	 * Width and height scaled by setScaledWH; both start at 0, so until it runs every position
	 * past pixel 0 counts as solid.
	 */
	public int localW;
	public int localH;
	public String trackName;

	public Vector<TrackBlock> backgroundpieces = new Vector<TrackBlock>();
	public Vector<TrackBlock> trackpieces = new Vector<TrackBlock>();
	public Vector<TrackBlock> solidpieces;
	public Vector<TrackBlock> objectpieces;
	public Vector<TrackMarker> markerpieces;
	public Vector<TrackBlock> createdpieces;
	public Vector<TrackBlock> overcarspieces;
	public Vector<TrackBlock> shadowpieces;
	public Vector<TrackMarker> invisiblepieces = new Vector<TrackMarker>();
	public static TrackMarker startgrid;
	public static int numControlPoints=0;
	/**
	 * Static and replaced with an empty Vector by every Track constructor, so building a new Track
	 * drops any lines added earlier.
	 */
	public static Vector<Line2D.Double> controlPointLines;

	public Track() {
		markerpieces = new Vector<TrackMarker>();
		solidpieces = new Vector<TrackBlock>();
		shadowpieces = new Vector<TrackBlock>();
		overcarspieces = new Vector<TrackBlock>();
		createdpieces = new Vector<TrackBlock>();
		objectpieces = new Vector<TrackBlock>();
		controlPointLines = new Vector<Line2D.Double>();

		gtAsphalt = GroundType.createAsphalt();
		gtSolid = GroundType.createSolid();
		gtSand = GroundType.createSand();
		gtTurf = GroundType.createTurf();
		gtVoid = GroundType.createVoid();
	}

	/**
	 * Chooses the list by the block's type; blocks of the object, under-cars or shadow types match
	 * no branch and are removed from nothing.
	 */
	public void removePiece(TrackBlock block) {
		if (block.type == TrackBlock.BLOCK_TYPE_MARKER)
			markerpieces.remove(block);
		if (block.type == TrackBlock.BLOCK_TYPE_TRACK)
			trackpieces.remove(block);
		if (block.type == TrackBlock.BLOCK_TYPE_BACKGROUND)
			backgroundpieces.remove(block);
		if (block.type == TrackBlock.BLOCK_TYPE_INVISIBLE)
			invisiblepieces.remove(block);
		if (block.type == TrackBlock.BLOCK_TYPE_CREATED)
			createdpieces.remove(block);
		if (block.type == TrackBlock.BLOCK_TYPE_SOLID)
			solidpieces.remove(block);
	}

	/**
	 * Edits the filenames in place; every element is cast to TrackBlock, which TrackMarker
	 * elements also satisfy.
	 */
	public void checkForBackSlashes(Vector objvec) {
		if (!objvec.isEmpty()) {

			for (int i = 0; i < objvec.size(); i++) {
				TrackBlock block = (TrackBlock) objvec.elementAt(i);
				if (block.filename.contains("\\")) {
					block.filename = block.filename.replace("\\", "/");
					Console.print("filename replaced, new: " + block.filename);
				}
			}

		} else
			return;
	}

	/**
	 * Returns null, not the unchanged path, when the path holds no backslash, so callers must
	 * handle null.
	 */
	public String replaceBackSlashes(String path) {
		if (path.contains("\\")) {
			return path.replace("\\", "/");
		} else
			return null;
	}

	/**
	 * Filenames are switched to forward slashes first so saved paths read the same on every
	 * system.
	 */
	public void writeTrack(String savePath) {
		checkForBackSlashes(markerpieces);
		checkForBackSlashes(backgroundpieces);
		checkForBackSlashes(invisiblepieces);
		checkForBackSlashes(trackpieces);
		checkForBackSlashes(solidpieces);

		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			fos = new FileOutputStream(savePath);
			out = new ObjectOutputStream(fos);

			out.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public String readStringFromURL(URL resource) {
		try {
			return readString(resource.openStream());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

	/**
	 * Only a serialized String is accepted: any other class or any proxy class throws
	 * InvalidClassException, which is caught so the method returns null, as it does on any
	 * IOException.
	 */
	public String readString(InputStream is) {
		try {
			ObjectInputStream in = new ObjectInputStream(is) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName(),
								"unexpected class in track data");
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException {
					throw new InvalidClassException("proxy",
							"unexpected class in track data");
				}
			};
			String trackstr = (String) in.readObject();
			in.close();
			return trackstr;
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Scales the base size and stores it as the local bounds, e.g. ratio 0.75 turns 1280x720 into
	 * 960x540.
	 */
	public Point setScaledWH(double ratio) {
		Point p = new Point(width, height);
		p.x = (int) (p.x * ratio);
		p.y = (int) (p.y * ratio);
		localW = p.x;
		localH = p.y;
		return p;
	}

	public GroundType getGroundType(int posX, int posY) {

		int pixelX = posX / Engine.COORD_FACTOR;
		int pixelY = posY / Engine.COORD_FACTOR;

		// scale the pixel position when not running at 1280x720
		if (Renderer.resolution != Renderer.RES_1280x720) {
			pixelX = (int) (pixelX * Renderer.screenRatio[Renderer.resolution]);
			pixelY = (int) (pixelY * Renderer.screenRatio[Renderer.resolution]);
		}

		// The raw position is tested for negatives, and the scaled pixel against the local bounds,
		// so anything off the track is solid.
		if (posX < 0 || posY < 0)
			return gtSolid;
		if (pixelX > localW || pixelY > localH)
			return gtSolid;

		GroundType seek = null;

		// asphalt
		seek = checkLayer(trackpieces, pixelX, pixelY);
		if (seek != null)
			return seek;

		// solid
		seek = checkLayer(solidpieces, pixelX, pixelY);
		if (seek != null)
			return seek;

		return gtTurf;
	}

	/**
	 * Returns the ground of the first piece, in list order, that has a nonzero ARGB pixel at the
	 * point, or null if none does. For a piece at local (100,50) sized 40x30, pixel (139,79) maps
	 * to (39,29) on the piece, while (140,50) passes the outer bounds test but fails the strict
	 * one, since offset 40 is not below width 40.
	 */
	public GroundType checkLayer(Vector<TrackBlock> pieces, int pixelX,
			int pixelY) {

		for (int i = 0; i < pieces.size(); i++) {
			TrackBlock piece = pieces.elementAt(i);
			Point piecexy = piece.getLocalXY();
			if (piecexy.x <= pixelX && piecexy.y <= pixelY) {
				Point piecewh = piece.getWH();
				if (pixelX <= piecexy.x + piecewh.x
						&& pixelY <= piecexy.y + piecewh.y) {
					int posXOnPiece = pixelX - piecexy.x;
					int posYOnPiece = pixelY - piecexy.y;
					if (posXOnPiece < piecewh.x && posYOnPiece < piecewh.y) {
						int pixel = 0;
						// If the image is smaller than the stored width/height, pixel stays 0 and the
						// piece is treated as empty at that pixel.
						try {
							pixel = pieces.elementAt(i).blockImg.getRGB(
									posXOnPiece, posYOnPiece);
						} catch (ArrayIndexOutOfBoundsException e) {
							Console.print("OOB!" + posXOnPiece + "," + posYOnPiece);
						}
						// A zero value is a fully transparent pixel, which lets the search go on
						// to later pieces; a nonzero pixel on a piece of another type also falls
						// through.
						if (pixel != 0) {
							if (piece.type == TrackBlock.BLOCK_TYPE_TRACK)
								return gtAsphalt;
							if (piece.type == TrackBlock.BLOCK_TYPE_SOLID)
								return gtSolid;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Looks in ./tracks, then ./bin/tracks, then a File built from a resource URL string. Paths
	 * are joined with '/', which Java reads on every system.
	 */
	public Vector<String> getAvailableTrackNames() {
		// If the canonical path fails, cleanpath stays null and the joined path starts with
		// "null".
		String cleanpath = null; 
		try {
			cleanpath = new File(".").getCanonicalPath(); 
		} catch (IOException e) {
			e.printStackTrace(); 
		} 
		String modifiedPath = cleanpath;
		modifiedPath += "/tracks"; // check for directory

		File dir = new File(modifiedPath);

		if (dir.isDirectory()) {
			Console.print("found dir");
		} else { // fall back to the bin build directory
			URL url = JaltaroPanel.class.getResource("/tracks");
			Console.print("Location: " + url);
			modifiedPath = cleanpath;
			modifiedPath += "/bin/tracks"; // check for directory

			dir = new File(modifiedPath);
			if (dir.isDirectory()) {
				Console.print("found in bin build, eclipse launch");
			} else {
				url = getClass().getResource("/tracks/mini.dat");
				
				Console.print("Found File!: " + url);
				dir = new File(url.toString());
				
				if (dir.isDirectory()) {
					Console.print("found in bin build, eclipse launch");

				} else
					Console.print("fuck how to do this again..");
			}
		}

		Vector<String> tracknames = new Vector<String>();
		// list() returns null when dir is no readable directory, and the method then returns null
		// instead of an empty list.
		String[] tmp = dir.list();
		if (tmp != null) {
			for (int i = 0; i < tmp.length; i++) {
				tracknames.addElement(tmp[i]);
				Console.print("adding trackname" + tmp[i]);
			}
			// Sorted ignoring case, so "alpha.dat" comes before "Beta.dat".
			Collections.sort(tracknames, String.CASE_INSENSITIVE_ORDER);
			return tracknames;
		} else {
			Console.print("NO TRACKNAMES FOUND!");
			return null;
		}
	}

	/**
	 * Searches the same two directories as getAvailableTrackNames, then strips extensions from
	 * each entry before sorting.
	 */
	public Vector<String> getAvailableTrackNamesWithoutExtension() {
		String cleanpath = null;
		try {
			Console.print("Try to get Path");
			cleanpath = new File(".").getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Console.print("After Try to get Path");
		String modifiedPath = cleanpath;
		modifiedPath += "/tracks";
		File dir = new File(modifiedPath);
		if (dir.isDirectory()) {
			Console.print("found dir");
		} else { // fall back to the bin build directory
			URL url = JaltaroPanel.class.getResource("/tracks");
			Console.print("Location: " + url);
			modifiedPath = cleanpath;
			modifiedPath += "/bin/tracks";
			dir = new File(modifiedPath);
			if (dir.isDirectory()) {
				Console.print("found in bin build, eclipse launch");
				
			} else {
				String classDir = null;
				try {
					classDir = getClassDirectory();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				Console.print("dir :" + classDir);
				url = getClass().getResource("/tracks");
				Console.print("Found File!: " + url);
				String urlAsString = url.toString();
				Console.print("newURL: " + urlAsString);
				File file = new File(urlAsString);
				
				if (file.isDirectory()) {
					Console.print("XXXXXXXXfound in bin build, eclipse launch");
				}
			}
		}

		Vector<String> tracknames = new Vector<String>();
		String[] tmp = dir.list();
		if (tmp != null) {
			for (int i = 0; i < tmp.length; i++) {
				// A track stored as both "mini.dat" and "mini.png" yields "mini" twice, since
				// duplicates are not removed.
				tmp[i] = cleanExtensionsFromString(tmp[i]);
				tracknames.addElement(tmp[i]);
			}
			Collections.sort(tracknames, String.CASE_INSENSITIVE_ORDER);
			return tracknames;
		} else {
			Console.print("COULD NOT GET TRACK DIRECTORY!!");
			return null;
		}
	}

	/**
	 * Removes every occurrence, not just a suffix: "mini.dat" becomes "mini" and "a.dat.png"
	 * becomes "a".
	 */
	public String cleanExtensionsFromString(String string) {
		String temp = string.replace(".dat", "");
		temp = temp.replace(".png", "");
		return temp;
	}

	public String getClassDirectory() throws IOException {
		return new File(".").getCanonicalPath();
	}
}
