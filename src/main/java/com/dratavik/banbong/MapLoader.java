/*
 * Builds a 120-cell bubble grid for one level from a text asset in which line n holds level n as
 * space-separated tokens. loadMap fills and returns the same array held in a field, so each call
 * overwrites the previous result. It also adds each placed bubble's colour to the board's set of
 * available colours.
 */
package com.dratavik.banbong;

import android.content.res.AssetManager;

import com.game.bubble.Bubble;
import com.game.bubble.ShotStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public final class MapLoader {

	private Bubble[] bubbles;
	private GameController controller;
	private BubbleBoard board;
	private ImageTable images;
	private Random random;
	public MapLoader(GameController controller, BubbleBoard board, ImageTable images)
	{
		this.controller = controller;
		this.images = images;
		bubbles = new Bubble[120];
		this.board = board;
		random = new Random();
	}
	
	public final Bubble[] loadMap(int level) 
	{
		if(level<=0) level = 1;
		else if(level>320) level =  320;
		
		String line = "", delims = " ";
		int colour,lineNo = 0,colourShift= random.nextInt(8);
		AssetManager assetManager = this.controller.getAssetManager();
		try {
			// The asset is reopened and read from the start on every call. The loop leaves line
			// holding line number level.
			BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("maps/my.map")));
			while(lineNo<level)
			{
				line = reader.readLine();
				lineNo++;
			}
			reader.close();
			String[] tokens = line.split(delims);
			for(int i=0; i<120; i++)
			{
				bubbles[i] = null;
				if(i<tokens.length)
				{					
					// Cells start null. Other tokens, and cells past the last token, stay empty.
					if(tokens[i].equals("0"))
						{						
							bubbles[i] = null;							
						}
					else if(tokens[i].startsWith("1"))
					{
						byte[] bytes = tokens[i].getBytes(); //bytes[0] is always '1'
						Bubble bubble = new Bubble(this.controller,this.board);
						// The digit after the leading 1 is the colour, rotated by a random 0 to 7
						// per load and wrapping at 8. For example, "15" with colourShift 6 gives 11-8 = 3.
						colour = bytes[1] - '0' + colourShift;
						if(colour>=8) colour-=8;
						bubble.reset(this.images, colour, ShotStatus.Adhesion, i);
						bubbles[i] = bubble;				
						// The colour is read back from the bubble after reset, and negative values
						// are not registered.
						colour = bubble.getColour();
						if(!this.board.getAvailableColours().contains(colour) && colour>=0)
							this.board.getAvailableColours().add(colour);					
					}
				
				}
				
			}
			
		} catch (IOException e) {
			// On an IOException the array is returned as it stands.
			e.printStackTrace();
		}
		catch(NullPointerException e)
		{
			// A file shorter than level lines leaves line null. split then throws, and the
			// exception is rethrown with the level number.
			throw new RuntimeException("lv:"+level,e);
		}
		
		return bubbles;
	
	}
	
	

}
