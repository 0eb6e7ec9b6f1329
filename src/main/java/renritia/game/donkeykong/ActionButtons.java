package renritia.game.donkeykong;

/**
 * Plain data holder for one touch rectangle given as left, top, right and bottom.
 */
public class ActionButtons
{
	private int Left, Top, Right, Bottom;

	public void setCoordinates(int left, int top, int right, int bottom)
	{
		Left = left;
		Top = top;
		Right = right;
		Bottom = bottom;
	}

	public int getLeft()
	{
		return Left;
	}

	public int getTop()
	{
		return Top;
	}

	public int getRight()
	{
		return Right;
	}

	public int getBottom()
	{
		return Bottom;
	}
}
