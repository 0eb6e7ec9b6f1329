/*
 * Enumerates four button states: DOWN, MOVE, UP and RELEASE.
 */
package renritia.game.donkeykong;

public enum MouseClick
{
	DOWN, MOVE, UP, RELEASE
}
