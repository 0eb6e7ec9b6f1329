/*
 * Plain holder for a delay, an interval and an enabled flag.
 */
package renritia.game.donkeykong;

public class LocalTimer
{
	public int Delay, Interval;
	public boolean Enabled;
}
