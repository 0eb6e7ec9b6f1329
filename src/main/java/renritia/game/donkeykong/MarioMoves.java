/*
 * Enumerates five move kinds: left, right, up, down and jump.
 */
package renritia.game.donkeykong;

public enum MarioMoves
{
	left, right, up, down, jump
}
