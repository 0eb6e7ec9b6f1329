/*
 * Holds one bitmap with its name, visibility, position and crop rectangle.
 */
package renritia.game.donkeykong;

import android.graphics.Bitmap;

public class ImageObjs
{
	public String Name;
	public boolean Visible;
	public int Xloc, Yloc;
	public int CropX, CropY, CropWidth, CropHeight;
	public Bitmap BMP;
}
