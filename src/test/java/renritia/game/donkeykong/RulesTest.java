/*
 * Checks the game thread's rules one call at a time on a gameView built from the application
 * context with no activity. Each test sets fields such as mario, score and the Visible flags by
 * hand, calls one rule method directly, and compares the results, often as lists of lit indices
 * produced by visible. Only the high-score and drawing tests start a real Host; those Hosts are
 * kept in hosts and closed after each test.
 */
package renritia.game.donkeykong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest
{
	/**
	 * Built with null attributes and never given surface callbacks; only its thread object is
	 * used.
	 */
	private final gameView.gameThread t = new gameView(RuntimeEnvironment.getApplication(), null).getThread();
	private final List<Host> hosts = new ArrayList<>();

	@After
	public void close()
	{
		// Closing paces each surface, so a game thread waiting for a permit does not stay blocked.
		for (Host host : hosts)
			host.close();
	}

	private void playing(int game)
	{
		// StartGame and then setState put the thread into a playing mode without any key presses.
		t.StartGame(game);
		t.setState(game);
	}

	static String visible(ImageObjs[] objs)
	{
		List<Integer> shown = new ArrayList<>();
		// Collects the indices whose Visible flag is set: lit 1 and 20 give "[1, 20]", and nothing
		// lit gives "[]".
		for (int i = 0; i < objs.length; i++)
			if (objs[i].Visible)
				shown.add(i);
		return shown.toString();
	}

	private static void hide(ImageObjs[] objs)
	{
		for (ImageObjs obj : objs)
			obj.Visible = false;
	}

	@Test
	public void scoreShowsItsDigitsAndWrapsPast999()
	{
		// 347 fills three places and leaves NumPos[0] dark; 998 plus 2 wraps to 0, which shows as
		// a single 0.
		t.score = 347;
		t.ScoreShow();
		assertEquals("347", JobsTest.digits(t));
		assertFalse(t.NumPos[0].Visible);
		t.score = 5;
		t.ScoreShow();
		assertEquals("5", JobsTest.digits(t));
		t.score = 998;
		t.ScoreAddFast(2);
		assertEquals(0, t.getScore());
		assertEquals("0", JobsTest.digits(t));
	}

	@Test
	public void passing300GivesALifeOrChanceTime()
	{
		playing(gameView.gameThread.GAME_GAME_A);
		// With one life missing, going one point past 300 restores the third life and leaves
		// CHANCE_TIME at 1.
		t.life = 2;
		t.Life[2].Visible = false;
		t.score = 300;
		t.ScoreAddFast(1);
		assertEquals(3, t.life);
		assertTrue(t.Life[2].Visible);
		assertEquals(1, t.CHANCE_TIME);

		// With all three lives, reaching 300 changes nothing, but the next point sets CHANCE_TIME
		// to 2 and already counts double, 300 to 302; the point after goes from 302 to 304.
		t.score = 299;
		t.ScoreAddFast(1);
		assertEquals(1, t.CHANCE_TIME);
		t.ScoreAddFast(1);
		assertEquals(2, t.CHANCE_TIME);
		assertEquals(302, t.getScore());
		t.ScoreAddFast(1);
		assertEquals(304, t.getScore());

		// Losing a life ends chance time.
		t.MarioLifeLost();
		assertEquals(1, t.CHANCE_TIME);
	}

	@Test
	public void livesRunOutIntoGameOverWithANewHighScore()
	{
		t.setHighScoreGameA(30);
		playing(gameView.gameThread.GAME_GAME_A);
		// A score of 31 beats the set 30, so the third loss ends game A and records 31 as new; in
		// game B, a score equal to the high score of 31 records nothing new.
		t.score = 31;
		t.MarioLifeLost();
		assertEquals("[0, 1]", visible(t.Life));
		t.MarioLifeLost();
		assertEquals("[0]", visible(t.Life));
		assertEquals(gameView.gameThread.GAME_GAME_A, t.getGameMode());
		t.MarioLifeLost();
		assertEquals(gameView.gameThread.GAME_GAME_OVER, t.getGameMode());
		assertEquals("[]", visible(t.Life));
		assertTrue(t.getNewHighScoreGameA());
		assertEquals(31, t.getHighScoreGameA());

		t.clearNewHighScore();
		t.setHighScoreGameB(31);
		playing(gameView.gameThread.GAME_GAME_B);
		t.score = 31;
		t.life = 1;
		t.MarioLifeLost();
		assertFalse(t.getNewHighScoreGameB());
	}

	@Test
	public void barrelsRollAndTheSideChutesMerge()
	{
		// Barrels step one index down per move, so 2, 21, 24 and 27 go to 1, 20, 23 and 26. Two
		// more moves drop the barrel from 1 and bring 20 to 18, 23 to 16 and 26 to 14.
		hide(t.Barrels);
		for (int i : new int[] {2, 21, 24, 27})
			t.Barrels[i].Visible = true;
		t.BarrelsMove();
		assertEquals("[1, 20, 23, 26]", visible(t.Barrels));
		t.BarrelsMove();
		t.BarrelsMove();
		assertEquals("[14, 16, 18]", visible(t.Barrels));

		hide(t.Barrels);
		// Barrels at 15 and 25 both land on 14 in one move and show as a single barrel.
		t.Barrels[15].Visible = true;
		t.Barrels[25].Visible = true;
		t.BarrelsMove();
		assertEquals("[14]", visible(t.Barrels));
	}

	@Test
	public void eachCollisionPairCostsALife()
	{
		// Each pair is a barrel index and Mario's place that meet: BarrelsCollision returns false,
		// sets mario to 100 and keeps the place in marioKillPlace. Barrel 3 with Mario at 1 does
		// not meet him, and the call returns true.
		int[][] pairs = {{2, 1}, {6, 5}, {8, 6}, {12, 10}, {14, 12}, {26, 13}, {26, 26}, {23, 14}, {20, 15}};
		for (int[] pair : pairs)
		{
			hide(t.Barrels);
			hide(t.Mario);
			t.mario = pair[1];
			t.Barrels[pair[0]].Visible = true;
			t.Mario[pair[1]].Visible = true;
			assertFalse(t.BarrelsCollision());
			assertEquals(100, t.mario);
			assertEquals(pair[1], t.marioKillPlace);
		}
		hide(t.Barrels);
		hide(t.Mario);
		t.mario = 1;
		t.Mario[1].Visible = true;
		t.Barrels[3].Visible = true;
		assertTrue(t.BarrelsCollision());
		assertEquals(1, t.mario);
	}

	@Test
	public void steppingIntoABarrelOrSegmentCostsALife()
	{
		playing(gameView.gameThread.GAME_GAME_A);
		// Mario's place and the barrel: a step into the barrel in front, behind, and on the top girder
		int[][] cases = {{1, 2}, {2, 2}, {14, 20}};
		MarioMoves[] moves = {MarioMoves.right, MarioMoves.left, MarioMoves.right};
		for (int c = 0; c < cases.length; c++)
		{
			hide(t.Barrels);
			t.mario = cases[c][0];
			t.Barrels[cases[c][1]].Visible = true;
			t.MoveMario(moves[c]);
			assertEquals(100, t.mario);
		}
		// With no barrel lit, a step left from 2 simply reaches 1; at place 10, stepping up into a
		// lit segments[4] costs the life.
		hide(t.Barrels);
		t.mario = 2;
		t.MoveMario(MarioMoves.left);
		assertEquals(1, t.mario);

		t.mario = 10;
		t.segments[4].Visible = true;
		t.MoveMario(MarioMoves.up);
		assertEquals(100, t.mario);
	}

	@Test
	public void kongsThrowFillsTheHeadOfHisChute()
	{
		// Kong at 4, 5 or 6 with a throw pending steps back to 1, 2 or 3 and lights barrel 27, 24
		// or 21, that is 30 minus three times his spot.
		for (int spot = 1; spot <= 3; spot++)
		{
			hide(t.Barrels);
			t.kong = spot + 3;
			t.kongThrow = true;
			t.Kong[spot + 3].Visible = true;
			t.KongMove();
			assertEquals(spot, t.kong);
			assertTrue(t.Kong[spot].Visible);
			assertFalse(t.Kong[spot + 3].Visible);
			assertEquals("[" + (30 - 3 * spot) + "]", visible(t.Barrels));
		}
	}

	@Test
	public void hookSwingsAndOnlyItsFirstFrameCatches()
	{
		t.HookStart();
		assertTrue(t.Lever[1].Visible && t.Hooks[4].Visible);
		// The 14 ticks trace the hook swinging out from 4 to 8, back to 4, out again, and ending
		// on hook 3, with the lever back and the hook timer stopped.
		String swing = "";
		for (int tick = 1; tick <= 14; tick++)
		{
			t.HookMove();
			swing += visible(t.Hooks);
		}
		assertEquals("[4][5][6][7][8][8][7][6][5][4][4][5][6][3]", swing);
		assertTrue(t.Lever[0].Visible && !t.Lever[1].Visible && !t.Timer_Hook.Enabled);

		playing(gameView.gameThread.GAME_GAME_A);
		hide(t.Hooks);
		// A jump from 15 with the hook hidden reaches 221, and three MarioHook_Tick calls then
		// cost a life at place 21; a step right from 15 reaches 30 and is moved to 221 on one
		// tick.
		t.mario = 15;
		t.MoveMario(MarioMoves.jump);
		assertEquals(221, t.mario);
		for (int tick = 1; tick <= 3; tick++)
			t.MarioHook_Tick();
		assertEquals(100, t.mario);
		assertEquals(21, t.marioKillPlace);

		t.mario = 15;
		t.MoveMario(MarioMoves.right);
		assertEquals(30, t.mario);
		t.MarioHook_Tick();
		assertEquals(221, t.mario);
	}

	@Test
	public void eachRideTakesAHoleAndTheLastDropsKong()
	{
		playing(gameView.gameThread.GAME_GAME_A);
		// The first RemoveHol takes hole 4, gives a bonus of 18 and leaves kongdown at -1.
		t.RemoveHol();
		assertEquals("[1, 2, 3]", visible(t.hol));
		assertEquals(18, t.bonus);
		assertEquals(-1, t.kongdown);

		// With holes 2 and 3 hidden by hand, the next call takes hole 1, sets kongdown to 0 and
		// the bonus to 20, and leaves the barrel interval at 82.
		t.hol[2].Visible = false;
		t.hol[3].Visible = false;
		t.RemoveHol();
		assertEquals("[]", visible(t.hol));
		assertEquals(0, t.kongdown);
		assertEquals(20, t.bonus);
		assertEquals(82, t.Timer_Barrels.Interval);

		// Twenty score ticks pay out the bonus of 20 and hand over to the Kong-down timer. Its
		// seven ticks, 0 to 6, leave Kong at 0, the bridge at 1 to 3, kongdown at 7, and the love
		// and Mario-hook timers running.
		for (int point = 1; point <= 20; point++)
			t.Timer_Score_Tick();
		assertEquals(20, t.getScore());
		assertTrue(t.Timer_KongDown.Enabled && !t.Timer_Score.Enabled);
		for (int tick = 0; tick <= 6; tick++)
			t.Timer_KongDown_Tick();
		assertEquals("[0]", visible(t.Kong));
		assertEquals("[1, 2, 3]", visible(t.Bridge));
		assertEquals(7, t.kongdown);
		assertTrue(t.Timer_Love.Enabled && t.Timer_MarioHook.Enabled);
	}

	@Test
	public void speedUpStaysWithinItsBounds()
	{
		t.Timer_Barrels.Interval = 80;
		t.Timer_segments.Interval = 200;
		// From 80 and 200, nine calls with 1 leave the intervals unchanged. The tenth lowers the
		// barrel and segment intervals by one and sets Timer_Jump to 79, and a call with -2 then
		// raises the barrel interval to 81.
		for (int call = 1; call <= 9; call++)
			t.SpeedUp(1);
		assertEquals(80, t.Timer_Barrels.Interval);
		t.SpeedUp(1);
		assertEquals(79, t.Timer_Barrels.Interval);
		assertEquals(199, t.Timer_segments.Interval);
		assertEquals(79, t.Timer_Jump.Interval);
		t.SpeedUp(-2);
		assertEquals(81, t.Timer_Barrels.Interval);

		// From 20, ten calls with 1 followed by one with -2 must leave the interval at 20.
		t.Timer_Barrels.Interval = 20;
		for (int call = 1; call <= 10; call++)
			t.SpeedUp(1);
		t.SpeedUp(-2);
		assertEquals(20, t.Timer_Barrels.Interval);
	}

	@Test
	public void clockShowsTwelveHourTimeWithAmOrPm()
	{
		TimeZone zone = TimeZone.getDefault();
		// Every NumPos place is made visible first, so digits reads the hour places whatever their
		// earlier state.
		for (ImageObjs pos : t.NumPos)
			pos.Visible = true;
		try
		{
			// hour of the day, the hours shown, and the mark lit (1 AM, 2 PM)
			for (int[] hour : new int[][] {{9, 9, 1}, {12, 12, 2}, {13, 1, 2}})
			{
				int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
				// Picks a GMT offset that makes the local hour the wanted one; with UTC at 7 and
				// 13 wanted, that is "GMT+6". The default zone is shared by the whole JVM, so
				// finally restores it.
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hour[0] - utc)));
				t.Timer_Clock_Tick();
				assertEquals(String.format("%02d", hour[1]), JobsTest.digits(t).substring(0, 2));
				assertTrue(t.Clock[hour[2]].Visible);
				assertFalse(t.Clock[3 - hour[2]].Visible);
			}
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void xmlParsingCallsWorkAsDocumented()
	{
		// The cases fix XMLparsing's edge behaviour: attributes are allowed on the opening tag,
		// null in or a missing tag gives null, deSerializeToLast spans to the last closing tag,
		// NextItemInArray drops the first item, arrayItemCount counts without overlap, and
		// ClearColons removes prefixes.
		XMLparsing xml = new XMLparsing();
		assertEquals("5", xml.deSerialize("<r><A>5</A></r>", "A"));
		assertEquals("7", xml.deSerialize("<A id=\"1\">7</A>", "A"));
		assertNull(xml.deSerialize(null, "A"));
		assertEquals("<A>1</A>", xml.deSerializeToLast("<A><A>1</A></A>", "A"));
		assertEquals("<i>2</i>", xml.NextItemInArray("<i>1</i><i>2</i>", "i"));
		assertEquals("<i>1</i><i>2</i>", xml.NextItemInArray("<i>1</i><i>1</i><i>2</i>", "i"));
		assertEquals("", xml.NextItemInArray("", "i"));
		assertNull(xml.NextItemInArray(null, "i"));
		assertNull(xml.deSerialize("<B>1</B>", "A"));
		assertNull(xml.deSerializeToLast("<B>1</B>", "A"));
		assertEquals(1, xml.arrayItemCount("aaa", "aa"));
		assertEquals(2, xml.arrayItemCount("<i>1</i><i>2</i>", "<i>"));
		assertEquals("<x><y>1</y></x>", xml.ClearColons("<a:x><b:y>1</b:y></a:x>"));
	}

	@Test
	public void highScoresAreWrittenAndReadBackOrZeroWithoutAFile() throws Exception
	{
		Host first = new Host().start();
		hosts.add(first);
		// With no file, ReadXMLFile gives null and both high scores read 0.
		assertNull(first.activity.ReadXMLFile());
		assertEquals(0, first.thread.getHighScoreGameA());
		assertEquals(0, first.thread.getHighScoreGameB());

		// Saving B after A keeps A's value in the file; a second Host reads both back, and saving
		// A again leaves B's 30 in place.
		first.activity.saveHighScoreA(120);
		first.activity.saveHighScoreB(30);
		String data = first.activity.ReadXMLFile();
		assertEquals("120", new XMLparsing().deSerialize(data, "HighScoreGameA"));
		assertEquals("30", new XMLparsing().deSerialize(data, "HighScoreGameB"));

		Host next = new Host().start();
		hosts.add(next);
		assertEquals(120, next.thread.getHighScoreGameA());
		assertEquals(30, next.thread.getHighScoreGameB());
		next.activity.saveHighScoreA(150);
		assertEquals("30", new XMLparsing().deSerialize(next.activity.ReadXMLFile(), "HighScoreGameB"));
	}

	@Test
	public void aclDrawsEverySegmentLit() throws Exception
	{
		Host host = new Host().start();
		hosts.add(host);
		// After ACL and two drawn frames, pixel (5, 5) of the surface must match pixel (5, 5) of
		// the showall drawable.
		host.thread.ACL();
		host.frames(2);
		int lit = BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.showall).getPixel(5, 5);
		assertEquals(lit, host.surface.bitmap.getPixel(5, 5));
	}
}
