/*
 * Draws text from a font image laid out as a grid of equal cells, seven per row. The constructor
 * loads the image and builds a table from character codes 0–127 to cell index, with -1 for
 * unsupported codes. The print methods clip to one cell and draw the whole image shifted so the
 * wanted cell lands in the clip. getWidth measures text the same way PrintString advances, and
 * PrintString uses it for alignment.
 */
package other;

import java.awt.Graphics;
import java.awt.Image;

import jaltaro.engine.ImageLoader;

public class SimpleFont {
	Image font;
	byte position[] = new byte[128];
	public static byte HCENTER=1,VCENTER=2,BOTTOM=3,HLEFT=4; //justification and alignment
	int width,height,cols=7;
	
	public SimpleFont(ImageLoader il,String fontname, int width, int height) {
		this.width=width;
		this.height=height;
		try {
			font = il.getImage(fontname);
		}
		catch(Exception ee) {
			Console.print("exception creating simpleFont: "+ee);
		}
		int startIndex=0;
		
		// map character codes to glyph indices in the font image, -1 means unsupported
		for(int i=0;i<position.length;i++) 
			position[i]=-1;
		
		// Cells in order: A–Z get 0–25, digits 26–35, codes 37–40 get 36–39, code 58 gets 40 and
		// space gets 41.
		for(int i=65;i<=90;i++) 
			position[i]=(byte)startIndex++;
			
		for(int i=0;i<10;i++) 
			position[48+i]=(byte)startIndex++;
			
		for(int i=37;i<=40;i++) 
			position[i]=(byte)startIndex++;
		
		position[58]=(byte)startIndex++;
		position[32]=(byte)startIndex;			
	}

	public void PrintChar(Graphics g,int x, int y,int charValue,int hAlign,int vAlign) {
		if(hAlign==HCENTER)
			x-=width/2;
		if(vAlign==VCENTER)
			y-=height/2;
		else if(vAlign==BOTTOM)
			y-=height;
		g.setClip(x,y,width,height);

		// Cell index 9 is column 9%7=2 and row 9/7=1, so the image is drawn at (x-2*width,
		// y-height) and that cell fills the clip at (x,y).
		g.drawImage(font,x-((position[charValue]%cols)*width),y-((position[charValue]/cols)*height),null);

		x+=width;
		// The clip is reset to a large rectangle so that later drawing on the same Graphics is not
		// confined to the last cell.
		g.setClip(0, 0, 10000, 10000);
	}

	public void PrintString(Graphics g,int x, int y, String text,int hAlign,int vAlign) {
		// Upper-casing lets lowercase letters use the letter cells. Codes of 128 and above and
		// unmapped codes are skipped without moving x, while space is mapped, so it reaches the
		// branch below and advances half a cell.
		text=text.toUpperCase();
		if(hAlign==HCENTER)
			x-=getWidth(text)/2;
		// HLEFT shifts by the whole width, so the given x becomes the right edge of the text.
		if(hAlign==HLEFT)
			x-=getWidth(text);
		if(vAlign==VCENTER)
			y-=height/2;
		else if(vAlign==BOTTOM)
			y-=height;
		for(int i=0;i<text.length();i++) {
			if(text.charAt(i)>=position.length || position[text.charAt(i)]==-1) continue;
			if(text.charAt(i) == ' '){
				x+=width/2;
			}
			else
			{
				g.setClip(x,y,width,height);
				g.drawImage(font,x-((position[text.charAt(i)]%cols)*width),y-((position[text.charAt(i)]/cols)*height),null);
				x+=width;
			}				
		}
		g.setClip(0, 0, 10000, 10000);
	}

	/**
	 * With a cell width of 8, "AB C" measures 8+8+4+8=28. The text is not upper-cased here, so
	 * lowercase letters count as zero unless the caller upper-cases first, as PrintString does.
	 */
	public int getWidth(String str) {
		int width=0;

		for(int i=0;i<str.length();i++) {
			if(str.charAt(i) == ' '){
				width += this.width/2;
			}
			else if (str.charAt(i)<position.length && position[str.charAt(i)]!=-1)
				width+=this.width;
			
		}
		return width;
	}

	public int getHeight() {
		return height+1;
	}
}
