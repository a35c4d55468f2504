package jaltaro.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Vector;

import other.Console;

import jaltaro.engine.ImageLoader;
import jaltaro.model.Track;
import jaltaro.model.TrackBlock;
import jaltaro.model.TrackMarker;

/**
 * draws track blocks, updates image data
 */
public class TrackGraphics
{
	public boolean drawInvisibleBlocks = false;//lets not draw these in normal gameplay, useful when building track tough
	
	/**
	 * Loads, scales and places the image of every block whose name is longer than one character.
	 * Shorter names count as deleted. Elements must be TrackBlock or the cast throws.
	 */
	public void loadImagesIntoVector(ImageLoader loader, Vector objvec) 
	{			
		if (objvec.isEmpty())
			return;
		for (int i=0; i<objvec.size(); i++)
		{
			TrackBlock block=(TrackBlock) objvec.elementAt(i);
			
			if (block.name.length()>1)  //partially deleted block
			{
				try
					{						
					// The path is "/" plus the folder for the current resolution plus the block's
					// file name.
					Image tempImg = loader.getImage("/"+Renderer.resStr[Renderer.resolution] +block.filename);
					block.blockImg = loader.toBufferedImage(tempImg);
					// Rotation comes before width and height are read, so the size is that of the
					// rotated image.
					if(block.rotationDegree!=0)
						block.rotateOriginalImage(block.rotationDegree, true);
					block.width=block.blockImg.getWidth(null);//TODO check nulls
					block.height=block.blockImg.getHeight(null);
					block.setXYScaled(new Point(block.x,block.y),Renderer.screenRatio[Renderer.resolution]);
					}
				catch (NullPointerException e)
					{
					Console.print("This exception Fails TO CATCH???"+e);
					}
				
			}
			else //deleted
			{
				Console.print("nogfx! "+block.filename);
				//marker types 2 and 3 are invisible controlpoint markers
				if (block.type==TrackBlock.BLOCK_TYPE_MARKER && (((TrackMarker)block).markerType==TrackMarker.MARKER_TYPE_CHECKPOINT_HORIZONTAL||((TrackMarker)block).markerType==TrackMarker.MARKER_TYPE_CHECKPOINT_VERTICAL))
					{
					//line to show that we took the controlpoint
					Line2D.Double line=((TrackMarker)block).makeControlLineFromMarker();
					Console.print("adding line for marker "+block.name+" line "+line.x1+","+line.y1+":"+line.x2+","+line.y2);
					Track.controlPointLines.add(line);
					}
				
			}
		}
	}

	/**
	 * The same steps as for one block, without a catch, so a failure here propagates.
	 */
	public void loadStartGridImage(ImageLoader loader, TrackMarker startmarker)
	{
	
		Console.print("startmarker.filename: "+startmarker.filename);
		Image tempImg = loader.getImage("/"+Renderer.resStr[Renderer.resolution] +startmarker.filename);
		startmarker.blockImg = loader.toBufferedImage(tempImg);

		if(startmarker.rotationDegree!=0)
			startmarker.rotateOriginalImage(startmarker.rotationDegree, true);
	
		startmarker.width=startmarker.blockImg.getWidth(null);//TODO check nulls
		startmarker.height=startmarker.blockImg.getHeight(null);

		startmarker.setXYScaled(new Point(startmarker.x,startmarker.y),Renderer.screenRatio[Renderer.resolution]);
		
	}


	public void loadTrackImages(ImageLoader loader, Track trackObj)
	{
		Console.print("load TrackImages");
		trackObj.setScaledWH(Renderer.screenRatio[Renderer.resolution]);

		loadImagesIntoVector(loader, trackObj.backgroundpieces);
		loadImagesIntoVector(loader, trackObj.trackpieces);
		loadImagesIntoVector(loader, trackObj.solidpieces);
		// Cleared after the first three vectors load, so only the invisible and marker pieces
		// supply control-point lines. Clearing keeps lines from an earlier load from piling up.
		Track.controlPointLines.removeAllElements();  //if you removed block, refresh
		loadImagesIntoVector(loader, trackObj.invisiblepieces); //puts control point lines in list
		Console.print("marker pieces next");
		loadImagesIntoVector(loader, trackObj.markerpieces);
		//error-check: warn if no control points were found
		if (Track.controlPointLines==null || Track.controlPointLines.size()==0)
		{
			Console.print("NO CONTROLPOINTS!!");  
		}
		//end error-check
	}
	
	//used by single draw & draw full track
	public void drawTrack(Graphics g, Track track)
	{
		drawTrackBlocks(g,track.backgroundpieces);
		drawTrackBlocks(g,track.trackpieces);

		drawTrackBlocks(g,track.solidpieces);
		drawTrackBlocks(g,track.markerpieces); //maybe check for visible/invisible?
		
		
		if (drawInvisibleBlocks)
			{
			drawTrackBlocks(g,track.invisiblepieces); //maybe check for visible/invisible?
			}
	}
	
	//draws the given blocks relative to the current keypoint
	public void drawTrackBlocks(Graphics g, Vector blockVec)
	{
		if (blockVec==null)
			return;
		for (int i=0; i<blockVec.size(); i++)//TODO change to elements cuz index..
		{
			TrackBlock block = (TrackBlock) blockVec.elementAt(i);
			
			g.drawImage(block.blockImg, Renderer.keypointX+block.localX,Renderer.keypointY+block.localY, null);

			//this draws a dot in the controlpoint
			if (block.type==TrackBlock.BLOCK_TYPE_MARKER && (((TrackMarker)block).markerType==TrackMarker.MARKER_TYPE_CHECKPOINT_HORIZONTAL||((TrackMarker)block).markerType==TrackMarker.MARKER_TYPE_CHECKPOINT_VERTICAL)&& drawInvisibleBlocks)
				{
				((TrackMarker)block).drawControlPoints(g,Renderer.keypointX,Renderer.keypointY,false);
				}
		}
	}



}
