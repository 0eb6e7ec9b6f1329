/*
 * Drives the game end to end through Host. Each test builds MainActivity, opens the game screen on
 * a 480x800 surface from HostSurface, then taps key centres or lets a counted number of frames
 * through before checking the game thread's images, counters and modes. The game thread can lock
 * its canvas only when Host.frames or framesUntil hands out permits, so it draws no further than a
 * test asks. Helpers read the shown digits by comparing each NumPos bitmap with the num0 to num9
 * drawables, and they reach private fields by reflection. The after step closes whichever Host is
 * current.
 */
package renritia.game.donkeykong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

/** One test a job of the game, run from MainActivity as a device runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest
{
	// key centres on the 480x800 screen
	static final int[] LEFT = {24, 710}, UP = {91, 646}, RIGHT = {157, 710}, DOWN = {90, 774},
			JUMP = {397, 711}, GAME_A = {240, 648}, GAME_B = {240, 709}, TIME = {240, 770};

	/**
	 * Not final because gameOverSavesTheHighScoreForTheNextGameScreen replaces it with a second
	 * Host, so close acts on whichever Host was started last.
	 */
	private Host host = new Host();

	@After
	public void close()
	{
		// Host.close paces the surface before surfaceDestroyed, which frees a game thread that
		// would otherwise block in lockCanvas waiting for a permit; with no surface opened it does
		// nothing.
		host.close();
	}

	private void tap(int[] key)
	{
		// Sends a down and then an up at the key's centre, so both the press and the release
		// handlers run.
		host.tap(key[0], key[1]);
	}

	/** Opens the game screen with the game's chances seeded, so that frame counts repeat. */
	private gameView.gameThread seeded() throws Exception
	{
		// The thread exists only after start, so the swap below comes after it, and any draw from
		// rnd made before the swap is not seeded.
		host.start();
		// Reaches the private rnd field by reflection and replaces it with a Random seeded with 5,
		// so the frame bounds used by later waits hold from run to run.
		Field rnd = gameView.gameThread.class.getDeclaredField("rnd");
		rnd.setAccessible(true);
		rnd.set(host.thread, new Random(5));
		return host.thread;
	}

	private gameView.gameThread play(int[] game) throws Exception
	{
		// After seeding, a GAME_A or GAME_B tap shows the high score on its down and starts play
		// on its up, as gameAShowsItsHighScoreThenPlays checks step by step.
		seeded();
		tap(game);
		return host.thread;
	}

	/** The four digits that the score or clock shows now, a blank where one is hidden. */
	static String digits(gameView.gameThread t)
	{
		// Decodes the ten digits by adding d to R.drawable.num0, so it relies on num0 to num9
		// having consecutive resource ids.
		Bitmap[] numbers = new Bitmap[10];
		for (int d = 0; d <= 9; d++)
			numbers[d] = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.num0 + d);
		String s = "";
		// Walks NumPos in order and appends the digit whose bitmap matches by sameAs. A hidden,
		// empty or unmatched place adds no character, so a score of 42 reads "42" with no leading
		// blank.
		for (ImageObjs pos : t.NumPos)
			for (int d = 0; d <= 9; d++)
				if (pos.Visible && pos.BMP != null && pos.BMP.sameAs(numbers[d]))
					s += d;
		return s;
	}

	static String clockNow()
	{
		// Hours past 12 drop by 12, so 13 reads "01" while 12 stays "12" and 0 gives "00"; the
		// result is compared with the four shown digits.
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		return String.format("%02d%02d", hour > 12 ? hour - 12 : hour, now.get(Calendar.MINUTE));
	}

	private void walk(int[] key, int steps)
	{
		for (int i = 0; i < steps; i++)
			tap(key);
	}

	/**
	 * Hides every barrel, so the next move or jump meets only the barrels that the test lights
	 * itself.
	 */
	private void clearBarrels()
	{
		for (ImageObjs barrel : host.thread.Barrels)
			barrel.Visible = false;
	}

	@Test
	public void startScreenOpensFullScreenWithTheStartButton()
	{
		// Checks the start screen before any click: no title, the full-screen flag, the start
		// button shown, its image hidden, and an AdView in the layout.
		Window window = host.activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.button_startGame).getVisibility());
		assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.image_startGame).getVisibility());
		assertTrue(host.activity.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void startButtonOpensTheClockScreen() throws Exception
	{
		// The click on its own swaps the button for its image; Host.open then waits for the game
		// view to appear.
		host.activity.findViewById(R.id.button_startGame).performClick();
		assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.button_startGame).getVisibility());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.image_startGame).getVisibility());

		gameView.gameThread t = host.open().thread;
		assertEquals(gameView.gameThread.GAME_CLOCK, t.getGameMode());
		// The clock is read before and after the two frames, so a minute that turns over in
		// between still passes.
		String before = clockNow();
		host.frames(2);
		String shown = digits(t);
		assertTrue(shown, shown.equals(before) || shown.equals(clockNow()));
		assertTrue(t.Clock[0].Visible);
		// Exactly one of Clock[1] and Clock[2] is lit, as the hour calls for.
		assertTrue(t.Clock[1].Visible != t.Clock[2].Visible);
		assertTrue(t.Kong[2].Visible && t.Bridge[0].Visible && t.Mario[16].Visible);

		// The surface ends and comes back, as when the app goes to the background and returns.
		host.close();
		// The counter is saved so that, once the surface is back, the test can see the thread
		// count on by more than two.
		int counter = t.timer_counter;
		host.open().framesUntil(() -> t.timer_counter > counter + 2, 100);
		// A second change of size to 960x1600 leaves the keys at twice their places.
		for (int i = 0; i < 2; i++)
			for (SurfaceHolder.Callback callback : host.surface.getCallbacks())
				callback.surfaceChanged(host.surface, 0, 960, 1600);
		// GAME_A's centre doubled gives (480, 1296), the game A key on the larger screen; the
		// press switches to the high-score display.
		host.down(2 * GAME_A[0], 2 * GAME_A[1]);
		assertEquals(gameView.gameThread.GAME_HIGH_SCORE_A, t.getGameMode());
	}

	@Test
	public void gameAShowsItsHighScoreThenPlays() throws Exception
	{
		gameView.gameThread t = seeded();
		// A set high score of 42 is what the held key shows before play starts.
		t.setHighScoreGameA(42);
		host.down(GAME_A[0], GAME_A[1]);
		assertEquals(gameView.gameThread.GAME_HIGH_SCORE_A, t.getGameMode());
		assertTrue(t.GameAB[0].Visible);
		assertEquals("42", digits(t));

		// The release starts play: score 0, three lives, and Mario shown 300 counts after the
		// current counter.
		host.up(GAME_A[0], GAME_A[1]);
		assertEquals(gameView.gameThread.GAME_GAME_A, t.getGameMode());
		assertEquals(0, t.getScore());
		assertEquals(3, t.life);
		assertEquals(300, t.Timer_MarioShowInitiate.Delay - t.timer_counter);

		// Records which barrels are lit (index 0 is not read) so that, after a barrel step, each
		// lit barrel from 2 to 21 can be looked for one index lower.
		boolean[] before = new boolean[28];
		for (int i = 1; i < 28; i++)
			before[i] = t.Barrels[i].Visible;
		// Waits until the counter sits one past a multiple of Timer_Barrels.Interval, which the
		// test takes as the mark that a barrel step has run.
		host.framesUntil(() -> t.timer_counter % t.Timer_Barrels.Interval == 1, 100);
		for (int i = 2; i <= 21; i++)
			if (before[i])
				assertTrue("barrel " + i + " rolled on", t.Barrels[i - 1].Visible);

		// Lets frames through until the counter reaches the show delay: mario is still 0 there,
		// and one more frame puts Mario at place 1.
		host.frames(t.Timer_MarioShowInitiate.Delay - t.timer_counter);
		assertEquals(0, t.mario);
		host.frames(1);
		assertEquals(1, t.mario);
		assertTrue(t.Mario[1].Visible);

		// Bounds of 3000 frames give Kong's moves, driven by the seeded rnd, room to reach place 1
		// or 3 and then to throw.
		host.framesUntil(() -> t.kong == 1 || t.kong == 3, 3000);
		host.framesUntil(() -> t.kongThrow, 3000);
	}

	@Test
	public void gameBPlaysFaster() throws Exception
	{
		gameView.gameThread t = play(GAME_B);
		assertEquals(gameView.gameThread.GAME_GAME_B, t.getGameMode());
		assertTrue(t.GameAB[1].Visible);
		// Game B starts with a barrel interval of 56 and a segment interval of 140, and
		// segments[0] must appear within 3000 frames.
		assertEquals(56, t.Timer_Barrels.Interval);
		assertEquals(140, t.Timer_segments.Interval);
		host.framesUntil(() -> t.segments[0].Visible, 3000);
	}

	@Test
	public void padMovesMarioAndJumpsScore() throws Exception
	{
		gameView.gameThread t = play(GAME_A);
		// chance time blinks only the digits that the score has
		t.score = 350;
		t.ScoreShow();
		// A CHANCE_TIME of 2 starts the blink, and each change must come within 30 frames;
		// afterwards score and CHANCE_TIME go back to 0 and 1.
		t.CHANCE_TIME = 2;
		host.framesUntil(() -> !t.NumPos[3].Visible, 30);
		host.framesUntil(() -> t.NumPos[3].Visible, 30);
		assertEquals("350", digits(t));
		assertFalse(t.NumPos[0].Visible);
		t.score = 0;
		t.CHANCE_TIME = 1;

		tap(JUMP);
		assertEquals(1, t.mario);

		clearBarrels();
		// With only Barrels[2] lit, the jump takes Mario to 22 and scores one point, and he must
		// be back on 1 within 200 frames.
		t.Barrels[2].Visible = true;
		tap(JUMP);
		assertEquals(22, t.mario);
		assertEquals(1, t.getScore());
		host.framesUntil(() -> t.mario == 1, 200);

		clearBarrels();
		// Four steps right from 1 reach 5; then up, down, up and two steps left end on 8, where
		// jumping over Barrels[10] raises the score from 1 to 3.
		walk(RIGHT, 4);
		assertEquals(5, t.mario);
		tap(UP);
		tap(DOWN);
		tap(UP);
		walk(LEFT, 2);
		assertEquals(8, t.mario);
		assertTrue(t.Mario[8].Visible);
		t.Barrels[10].Visible = true;
		tap(JUMP);
		assertEquals(3, t.getScore());
		host.framesUntil(() -> t.mario == 8, 200);

		// Barrels[10] is lit again with no jump, so it must meet Mario within 400 frames, take a
		// life and hide Life[2].
		t.Barrels[10].Visible = true;
		host.framesUntil(() -> t.life == 2, 400);
		assertFalse(t.Life[2].Visible);
	}

	@Test
	public void leverHookAndKongsFall() throws Exception
	{
		gameView.gameThread t = play(GAME_A);
		// Both rides follow the same route from place 1: right 4, up, left 4 and up 3 reach place
		// 13.
		for (int ride = 1; ride <= 2; ride++)
		{
			tap(JUMP);
			clearBarrels();
			walk(RIGHT, 4);
			tap(UP);
			walk(LEFT, 4);
			walk(UP, 3);
			assertEquals(13, t.mario);
			// Holding left at 13 pulls the lever, so mario reads 26 and the hook timer starts. The
			// release and two steps right set up the jump that reaches 201.
			host.down(LEFT[0], LEFT[1]);
			assertEquals(26, t.mario);
			assertTrue(t.Lever[1].Visible && t.Hooks[4].Visible && t.Timer_Hook.Enabled);
			host.up(LEFT[0], LEFT[1]);
			walk(RIGHT, 2);
			tap(JUMP);
			assertEquals(201, t.mario);
			// On the second ride holes 2 and 3 are hidden by hand, so the ride takes the last hole
			// and Kong must fall: Kong[0] lit, bridge pieces 1 to 3 lit, and Bridge[0] and hol[1]
			// hidden.
			if (ride == 2)
			{
				t.hol[2].Visible = false;
				t.hol[3].Visible = false;
				host.framesUntil(() -> t.Kong[0].Visible, 2000);
				assertTrue(t.Bridge[1].Visible && t.Bridge[2].Visible && t.Bridge[3].Visible);
				assertFalse(t.Bridge[0].Visible || t.hol[1].Visible);
				assertTrue(t.Love[0].Visible || t.Love[1].Visible);
			}
			host.framesUntil(() -> t.mario == 0, 2000);
		}
		// The test expects 18 + 20 + 20 points over the two rides. Afterwards all four holes and
		// Bridge[0] are back, and Kong is lit at his current place, not at 0.
		assertEquals(18 + 20 + 20, t.getScore());
		for (int j = 1; j <= 4; j++)
			assertTrue(t.hol[j].Visible);
		assertTrue(t.Bridge[0].Visible && t.Kong[t.kong].Visible);
		assertFalse(t.Kong[0].Visible);
	}

	@Test
	public void gameOverSavesTheHighScoreForTheNextGameScreen() throws Exception
	{
		seeded();
		// With no save file yet, the held game A key shows a high score of 0.
		host.down(GAME_A[0], GAME_A[1]);
		assertEquals("0", digits(host.thread));
		host.up(GAME_A[0], GAME_A[1]);
		gameView.gameThread t = host.thread;
		tap(JUMP);
		clearBarrels();
		// A score of 57 on the last life, with Barrels[2] lit, must end the game within 400
		// frames.
		t.score = 57;
		t.life = 1;
		t.Barrels[2].Visible = true;
		host.framesUntil(() -> t.getGameMode() == gameView.gameThread.GAME_GAME_OVER, 400);
		assertTrue(t.getNewHighScoreGameA());
		// The new high score is held in memory until the game-over screen is tapped; only that tap
		// writes HighScoreData.xml.
		File file = host.activity.getFileStreamPath("HighScoreData.xml");
		assertFalse(file.exists());

		host.tap(240, 300);
		assertTrue(file.exists());
		assertFalse(t.getNewHighScoreGameA());

		host.close();
		// A fresh activity reads the same files, so its held game A key shows the saved 57.
		host = new Host().start();
		host.down(GAME_A[0], GAME_A[1]);
		assertEquals(57, host.thread.getScore());
		assertEquals("57", digits(host.thread));
	}

	@Test
	public void timeKeyReturnsToTheClockOutsideAGame() throws Exception
	{
		gameView.gameThread t = play(GAME_A);
		// During play the TIME key leaves the clock off.
		tap(TIME);
		assertFalse(t.Timer_Clock.Enabled);

		// Losing the last life ends the game. After that, TIME brings back the clock screen with
		// Kong, the lever and hole 4 lit and the current time shown.
		t.life = 1;
		t.MarioLifeLost();
		tap(TIME);
		assertTrue(t.Timer_Clock.Enabled && t.Clock[0].Visible);
		assertTrue(t.Kong[2].Visible && t.Lever[0].Visible && t.hol[4].Visible);
		String before = clockNow();
		host.frames(2);
		String shown = digits(t);
		assertTrue(shown, shown.equals(before) || shown.equals(clockNow()));
	}

	private boolean played(int raw) throws Exception
	{
		// Reads the private soundPool by reflection and asks Robolectric's shadow whether that raw
		// resource has been played. The record holds for the whole test, so an earlier play still
		// counts.
		Field pool = gameView.gameThread.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(host.thread)).wasResourcePlayed(raw);
	}

	@Test
	public void menuSoundTurnsTheSoundOffAndOn() throws Exception
	{
		// Every host.menu call selects the item, so each title check here also toggles it. There
		// are three selections in all: the bonus sound must be absent after the second and the
		// step sound present after the third.
		host.menu(1);
		host.start();
		assertEquals(host.activity.getString(R.string.menu_sound_on), host.menu(1).getTitle());
		tap(GAME_A);
		assertFalse(played(R.raw.bonus));

		assertEquals(host.activity.getString(R.string.menu_sound_off), host.menu(1).getTitle());
		tap(JUMP);
		tap(RIGHT);
		assertTrue(played(R.raw.step));
	}

	@Test
	public void menuPauseHaltsPlayAndResumeCarriesOn() throws Exception
	{
		// As with sound, each host.menu call selects pause again; the first selection comes before
		// the game screen exists.
		host.menu(2);
		host.start();
		assertEquals(host.activity.getString(R.string.menu_pause), host.menu(2).getTitle());
		assertFalse(host.thread.getPauseMode());

		tap(GAME_A);
		gameView.gameThread t = host.thread;
		assertEquals(host.activity.getString(R.string.menu_resume), host.menu(2).getTitle());
		int counter = t.timer_counter;
		// Frames still come through while paused, because Host.frames waits for each post, but the
		// counter must not move; after resuming, one frame adds exactly one.
		host.frames(3);
		assertEquals(counter, t.timer_counter);
		// 800 / 2 - 60 gives 340, so the pixel at (5, 345) is expected to be 0xFF404040 while
		// paused and 0xFFD8DCC8 after resuming.
		int pauseTop = 800 / 2 - 60;
		assertEquals(0xFF404040, host.surface.bitmap.getPixel(5, pauseTop + 5));

		assertEquals(host.activity.getString(R.string.menu_pause), host.menu(2).getTitle());
		host.frames(1);
		assertEquals(counter + 1, t.timer_counter);
		assertEquals(0xFFD8DCC8, host.surface.bitmap.getPixel(5, pauseTop + 5));
	}

	@Test
	public void exitBackAndHomeEndTheProcess() throws Exception
	{
		// Host.exitStatus catches System.exit through a security manager. The exit item, the back
		// key and leaving for home must each end with status 0; the last two run on fresh
		// activities.
		assertEquals(Integer.valueOf(0), Host.exitStatus(() -> host.menu(3)));
		assertTrue(host.activity.isFinishing());
		Host back = new Host();
		assertEquals(Integer.valueOf(0), Host.exitStatus(back::back));
		Host home = new Host();
		assertEquals(Integer.valueOf(0), Host.exitStatus(home.controller::userLeaving));
	}

	@Test
	public void keyPressVibratesAndReleaseCancels() throws Exception
	{
		play(GAME_A);
		// The shadow of the system vibrator shows a press on LEFT starting vibration and its
		// release stopping it.
		ShadowVibrator vibrator = shadowOf((Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE));
		host.down(LEFT[0], LEFT[1]);
		assertTrue(vibrator.isVibrating());
		host.up(LEFT[0], LEFT[1]);
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void eachSoundPlaysItsRawResource() throws Exception
	{
		host.start();
		// Pairs each SOUND_ constant with the raw resource it should play. Each resource is
		// checked as not yet played first, so one call cannot be credited with another's resource.
		int[][] sounds = {{gameView.gameThread.SOUND_BARREL, R.raw.barrel}, {gameView.gameThread.SOUND_BONUS, R.raw.bonus},
				{gameView.gameThread.SOUND_FALL, R.raw.fall}, {gameView.gameThread.SOUND_HIT, R.raw.hit},
				{gameView.gameThread.SOUND_JUMP, R.raw.jump}, {gameView.gameThread.SOUND_OVER, R.raw.over},
				{gameView.gameThread.SOUND_STEP, R.raw.step}};
		for (int[] sound : sounds)
		{
			assertFalse(played(sound[1]));
			host.thread.playSound(sound[0], gameView.gameThread.SOUND_PLAY_ONCE);
			assertTrue(played(sound[1]));
		}
	}
}
