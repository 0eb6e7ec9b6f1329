package renritia.game.donkeykong;

// used to record the latest touch position
public class MousePositions
{
	/**
	 * Package-private. Both fields are overwritten on every touch event with pixel coordinates
	 * truncated to int.
	 */
	int X;
	int Y;
}
