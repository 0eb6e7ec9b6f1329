/*
 * Runs a handheld-style barrel game on an Android SurfaceView. The view owns a gameThread, which
 * loads every sprite bitmap at a base position and rescales them all once the surface size is
 * known. It then loops: it locks the canvas, advances the game state and draws the visible
 * sprites. Most state is sprite visibility plus a few integer counters (mario, kong, hook,
 * kongdown, score), and timed actions are LocalTimer flags that updatePhysics checks against a
 * frame counter each frame. Touches arrive through MouseDown_press and MouseUp_press, the surface
 * callbacks start and stop the loop, and doStart turns sound on after building the SoundPool.
 */
package renritia.game.donkeykong;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import java.sql.Time;
import java.util.HashMap;
import java.util.Random;

/**
 * View that draws the game and runs its game thread.
 */
class gameView extends SurfaceView implements SurfaceHolder.Callback {

	/*
	 * Member (state) fields
	 */
	/** The thread that actually draws the animation */
	private gameThread thread;

	/** The thread that runs thread's loop while the surface exists */
	private Thread runner;

	/** A handle to the view in your layout that will display status updates. */
	private TextView mStatusText;

	/**
	 * Context used by SetVibrate to reach the vibrator service. It is assigned inside the
	 * gameThread constructor rather than in this class's constructor, which happens immediately
	 * when the view builds its thread.
	 */
	private Context mContext;

	/**
	 * Registers for surface callbacks and builds the game thread without starting it. Starting is
	 * left to surfaceCreated, because the loop needs a surface to lock.
	 */
	public gameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		// Without this registration surfaceCreated, surfaceChanged and surfaceDestroyed never run,
		// so the loop would not start and the sprites would never be scaled to the screen.
		holder.addCallback(this);

		// create thread only; it's started in surfaceCreated()
		thread = new gameThread(holder, context, new Handler());

		setFocusable(true); // make sure we get key events
	}

	/**
	 * Holds the whole game: sprite tables, timers, score, mode and the frame loop in run. Its
	 * public methods are called from the view's surface callbacks and from touch handling. Several
	 * of them take the mSurfaceHolder lock that run holds around each update and draw.
	 */
	class gameThread extends Thread {

		/**
		 * While true, run still draws every frame but skips updatePhysics, so no timer advances,
		 * and doDraw overlays the pause bitmap. MouseDown_press and MouseUp_press also ignore the
		 * movement buttons while it is set.
		 */
		boolean pauseMode = false;
		/**
		 * Current mode, one of the GAME_* values. MoveMario and the movement buttons act only in
		 * GAME_GAME_A or GAME_GAME_B. The GAME_HIGH_SCORE_* modes are the step between pressing a
		 * game button, which shows the stored high score, and releasing it, which starts play.
		 */
		int game = 0;
		/**
		 * Vertical offset added to base Y positions in the constructor. It is 0 while those
		 * positions are computed, so a later change does not move sprites that were already
		 * placed.
		 */
		int TitleHeight = 0;
		/**
		 * Lives left, set to 3 by StartGame. ScoreAddFast can give one back, and MarioLifeLost
		 * ends the game when a death happens with 1 left.
		 */
		int life = 0;
		/**
		 * Current score. ScoreAddFast wraps it to 0 once it passes 999, and ScoreShow draws it.
		 * StartGame preloads it with the mode's high score so that score is what appears until
		 * play starts.
		 */
		int score = 0;
		private MouseClick mouseButton = MouseClick.UP;
		private Bitmap mBackgroundImage;

		boolean StopFail = false;

		/**
		 * Best score per mode, set from outside through the setters and raised by MarioLifeLost at
		 * game over. The matching newHighScore flag stays true until clearNewHighScore.
		 */
		private int highScoreGameA;
		private boolean newHighScoreGameA = false;
		private int highScoreGameB;
		private boolean newHighScoreGameB = false;

		boolean barrelsPause = false;
		/**
		 * Number of barrels BarrelsReset tries to place at the start: 2 in Game A, 4 in Game B.
		 */
		int barrelsRandom = 2;
		/**
		 * SegmentsMove spawns a new segment with odds of 1 in segmentsRandom per tick.
		 */
		int segmentsRandom = 4;
		/**
		 * Kong's pose index. 1 to 3 are walking positions, with X growing from 1 to 3. 4 to 6 are
		 * the matching throwing poses, found by adding 3 to the walking index. Kong[0] is the
		 * fallen pose, and KongMove does nothing while this value is 0.
		 */
		int kong = 2;
		/**
		 * True for the single Kong tick between raising a barrel and dropping it. The next
		 * KongMove returns to the walking pose and makes the matching entry barrel visible.
		 */
		boolean kongThrow = false;
		/**
		 * KongMove draws a random action from 0 to kongRandom - 1, and only 1, 2 and 3 do
		 * anything. With 10, each Kong tick has a 3 in 10 chance of an action; with 8 the odds
		 * rise to 3 in 8.
		 */
		int kongRandom = 10;
		/**
		 * Kong-fall stage. -1 means no fall. RemoveHol sets 0 when the last hol piece is taken,
		 * Timer_KongDown_Tick steps it up to 7, and MarioHook_Tick restores the scene when it sees
		 * 7.
		 */
		int kongdown = -1;
		/**
		 * Mario's state. 1 to 26 is the index of the visible Mario sprite, and 0 waits for the
		 * start jump. 30 means he stepped off the right end, and 100 to 108 count the death blink.
		 * Values from 200 up are the hook-grab and fall sequences stepped by MarioHook_Tick.
		 */
		int mario = 0;
		boolean marioKill = false;
		/**
		 * Score multiplier. It is 1 normally and 2 once the score passes 300 with full lives. The
		 * value 2 also makes updatePhysics blink the score. It goes back to 1 on a lost life and
		 * in StartGame.
		 */
		public int CHANCE_TIME = 1;
		/**
		 * Points still to be counted in by Timer_Score_Tick, one per tick.
		 */
		public int bonus = 0;
		/**
		 * Counts SpeedUp(1) calls, so the barrels speed up only on every tenth barrel move.
		 */
		int SpeedUpDelay = 0;

		int marioTime;
		private long mInterval;
		private long mLastTime;

		public static final int GAME_NO_GAME = 0;
		public static final int GAME_GAME_A = 1;
		public static final int GAME_GAME_B = 2;
		public static final int GAME_GAME_OVER = 3;
		public static final int GAME_CLOCK = 4;
		public static final int GAME_SET_ALARM = 5;
		public static final int GAME_HIGH_SCORE_A = 6;
		public static final int GAME_HIGH_SCORE_B = 7;

		/**
		 * Indexes into Bridge: the intact bridge, and three pieces that Timer_KongDown_Tick shows
		 * together when Kong falls.
		 */
		public static final int BRIDGE_UP = 0;
		public static final int BRIDGE_DOWN1 = 1;
		public static final int BRIDGE_DOWN2 = 2;
		public static final int BRIDGE_DOWN3 = 3;

		/**
		 * KEY_GAME_A, KEY_GAME_B and KEY_TIME double as actionButton indexes 5 to 7, right after
		 * the five Button_* indexes 0 to 4, so the two sets must not overlap.
		 */
		public static final int KEY_UP = 0;
		public static final int KEY_DOWN = 1;
		public static final int KEY_RIGHT = 2;
		public static final int KEY_LEFT = 3;
		public static final int KEY_JUMP = 4;
		public static final int KEY_GAME_A = 5;
		public static final int KEY_GAME_B = 6;
		public static final int KEY_TIME = 7;
		public static final int KEY_ACL = 8;
		/**
		 * Each Button_* value indexes both actionButton (the touch rectangle) and
		 * transparent_action (the pressed highlight), so a button's hit area and its overlay share
		 * one index.
		 */
		public static final int Button_LEFT = 0;
		public static final int Button_UP = 1;
		public static final int Button_RIGHT = 2;
		public static final int Button_DOWN = 3;
		public static final int Button_JUMP = 4;
		public static final int CLOCK_COLON = 0;
		public static final int CLOCK_AM = 1;
		public static final int CLOCK_PM = 2;

		/**
		 * Passed as SoundPool's loop argument: -1 repeats until stopped, 0 plays once.
		 */
		public static final int SOUND_LOOP = -1;
		public static final int SOUND_PLAY_ONCE = 0;

		/**
		 * Keys into soundPoolMap, which initSounds fills with the SoundPool id loaded for each
		 * one.
		 */
		public static final int SOUND_BARREL = 1;
		public static final int SOUND_BONUS = 2;
		public static final int SOUND_FALL = 3;
		public static final int SOUND_HIT = 4;
		public static final int SOUND_JUMP = 5;
		public static final int SOUND_OVER = 6;
		public static final int SOUND_STEP = 7;

		/**
		 * False until doStart. playSound does nothing while it is false, and toggleSound flips it.
		 */
		private boolean playTheSound = false;

		Bitmap pause;

		/**
		 * Four digit slots shared by the clock (hours then minutes) and the score (thousands down
		 * to units). Their BMP is pointed at an entry of Numbers each time a digit changes.
		 */
		ImageObjs[] NumPos = new ImageObjs[4];
		/**
		 * Barrel track slots 1 to 27; index 0 has no bitmap. Slots 1 to 21 are the main run that
		 * BarrelsMove shifts toward 1. 22 to 24 and 25 to 27 are side runs that feed into 16 and
		 * 14, and Kong drops new barrels at 21, 24 or 27.
		 */
		ImageObjs[] Barrels = new ImageObjs[28];
		/**
		 * Five positions of the moving segment hazard, shifted from index 0 toward 4 by
		 * SegmentsMove.
		 */
		ImageObjs[] segments = new ImageObjs[5];
		ImageObjs[] Kong = new ImageObjs[7];
		/**
		 * Four hol pieces at indexes 1 to 4 (index 0 has no bitmap), all at the same position.
		 * RemoveHol takes away the highest-numbered visible one on each hook grab.
		 */
		ImageObjs[] hol = new ImageObjs[5];
		/**
		 * Hooks[3] is the resting hook and Hooks[4] to Hooks[8] are the swing frames HookMove
		 * cycles through; index 0 has no bitmap.
		 */
		ImageObjs[] Hooks = new ImageObjs[9];
		/**
		 * One sprite per Mario position or pose; while mario is between 1 and 26 it is the index
		 * of the sprite shown.
		 */
		ImageObjs[] Mario = new ImageObjs[27];
		/**
		 * Life[0] has no bitmap, so StartGame marking it visible draws nothing.
		 */
		ImageObjs[] Life = new ImageObjs[4];
		ImageObjs[] Bridge = new ImageObjs[4];
		ImageObjs[] Lever = new ImageObjs[2];
		ImageObjs[] GameAB = new ImageObjs[2];
		ImageObjs[] Love = new ImageObjs[2];
		ImageObjs[] Clock = new ImageObjs[3];

		/**
		 * A single picture that doDraw paints over all sprites once ACL makes it visible.
		 */
		ImageObjs mShowAll = new ImageObjs();

		ImageObjs action = new ImageObjs();
		/**
		 * One highlight per Button_* index. MouseDown_press shows it while the button is pressed,
		 * and MouseUp_press clears all of them.
		 */
		ImageObjs[] transparent_action = new ImageObjs[5];
		/**
		 * Touch rectangles measured from the top-left of the area below the background image.
		 * Indexes 0 to 4 are the Button_* buttons and 5 to 7 the KEY_* buttons.
		 */
		ActionButtons[] actionButton = new ActionButtons[8];

		/**
		 * Digit bitmaps indexed by digit value, 0 to 9.
		 */
		private Bitmap[] Numbers = new Bitmap[10];

		private SurfaceHolder mSurfaceHolder;
		private Handler mHandler;

		private int mCanvasHeight = 1;
		private int mCanvasWidth = 1;
		/**
		 * Loop condition of run. setRunning(false) lets the current frame finish and then ends the
		 * loop.
		 */
		private boolean mRun = false;

		private SoundPool soundPool;
		/**
		 * Maps each SOUND_* key to the id returned by SoundPool.load.
		 */
		private HashMap<Integer, Integer> soundPoolMap;

		/**
		 * Each LocalTimer acts as an Enabled flag plus an Interval or Delay. updatePhysics fires
		 * most of them on frames where timer_counter is a multiple of Interval. Timer_Jump and
		 * Timer_MarioShowInitiate instead fire once, on the frame where timer_counter equals
		 * Delay.
		 */
		LocalTimer Timer_main = new LocalTimer();
		LocalTimer Timer_Clock = new LocalTimer();
		LocalTimer Timer_Barrels = new LocalTimer();
		LocalTimer Timer_Kong = new LocalTimer();
		LocalTimer Timer_segments = new LocalTimer();
		LocalTimer Timer_Hook = new LocalTimer();
		LocalTimer Timer_MarioHook = new LocalTimer();
		LocalTimer Timer_Jump = new LocalTimer();
		LocalTimer Timer_KongDown = new LocalTimer();
		LocalTimer Timer_Score = new LocalTimer();
		LocalTimer Timer_MarioKill = new LocalTimer();
		LocalTimer Timer_Love = new LocalTimer();
		LocalTimer Timer_MarioShowInitiate = new LocalTimer();

		/**
		 * Frame count, incremented once per unpaused frame by updatePhysics; every Interval and
		 * Delay is measured in these frames.
		 */
		public int timer_counter = 0;

		private Random rnd = new Random();

		/**
		 * Swing frame counter for HookMove. HookStart sets it to 1. Each tick shows the frame for
		 * the current value and then increments it, and at 14 the hook returns to rest.
		 */
		int hook;
		// Scaling values
		float scale;
		/**
		 * 160 divided by the background bitmap's density. On the first resize it multiplies every
		 * bitmap size together with scale; on later resizes it is 1.
		 */
		float scaleDensity;
		/** The scale that the bitmaps, positions and rectangles already have, 0 before any */
		float scaled;

		/**
		 * Index of the Mario sprite that Timer_MarioKill_Tick blinks, recorded by MarioKill.
		 */
		int marioKillPlace;

		/**
		 * Decodes every sprite bitmap and sets each position in a 480 by 800 base layout, which
		 * setSurfaceSize later scales to the screen. Every array entry starts hidden. Sprites
		 * appear only once doStart, StartGame or the Time button mark them visible.
		 */
		public gameThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mHandler = handler;
			// Fills the enclosing view's mContext, which SetVibrate depends on.
			mContext = context;

			Resources res = context.getResources();

			for (int a = 0; a < Kong.length; a++) {
				Kong[a] = new ImageObjs();
				Kong[a].Name = "Kong";
				Kong[a].Visible = false;
			}
			Kong[0].BMP = BitmapFactory.decodeResource(res, R.drawable.kong0);
			Kong[1].BMP = BitmapFactory.decodeResource(res, R.drawable.kongwalk1);
			Kong[2].BMP = BitmapFactory.decodeResource(res, R.drawable.kongwalk2);
			Kong[3].BMP = BitmapFactory.decodeResource(res, R.drawable.kongwalk3);
			Kong[4].BMP = BitmapFactory.decodeResource(res, R.drawable.kong4);
			Kong[5].BMP = BitmapFactory.decodeResource(res, R.drawable.kong5);
			Kong[6].BMP = BitmapFactory.decodeResource(res, R.drawable.kong6);
			Kong[1].Xloc = 63;
			Kong[1].Yloc = TitleHeight + 33;
			Kong[2].Xloc = 153;
			Kong[2].Yloc = TitleHeight + 32;
			Kong[3].Xloc = 233;
			Kong[3].Yloc = TitleHeight + 30;
			Kong[4].Xloc = 76;
			Kong[4].Yloc = TitleHeight + 7;
			Kong[5].Xloc = 168;
			Kong[5].Yloc = TitleHeight + 7;
			Kong[6].Xloc = 242;
			Kong[6].Yloc = TitleHeight + 4;
			Kong[0].Xloc = 300;
			Kong[0].Yloc = TitleHeight + 224;

			// ----------------------- Barrels ---------------------------------
			for (int a = 0; a < Barrels.length; a++) {
				// Index 0 of this and several other arrays gets an object with no bitmap. Loops
				// over whole arrays still work because drawImageObjs and scaleAndResize skip
				// entries whose BMP is null.
				Barrels[a] = new ImageObjs();
				Barrels[a].Name = "Barrels";
				Barrels[a].Visible = false;
			}
			Barrels[1].BMP = BitmapFactory.decodeResource(res, R.drawable.bar1);
			Barrels[2].BMP = BitmapFactory.decodeResource(res, R.drawable.bar2);
			Barrels[3].BMP = BitmapFactory.decodeResource(res, R.drawable.bar3);
			Barrels[4].BMP = BitmapFactory.decodeResource(res, R.drawable.bar4);
			Barrels[5].BMP = BitmapFactory.decodeResource(res, R.drawable.bar5);
			Barrels[6].BMP = BitmapFactory.decodeResource(res, R.drawable.bar6);
			Barrels[7].BMP = BitmapFactory.decodeResource(res, R.drawable.bar7);
			Barrels[8].BMP = BitmapFactory.decodeResource(res, R.drawable.bar8);
			Barrels[9].BMP = BitmapFactory.decodeResource(res, R.drawable.bar9);
			Barrels[10].BMP = BitmapFactory.decodeResource(res, R.drawable.bar10);
			Barrels[11].BMP = BitmapFactory.decodeResource(res, R.drawable.bar11);
			Barrels[12].BMP = BitmapFactory.decodeResource(res, R.drawable.bar12);
			Barrels[13].BMP = BitmapFactory.decodeResource(res, R.drawable.bar13);
			Barrels[14].BMP = BitmapFactory.decodeResource(res, R.drawable.bar14);
			Barrels[15].BMP = BitmapFactory.decodeResource(res, R.drawable.bar15);
			Barrels[16].BMP = BitmapFactory.decodeResource(res, R.drawable.bar16);
			Barrels[17].BMP = BitmapFactory.decodeResource(res, R.drawable.bar17);
			Barrels[18].BMP = BitmapFactory.decodeResource(res, R.drawable.bar18);
			Barrels[19].BMP = BitmapFactory.decodeResource(res, R.drawable.bar19);
			Barrels[20].BMP = BitmapFactory.decodeResource(res, R.drawable.bar20);
			Barrels[21].BMP = BitmapFactory.decodeResource(res, R.drawable.bar21);
			Barrels[22].BMP = BitmapFactory.decodeResource(res, R.drawable.bar22);
			Barrels[23].BMP = BitmapFactory.decodeResource(res, R.drawable.bar23);
			Barrels[24].BMP = BitmapFactory.decodeResource(res, R.drawable.bar24);
			Barrels[25].BMP = BitmapFactory.decodeResource(res, R.drawable.bar25);
			Barrels[26].BMP = BitmapFactory.decodeResource(res, R.drawable.bar26);
			Barrels[27].BMP = BitmapFactory.decodeResource(res, R.drawable.bar27);
			Barrels[1].Xloc = 17;
			Barrels[1].Yloc = TitleHeight + 556;
			Barrels[2].Xloc = 92;
			Barrels[2].Yloc = TitleHeight + 550;
			Barrels[3].Xloc = 169;
			Barrels[3].Yloc = TitleHeight + 543;
			Barrels[4].Xloc = 239;
			Barrels[4].Yloc = TitleHeight + 539;
			Barrels[5].Xloc = 310;
			Barrels[5].Yloc = TitleHeight + 534;
			Barrels[6].Xloc = 378;
			Barrels[6].Yloc = TitleHeight + 527;
			Barrels[7].Xloc = 378;
			Barrels[7].Yloc = TitleHeight + 449;
			Barrels[8].Xloc = 307;
			Barrels[8].Yloc = TitleHeight + 440;
			Barrels[9].Xloc = 239;
			Barrels[9].Yloc = TitleHeight + 433;
			Barrels[10].Xloc = 169;
			Barrels[10].Yloc = TitleHeight + 426;
			Barrels[11].Xloc = 92;
			Barrels[11].Yloc = TitleHeight + 420;
			Barrels[12].Xloc = 17;
			Barrels[12].Yloc = TitleHeight + 413;
			Barrels[13].Xloc = 25;
			Barrels[13].Yloc = TitleHeight + 269;
			Barrels[14].Xloc = 97;
			Barrels[14].Yloc = TitleHeight + 262;
			Barrels[15].Xloc = 143;
			Barrels[15].Yloc = TitleHeight + 259;
			Barrels[16].Xloc = 186;
			Barrels[16].Yloc = TitleHeight + 257;
			Barrels[17].Xloc = 232;
			Barrels[17].Yloc = TitleHeight + 255;
			Barrels[18].Xloc = 271;
			Barrels[18].Yloc = TitleHeight + 253;
			Barrels[19].Xloc = 271;
			Barrels[19].Yloc = TitleHeight + 216;
			Barrels[20].Xloc = 267;
			Barrels[20].Yloc = TitleHeight + 148;
			Barrels[21].Xloc = 267;
			Barrels[21].Yloc = TitleHeight + 102;
			Barrels[22].Xloc = 188;
			Barrels[22].Yloc = TitleHeight + 217;
			Barrels[23].Xloc = 183;
			Barrels[23].Yloc = TitleHeight + 148;
			Barrels[24].Xloc = 182;
			Barrels[24].Yloc = TitleHeight + 102;
			Barrels[25].Xloc = 97;
			Barrels[25].Yloc = TitleHeight + 216;
			Barrels[26].Xloc = 95;
			Barrels[26].Yloc = TitleHeight + 150;
			Barrels[27].Xloc = 92;
			Barrels[27].Yloc = TitleHeight + 101;

			// ------------------------ Hooks -----------------------------------
			for (int a = 0; a < Hooks.length; a++) {
				Hooks[a] = new ImageObjs();
				Hooks[a].Name = "Hooks";
				Hooks[a].Visible = false;
			}
			Hooks[1].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook1);
			Hooks[2].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook2);
			Hooks[3].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook3);
			Hooks[4].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook4);
			Hooks[5].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook5);
			Hooks[6].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook6);
			Hooks[7].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook7);
			Hooks[8].BMP = BitmapFactory.decodeResource(res,
					R.drawable.hook8);
			Hooks[1].Xloc = 410;
			Hooks[1].Yloc = TitleHeight + 14;
			Hooks[2].Xloc = 383;
			Hooks[2].Yloc = TitleHeight + 93;
			Hooks[3].Xloc = 410;
			Hooks[3].Yloc = TitleHeight + 154;
			Hooks[4].Xloc = 339;
			Hooks[4].Yloc = TitleHeight + 94;
			Hooks[5].Xloc = 339;
			Hooks[5].Yloc = TitleHeight + 94;
			Hooks[6].Xloc = 339;
			Hooks[6].Yloc = TitleHeight + 94;
			Hooks[7].Xloc = 339;
			Hooks[7].Yloc = TitleHeight + 94;
			Hooks[8].Xloc = 339;
			Hooks[8].Yloc = TitleHeight + 94;

			// - ------------------------- Mario ---------------------------------
			for (int a = 0; a < Mario.length; a++) {
				Mario[a] = new ImageObjs();
				Mario[a].Name = "Mario";
				Mario[a].Visible = false;
			}
			Mario[1].BMP = BitmapFactory.decodeResource(res, R.drawable.mario1);
			Mario[2].BMP = BitmapFactory.decodeResource(res, R.drawable.mario2);
			Mario[3].BMP = BitmapFactory.decodeResource(res, R.drawable.mario3);
			Mario[4].BMP = BitmapFactory.decodeResource(res, R.drawable.mario4);
			Mario[5].BMP = BitmapFactory.decodeResource(res, R.drawable.mario5);
			Mario[6].BMP = BitmapFactory.decodeResource(res, R.drawable.mario6);
			Mario[7].BMP = BitmapFactory.decodeResource(res, R.drawable.mario7);
			Mario[8].BMP = BitmapFactory.decodeResource(res, R.drawable.mario8);
			Mario[9].BMP = BitmapFactory.decodeResource(res, R.drawable.mario9);
			Mario[10].BMP = BitmapFactory.decodeResource(res, R.drawable.mario10);
			Mario[11].BMP = BitmapFactory.decodeResource(res, R.drawable.mario11);
			Mario[12].BMP = BitmapFactory.decodeResource(res, R.drawable.mario12);
			Mario[13].BMP = BitmapFactory.decodeResource(res, R.drawable.mario13);
			Mario[14].BMP = BitmapFactory.decodeResource(res, R.drawable.mario14);
			Mario[15].BMP = BitmapFactory.decodeResource(res, R.drawable.mario15);
			Mario[16].BMP = BitmapFactory.decodeResource(res, R.drawable.mario16);
			Mario[17].BMP = BitmapFactory.decodeResource(res, R.drawable.mario17);
			Mario[18].BMP = BitmapFactory.decodeResource(res, R.drawable.mario18);
			Mario[19].BMP = BitmapFactory.decodeResource(res, R.drawable.mario19);
			Mario[20].BMP = BitmapFactory.decodeResource(res, R.drawable.mario20);
			Mario[21].BMP = BitmapFactory.decodeResource(res, R.drawable.mario21);
			Mario[22].BMP = BitmapFactory.decodeResource(res, R.drawable.marjump1);
			Mario[23].BMP = BitmapFactory.decodeResource(res, R.drawable.marjump4);
			Mario[24].BMP = BitmapFactory.decodeResource(res, R.drawable.marjump7);
			Mario[25].BMP = BitmapFactory.decodeResource(res, R.drawable.marjump8);
			Mario[26].BMP = BitmapFactory.decodeResource(res, R.drawable.mario13a);
			Mario[1].Xloc = 47;
			Mario[1].Yloc = TitleHeight + 534;
			Mario[2].Xloc = 124;
			Mario[2].Yloc = TitleHeight + 526;
			Mario[3].Xloc = 195;
			Mario[3].Yloc = TitleHeight + 520;
			Mario[4].Xloc = 266;
			Mario[4].Yloc = TitleHeight + 513;
			Mario[5].Xloc = 332;
			Mario[5].Yloc = TitleHeight + 510;
			Mario[6].Xloc = 328;
			Mario[6].Yloc = TitleHeight + 420;
			Mario[7].Xloc = 265;
			Mario[7].Yloc = TitleHeight + 413;
			Mario[8].Xloc = 193;
			Mario[8].Yloc = TitleHeight + 408;
			Mario[9].Xloc = 120;
			Mario[9].Yloc = TitleHeight + 399;
			Mario[10].Xloc = 47;
			Mario[10].Yloc = TitleHeight + 395;
			Mario[11].Xloc = 47;
			Mario[11].Yloc = TitleHeight + 354;
			Mario[12].Xloc = 54;
			Mario[12].Yloc = TitleHeight + 238;
			Mario[13].Xloc = 62;
			Mario[13].Yloc = TitleHeight + 167;
			Mario[14].Xloc = 178;
			Mario[14].Yloc = TitleHeight + 168;
			Mario[15].Xloc = 246;
			Mario[15].Yloc = TitleHeight + 165;
			Mario[16].Xloc = 298;
			Mario[16].Yloc = TitleHeight + 122;
			Mario[17].Xloc = 360;
			Mario[17].Yloc = TitleHeight + 94;
			Mario[18].Xloc = 368;
			Mario[18].Yloc = TitleHeight + 14;
			Mario[19].Xloc = 410;
			Mario[19].Yloc = TitleHeight + 154;
			Mario[20].Xloc = 335;
			Mario[20].Yloc = TitleHeight + 187;
			Mario[21].Xloc = 364;
			Mario[21].Yloc = TitleHeight + 241;
			Mario[22].Xloc = 51;
			Mario[22].Yloc = TitleHeight + 490;
			Mario[23].Xloc = 267;
			Mario[23].Yloc = TitleHeight + 472;
			Mario[24].Xloc = 266;
			Mario[24].Yloc = TitleHeight + 375;
			Mario[25].Xloc = 195;
			Mario[25].Yloc = TitleHeight + 366;
			Mario[26].Xloc = 62;
			Mario[26].Yloc = TitleHeight + 167;

			// ------------------------ Bridge -----------------------------------
			for (int a = 0; a < Bridge.length; a++) {
				Bridge[a] = new ImageObjs();
				Bridge[a].Name = "Bridge";
				Bridge[a].Visible = false;
			}
			Bridge[BRIDGE_UP].BMP = BitmapFactory.decodeResource(res,
					R.drawable.bridgeup);
			Bridge[BRIDGE_DOWN1].BMP = BitmapFactory.decodeResource(res,
					R.drawable.bridgedown1);
			Bridge[BRIDGE_DOWN2].BMP = BitmapFactory.decodeResource(res,
					R.drawable.bridgedown2);
			Bridge[BRIDGE_DOWN3].BMP = BitmapFactory.decodeResource(res,
					R.drawable.bridgedown3);
			Bridge[BRIDGE_UP].Xloc = 58;
			Bridge[BRIDGE_UP].Yloc = TitleHeight + 90;
			Bridge[BRIDGE_DOWN1].Xloc = 22;
			Bridge[BRIDGE_DOWN1].Yloc = TitleHeight + 106;
			Bridge[BRIDGE_DOWN2].Xloc = 125;
			Bridge[BRIDGE_DOWN2].Yloc = TitleHeight + 125;
			Bridge[BRIDGE_DOWN3].Xloc = 218;
			Bridge[BRIDGE_DOWN3].Yloc = TitleHeight + 125;

			// ------------------------ hol -----------------------------------
			for (int a = 0; a < hol.length; a++) {
				// All hol pieces share one position and overlap, so which pieces show depends only
				// on which are visible.
				hol[a] = new ImageObjs();
				hol[a].Name = "hol";
				hol[a].Visible = false;
				hol[a].Xloc = 320;
				hol[a].Yloc = 45;
			}
			hol[1].BMP = BitmapFactory.decodeResource(res, R.drawable.hol1);
			hol[2].BMP = BitmapFactory.decodeResource(res, R.drawable.hol2);
			hol[3].BMP = BitmapFactory.decodeResource(res, R.drawable.hol3);
			hol[4].BMP = BitmapFactory.decodeResource(res, R.drawable.hol4);

			// ------------------------ Lever -----------------------------------
			for (int a = 0; a < Lever.length; a++) {
				Lever[a] = new ImageObjs();
				Lever[a].Name = "Lever";
				Lever[a].Visible = false;
			}
			Lever[0].BMP = BitmapFactory.decodeResource(res, R.drawable.lever0);
			Lever[1].BMP = BitmapFactory.decodeResource(res, R.drawable.lever1);
			Lever[0].Xloc = 49;
			Lever[0].Yloc = TitleHeight + 204;
			Lever[1].Xloc = 45;
			Lever[1].Yloc = TitleHeight + 182;

			// ------------------------ Life -----------------------------------
			for (int a = 0; a < Life.length; a++) {
				Life[a] = new ImageObjs();
				Life[a].Name = "Life";
				Life[a].Visible = false;
				Life[a].Yloc = TitleHeight + 580;
			}
			Life[1].BMP = BitmapFactory.decodeResource(res, R.drawable.life1);
			Life[2].BMP = BitmapFactory.decodeResource(res, R.drawable.life2);
			Life[3].BMP = BitmapFactory.decodeResource(res, R.drawable.life3);
			Life[0].Xloc = 0;
			Life[1].Xloc = 198;
			Life[2].Xloc = 232;
			Life[3].Xloc = 266;

			// -------------------- GameA - GameB -------------------------------
			for (int a = 0; a < GameAB.length; a++) {
				GameAB[a] = new ImageObjs();
				GameAB[a].Name = "GameAB";
				GameAB[a].Visible = false;
			}
			GameAB[0].BMP = BitmapFactory.decodeResource(res,
					R.drawable.game_a);
			GameAB[1].BMP = BitmapFactory.decodeResource(res,
					R.drawable.game_b);
			GameAB[0].Xloc = 400;
			GameAB[0].Yloc = TitleHeight + 384;
			GameAB[1].Xloc = 399;
			GameAB[1].Yloc = TitleHeight + 407;

			// --------------------------- Love --------------------------------
			for (int a = 0; a < Love.length; a++) {
				Love[a] = new ImageObjs();
				Love[a].Name = "Love";
				Love[a].Visible = false;
			}
			Love[0].BMP = BitmapFactory.decodeResource(res, R.drawable.love0);
			Love[1].BMP = BitmapFactory.decodeResource(res, R.drawable.love1);
			Love[0].Xloc = 39;
			Love[0].Yloc = TitleHeight + 22;
			Love[1].Xloc = 51;
			Love[1].Yloc = TitleHeight + 8;

			// -------------------------- clock ---------------------------------
			for (int a = 0; a < Clock.length; a++) {
				Clock[a] = new ImageObjs();
				Clock[a].Name = "Clock";
				Clock[a].Visible = false;
			}
			Clock[CLOCK_COLON].BMP = BitmapFactory.decodeResource(res, R.drawable.colon);
			Clock[CLOCK_AM].BMP = BitmapFactory.decodeResource(res, R.drawable.am);
			Clock[CLOCK_PM].BMP = BitmapFactory.decodeResource(res, R.drawable.pm);
			Clock[CLOCK_COLON].Xloc = 387;
			Clock[CLOCK_COLON].Yloc = TitleHeight + 584;
			Clock[CLOCK_AM].Xloc = 303;
			Clock[CLOCK_AM].Yloc = TitleHeight + 575;
			Clock[CLOCK_PM].Xloc = 303;
			Clock[CLOCK_PM].Yloc = TitleHeight + 593;

			// --------------------- Barrel Jump --------------------------------
			for (int a = 0; a < segments.length; a++) {
				segments[a] = new ImageObjs();
				segments[a].Name = "segments";
				segments[a].Visible = false;
			}
			segments[0].BMP = BitmapFactory.decodeResource(res,
					R.drawable.segment0);
			segments[1].BMP = BitmapFactory.decodeResource(res,
					R.drawable.segment1);
			segments[2].BMP = BitmapFactory.decodeResource(res,
					R.drawable.segment2);
			segments[3].BMP = BitmapFactory.decodeResource(res,
					R.drawable.segment3);
			segments[4].BMP = BitmapFactory.decodeResource(res,
					R.drawable.segment4);
			segments[0].Xloc = 325;
			segments[0].Yloc = TitleHeight + 352;
			segments[1].Xloc = 253;
			segments[1].Yloc = TitleHeight + 347;
			segments[2].Xloc = 181;
			segments[2].Yloc = TitleHeight + 340;
			segments[3].Xloc = 113;
			segments[3].Yloc = TitleHeight + 333;
			segments[4].Xloc = 46;
			segments[4].Yloc = TitleHeight + 327;

			Numbers[0] = BitmapFactory.decodeResource(res, R.drawable.num0);
			Numbers[1] = BitmapFactory.decodeResource(res, R.drawable.num1);
			Numbers[2] = BitmapFactory.decodeResource(res, R.drawable.num2);
			Numbers[3] = BitmapFactory.decodeResource(res, R.drawable.num3);
			Numbers[4] = BitmapFactory.decodeResource(res, R.drawable.num4);
			Numbers[5] = BitmapFactory.decodeResource(res, R.drawable.num5);
			Numbers[6] = BitmapFactory.decodeResource(res, R.drawable.num6);
			Numbers[7] = BitmapFactory.decodeResource(res, R.drawable.num7);
			Numbers[8] = BitmapFactory.decodeResource(res, R.drawable.num8);
			Numbers[9] = BitmapFactory.decodeResource(res, R.drawable.num9);

			for (int a = 0; a < NumPos.length; a++) {
				NumPos[a] = new ImageObjs();
				NumPos[a].Name = "NumPos";
				NumPos[a].Visible = false;
				NumPos[a].Yloc = 575;
			}
			NumPos[0].Xloc = 332;
			NumPos[1].Xloc = 360;
			NumPos[2].Xloc = 401;
			NumPos[3].Xloc = 428;

			pause = BitmapFactory.decodeResource(res, R.drawable.pause);
			mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.back);

			mShowAll.BMP = BitmapFactory.decodeResource(res,R.drawable.showall);
			mShowAll.Visible = false;

			// Action layer
			action.BMP = BitmapFactory.decodeResource(res,R.drawable.action_big);
			action.Xloc = 0;
			action.Yloc = TitleHeight + 621;

			for (int a = 0; a < transparent_action.length; a++) {
				transparent_action[a] = new ImageObjs();
				transparent_action[a].Visible = false;
				transparent_action[a].Xloc = 0;
				transparent_action[a].Yloc = TitleHeight + 621;
			}
			transparent_action[Button_LEFT].BMP = BitmapFactory.decodeResource(res,R.drawable.action_big_left);
			transparent_action[Button_UP].BMP = BitmapFactory.decodeResource(res,R.drawable.action_big_up);
			transparent_action[Button_RIGHT].BMP = BitmapFactory.decodeResource(res,R.drawable.action_big_right);
			transparent_action[Button_DOWN].BMP = BitmapFactory.decodeResource(res,R.drawable.action_big_down);
			transparent_action[Button_JUMP].BMP = BitmapFactory.decodeResource(res,R.drawable.action_big_jump);

			// Rectangles are left, top, right, bottom in base pixels. MouseDown_press tests them
			// inclusively on all four sides, and setSurfaceSize scales them with the sprites.
			for (int a = 0; a < actionButton.length; a++)
				actionButton[a] = new ActionButtons();
			actionButton[Button_LEFT].setCoordinates(0,  50,  48, 128);
			actionButton[Button_UP].setCoordinates(50,  0, 132,  50);
			actionButton[Button_RIGHT].setCoordinates(132,50, 182, 129);
			actionButton[Button_DOWN].setCoordinates(50,128, 130, 178);
			actionButton[Button_JUMP].setCoordinates(324,17, 470, 163);
			actionButton[KEY_GAME_A].setCoordinates(200, 0, 280,  55);
			actionButton[KEY_GAME_B].setCoordinates(200,60, 280, 116);
			actionButton[KEY_TIME].setCoordinates(200,121,280, 178);
		}

		public int getScore() {
			return score;
		}

		public boolean getPauseMode() {
			return pauseMode;
		}

		public int getGameMode() {
			return game;
		}

		public int getHighScoreGameA() {
			return highScoreGameA;
		}

		public void setHighScoreGameA(int highScore) {
			highScoreGameA = highScore;
		}

		public int getHighScoreGameB() {
			return highScoreGameB;
		}

		public void setHighScoreGameB(int highScore) {
			highScoreGameB = highScore;
		}

		public boolean getNewHighScoreGameA() {
			return newHighScoreGameA;
		}

		public boolean getNewHighScoreGameB() {
			return newHighScoreGameB;
		}

		public void clearNewHighScore() {
			newHighScoreGameA = false;
			newHighScoreGameB = false;
		}

		public void setMouseButton(MouseClick mouseButton) {
			this.mouseButton = mouseButton;
		}

		/**
		 * Puts the game into the idle clock display. It stops the game timers, starts the clock
		 * timer, shows a fixed selection of sprites, rebuilds the sound pool and clears pause. All
		 * of this happens under the surface lock, so run never draws a half-set frame.
		 */
		public void doStart() {
			synchronized (mSurfaceHolder) {
				StopGameTimers();
				// Go into Alarm/Clock mode
				Timer_Clock.Enabled = true;
				// With Interval 2, Timer_Clock_Tick refreshes the clock digits on every other
				// frame.
				Timer_Clock.Interval = 2;

				// Set visibility
				Clock[CLOCK_COLON].Visible = true;
				for (int a = 0; a < NumPos.length; a++)
					NumPos[a].Visible = true;

				mouseButton = MouseClick.UP;
				playTheSound = true;
				// playTheSound is set just before, so sounds can be heard as soon as the new pool
				// has its samples loaded.
				initSounds();
				clearNewHighScore();

				Kong[2].Visible = true;
				Love[0].Visible = true;
				Love[1].Visible = true;
				Bridge[BRIDGE_UP].Visible = true;
				Mario[16].Visible = true;
				Mario[25].Visible = true;
				Hooks[4].Visible = true;
				Life[1].Visible = true;
				Barrels[1].Visible = true;
				Barrels[3].Visible = true;
				Barrels[5].Visible = true;
				Barrels[7].Visible = true;
				Barrels[10].Visible = true;
				Barrels[11].Visible = true;
				Barrels[13].Visible = true;
				Barrels[15].Visible = true;
				Barrels[18].Visible = true;
				Barrels[21].Visible = true;
				Barrels[23].Visible = true;
				Barrels[25].Visible = true;
				Barrels[27].Visible = true;
				segments[1].Visible = true;
				segments[3].Visible = true;
				Lever[1].Visible = true;
				hol[3].Visible = true;

				pauseMode = false;

				mInterval = 50L;
				mLastTime = System.currentTimeMillis() + mInterval;
				setState(GAME_CLOCK);
			}
		}

		/**
		 * Pauses the physics update & animation.
		 */
		public void pause() {
			synchronized (mSurfaceHolder) {
				pauseMode = true;
			}
		}

		/**
		 * Called when the Activity is being restored after having been
		 * previously destroyed; puts the game into pause mode.
		 * 
		 * @param savedState
		 *            Bundle containing the game state
		 */
		public synchronized void restoreState(Bundle savedState) {
			synchronized (mSurfaceHolder) {
				pauseMode = true;
			}
		}

		@Override
		public void run() {
			// Each pass locks the whole canvas, updates state unless paused, and redraws
			// everything. The loop never sleeps, so the real duration of every Interval counted in
			// frames depends on how quickly lockCanvas returns.
			while (mRun) {
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					// This is the same lock taken by setSurfaceSize, doStart and setState, so
					// bitmaps and mode are never swapped partway through an update or draw.
					synchronized (mSurfaceHolder) {
						if (!pauseMode)
							updatePhysics();
						doDraw(c);
					}
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null)
						mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 * 
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			mRun = b;
		}

		/**
		 * Sets the current mode for the game.
		 * 
		 * @param mode
		 *            one of the GAME_* constants
		 */
		public void setState(int mode) {
			synchronized (mSurfaceHolder) {
				// The lock is reentrant, so holding it here while the two-argument form takes it
				// again does not block.
				setState(mode, null);
			}
		}

		/**
		 * Sets the game mode.
		 * 
		 * @see #setState(int)
		 * @param mode
		 *            one of the GAME_* constants
		 * @param message
		 *            unused
		 */
		public void setState(int mode, CharSequence message) {
			synchronized (mSurfaceHolder) {
				game = mode;
			}
		}

		// ------------------------- surface changed ------------------------------
		/*
		 * Callback invoked when the surface dimensions change.
		 */
		public void setSurfaceSize(int width, int height) {
			// synchronized to make sure these all change atomically
			synchronized (mSurfaceHolder) {
				mCanvasWidth = width;
				mCanvasHeight = height;

				// Scale the original image for the screen to be compatible within
				// different screen resolutions

				scale = (float) mCanvasWidth / 480;
				// Fits the base layout inside the surface, using the width ratio unless that would
				// overflow the height. For 720x1280, 1.5 * 800 = 1200 fits, so scale stays 1.5.
				// For 1080x1500, 2.25 * 800 = 1800 is too tall, so scale becomes 1500 / 800 =
				// 1.875.
				if (scale * 800 > mCanvasHeight) {
					scale = (float) mCanvasHeight / 800;
				}

				// Scale the density of the image when going to high resolution
				// screens
				// Density is stored as the relative pixels-per-inch value needed to
				// scale the image correctly
				scaleDensity = (float) 160 / mBackgroundImage.getDensity();
				// A later call rescales what is already scaled, so only the change is applied.
				float target = scale;
				// Bitmaps and positions already carry the previous scale. A resize from 1.5 to 2.0
				// therefore applies 2.0 / 1.5 ≈ 1.333, and density is not applied a second time.
				if (scaled > 0) {
					scale = scale / scaled;
					scaleDensity = 1;
				}
				// Remembers the absolute scale now in effect, so the next call can work out the
				// relative factor.
				scaled = target;

					// Bitmap sizes are multiplied by scale and scaleDensity, while positions are
					// multiplied by scale only.
					mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage,
							Math.round(scale * mBackgroundImage.getWidth()
									* scaleDensity),
							Math.round(scale * mBackgroundImage.getHeight()
									* scaleDensity), false);
					mShowAll.BMP = Bitmap.createScaledBitmap(mShowAll.BMP,
							Math.round(scale * mShowAll.BMP.getWidth()
									* scaleDensity),
							Math.round(scale * mShowAll.BMP.getHeight()
									* scaleDensity), false);
					action.BMP = Bitmap.createScaledBitmap(action.BMP,
							Math.round(scale * action.BMP.getWidth()
									* scaleDensity),
							Math.round(scale * action.BMP.getHeight()
									* scaleDensity), false);
					// Only the Y position of the strip is scaled; its X stays 0.
					action.Yloc = Math.round(scale * action.Yloc);

				// Button rectangles are scaled like sprite positions, so touch tests stay aligned
				// with the resized control strip.
				for (int a = 0; a < actionButton.length; a++) {
					actionButton[a].setCoordinates(
							Math.round(scale * actionButton[a].getLeft()),
							Math.round(scale * actionButton[a].getTop()),
							Math.round(scale * actionButton[a].getRight()),
							Math.round(scale * actionButton[a].getBottom()));
				}

					// Each call rescales the array in place and hands back the same array.
					Kong = scaleAndResize(Kong);
					Barrels = scaleAndResize(Barrels);
					segments = scaleAndResize(segments);
					hol = scaleAndResize(hol);
					Hooks = scaleAndResize(Hooks);
					Mario = scaleAndResize(Mario);
					Life = scaleAndResize(Life);
					Bridge = scaleAndResize(Bridge);
					Lever = scaleAndResize(Lever);
					GameAB = scaleAndResize(GameAB);
					Love = scaleAndResize(Love);
					Clock = scaleAndResize(Clock);
					transparent_action = scaleAndResize(transparent_action);

					for (int a = 0; a < Numbers.length; a++)
						Numbers[a] = Bitmap.createScaledBitmap(Numbers[a],
							Math.round(scale * Numbers[a].getWidth()
									* scaleDensity),
							Math.round(scale * Numbers[a].getHeight()
									* scaleDensity), false);
					// NumPos entries are scaled here rather than through scaleAndResize. They may
					// have no bitmap yet, and scaleAndResize would leave such entries unscaled;
					// their digit bitmaps come from Numbers, scaled just above.
					for (int a = 0; a < NumPos.length; a++) {
						NumPos[a].Xloc = Math.round(scale * NumPos[a].Xloc);
						NumPos[a].Yloc = Math.round(scale * NumPos[a].Yloc);
					}

					pause = Bitmap.createScaledBitmap(pause,
						Math.round(scale * pause.getWidth() * scaleDensity),
						Math.round(scale * pause.getHeight() * scaleDensity),
						false);
			}
		}

		//-------------------- Scale and on Resize Methods --------------------------
		// Scale all of the ImageObjs to the correct size based on the ORIGINAL
		// screen size and the new screen size
		public ImageObjs[] scaleAndResize(ImageObjs[] imageObj) {
			for (int a = 0; a < imageObj.length; a++) {
				if (imageObj[a].BMP != null) {
					imageObj[a].BMP = Bitmap.createScaledBitmap(imageObj[a].BMP,
							Math.round(scale * imageObj[a].BMP.getWidth()
									* scaleDensity),
							Math.round(scale * imageObj[a].BMP.getHeight()
									* scaleDensity), false);
					imageObj[a].Xloc = Math.round(scale * imageObj[a].Xloc);
					imageObj[a].Yloc = Math.round(scale * imageObj[a].Yloc);
				}
			}
			return imageObj;
		}
		
		public void unpause() {
			// Move the real time clock up to now
			synchronized (mSurfaceHolder) {
				// Moves mLastTime forward so the paused time is not counted.
				mLastTime = System.currentTimeMillis() + mInterval;
			}
			pauseMode = false;
		}

		//------------------------ Mouse Button Presses -------------------------------
		public void MouseDown_press(MousePositions MousePosition) {
			int BackHeight = mBackgroundImage.getHeight();
			// Make the touch position relative to the button area below the
			// background image
			int iScreenX = MousePosition.X;
			int iScreenY = MousePosition.Y - BackHeight;

			if ((game == GAME_GAME_A || game == GAME_GAME_B) && !pauseMode) {
				// Check if the user selected the left button
				if (iScreenX <= actionButton[Button_LEFT].getRight()
						&& iScreenX >= actionButton[Button_LEFT].getLeft()
						&& iScreenY <= actionButton[Button_LEFT].getBottom()
						&& iScreenY >= actionButton[Button_LEFT].getTop()) {
					SetVibrate(true);
					transparent_action[Button_LEFT].Visible = true;
					MoveMario(MarioMoves.left);
				}

				// Check if the user selected the right button
				if (iScreenX <= actionButton[Button_RIGHT].getRight()
						&& iScreenX >= actionButton[Button_RIGHT].getLeft()
						&& iScreenY <= actionButton[Button_RIGHT].getBottom()
						&& iScreenY >= actionButton[Button_RIGHT].getTop()) {
						SetVibrate(true);
					transparent_action[Button_RIGHT].Visible = true;
					MoveMario(MarioMoves.right);
				}

				// Check if the user selected the up button
				if (iScreenX <= actionButton[Button_UP].getRight()
						&& iScreenX >= actionButton[Button_UP].getLeft()
						&& iScreenY <= actionButton[Button_UP].getBottom()
						&& iScreenY >= actionButton[Button_UP].getTop()) {
					SetVibrate(true);
					transparent_action[Button_UP].Visible = true;
					MoveMario(MarioMoves.up);
				}

				// Check if the user selected the down button
				if (iScreenX <= actionButton[Button_DOWN].getRight()
						&& iScreenX >= actionButton[Button_DOWN].getLeft()
						&& iScreenY <= actionButton[Button_DOWN].getBottom()
						&& iScreenY >= actionButton[Button_DOWN].getTop()) {
					SetVibrate(true);
					transparent_action[Button_DOWN].Visible = true;
					MoveMario(MarioMoves.down);
				}

				// Check if the user selected the jump button
				if (iScreenX <= actionButton[Button_JUMP].getRight()
						&& iScreenX >= actionButton[Button_JUMP].getLeft()
						&& iScreenY <= actionButton[Button_JUMP].getBottom()
						&& iScreenY >= actionButton[Button_JUMP].getTop()) {
					SetVibrate(true);
					transparent_action[Button_JUMP].Visible = true;
					MoveMario(MarioMoves.jump);
				}
			}

			// Mode buttons are checked only outside a running game, so they cannot restart a game
			// in progress.
			if (game != GAME_GAME_A && game != GAME_GAME_B) {
				// Check if the user selected the GameA button
				if (iScreenX <= actionButton[KEY_GAME_A].getRight()
						&& iScreenX >= actionButton[KEY_GAME_A].getLeft()
						&& iScreenY <= actionButton[KEY_GAME_A].getBottom()
						&& iScreenY >= actionButton[KEY_GAME_A].getTop()) {
					SetVibrate(true);
					if (game != GAME_GAME_A && game != GAME_GAME_B) {
						StartGame(GAME_GAME_A);
					}
				}

				// Check if the user selected the GameB button
				if (iScreenX <= actionButton[KEY_GAME_B].getRight()
						&& iScreenX >= actionButton[KEY_GAME_B].getLeft()
						&& iScreenY <= actionButton[KEY_GAME_B].getBottom()
						&& iScreenY >= actionButton[KEY_GAME_B].getTop()) {
					SetVibrate(true);
					if (game != GAME_GAME_A && game != GAME_GAME_B) {
						StartGame(GAME_GAME_B);
					}
				}

				// Check if the user selected the Time by pressing down
				if (iScreenX <= actionButton[KEY_TIME].getRight()
						&& iScreenX >= actionButton[KEY_TIME].getLeft()
						&& iScreenY <= actionButton[KEY_TIME].getBottom()
						&& iScreenY >= actionButton[KEY_TIME].getTop()) {
					SetVibrate(true);
					if (game != GAME_GAME_A && game != GAME_GAME_B) {
						// The Time button rebuilds the clock display: a fresh random barrel
						// layout, Kong, the resting hook and lever, the bridge and all hol pieces.
						// It then stops the game timers and brings back the clock digits.
						HideAll();
						BarrelsReset();
						Kong[2].Visible = true;
						Hooks[3].Visible = true;
						Lever[0].Visible = true;
						Bridge[BRIDGE_UP].Visible = true;
						for (int j = 1; j <= 4; j++)
							hol[j].Visible = true;

						Timer_main.Enabled = false;
						StopGameTimers();

						Timer_Clock.Enabled = true;
						Clock[CLOCK_COLON].Visible = true;
						for (int j = 0; j <= 3; j++)
							NumPos[j].Visible = true;
					}
				}
			}
		}

		// ------------------------------ Mouse button releases ------------------------------
		public void MouseUp_press(MousePositions MousePosition) {

			// Only clear the action buttons if you have a game running
			if ((game == GAME_GAME_A || game == GAME_GAME_B) && !pauseMode) {
				for (int a = 0; a < transparent_action.length; a++)
					transparent_action[a].Visible = false;
				// Holding left at 13 shows Mario on the lever as position 26; releasing the touch
				// sends him back to 13 through the same left move.
				if (mario == 26) {
					MoveMario(MarioMoves.left);
				}
			}

			// Releasing after a Game A or Game B press ends the high-score preview. The score
			// shown until now was the stored high score, so it is zeroed before the barrel,
			// segment and Kong timers begin.
			switch (game) {
			case GAME_HIGH_SCORE_A:
				setState(GAME_GAME_A);
				playSound(SOUND_BONUS, SOUND_PLAY_ONCE);
				score = 0;
				ScoreShow();
				Timer_Barrels.Enabled = true;
				Timer_segments.Enabled = true;
				Timer_Kong.Enabled = true;
				Timer_main.Enabled = true;
				break;
			case GAME_HIGH_SCORE_B:
				setState(GAME_GAME_B);
				playSound(SOUND_BONUS, SOUND_PLAY_ONCE);
				score = 0;
				ScoreShow();
				Timer_Barrels.Enabled = true;
				Timer_segments.Enabled = true;
				Timer_Kong.Enabled = true;
				Timer_main.Enabled = true;
				break;
			}

			// Cancels vibration on every release, whatever the mode.
			SetVibrate(false);
		}

		/* Draw interface elements to the screen */
		private void doDraw(Canvas canvas) {
			// Drawing order sets layering: background first, then the control strip, then sprite
			// arrays in order, with later arrays painting over earlier ones. The button highlights
			// go over the strip, and the all-segments picture and pause bitmap go on top.
			canvas.drawBitmap(mBackgroundImage, 0, 0, null);

			canvas.drawBitmap(action.BMP, action.Xloc, action.Yloc, null);

			// Draw interface elements to the screen
			drawImageObjs(Kong, canvas);
			drawImageObjs(Barrels, canvas);
			drawImageObjs(segments, canvas);
			drawImageObjs(Mario, canvas);
			drawImageObjs(Hooks, canvas);
			drawImageObjs(Life, canvas);
			drawImageObjs(Bridge, canvas);
			drawImageObjs(Lever, canvas);
			drawImageObjs(GameAB, canvas);
			drawImageObjs(Love, canvas);
			drawImageObjs(Clock, canvas);
			drawImageObjs(NumPos, canvas);
			drawImageObjs(hol, canvas);
			drawImageObjs(transparent_action, canvas);

			// ACL's picture with every segment lit
			if (mShowAll.Visible)
				canvas.drawBitmap(mShowAll.BMP, mShowAll.Xloc, mShowAll.Yloc, null);

			// Draw the pause/running state
			if (pauseMode)
				canvas.drawBitmap(pause, 0, mCanvasHeight / 2 - pause.getHeight(),
						null);
		}

		// ---------------- Draw Images and Text  onto the canvas -----------------
		public ImageObjs[] drawImageObjs(ImageObjs[] imageObj, Canvas canvas) {
			for (int a = 0; a < imageObj.length; a++) {
				if (imageObj[a].Visible) {
					if (imageObj[a].BMP != null)
					canvas.drawBitmap(imageObj[a].BMP, imageObj[a].Xloc,
							imageObj[a].Yloc, null);
				}
			}
			return imageObj;
		}

		// ----------------- Main Game Updater and Timers ---------------------------
		private void updatePhysics() {
			// Move the barrels along
			if (Timer_Barrels.Enabled
					&& timer_counter % Timer_Barrels.Interval == 0) {
				// A periodic timer fires on frames where timer_counter is a multiple of its
				// Interval. With Interval 80, barrels move on frames 0, 80, 160 and so on, and
				// each drop of Interval in SpeedUp shortens the gap.
				BarrelsGo();
			}

			// Enabled is tested first, so the modulo is evaluated only for enabled timers.
			if (Timer_Kong.Enabled && timer_counter % Timer_Kong.Interval == 0) {
				KongMove();
			}

			if (Timer_segments.Enabled
					&& timer_counter % Timer_segments.Interval == 0) {
				SegmentsGo();
			}

			if (Timer_Hook.Enabled && timer_counter % Timer_Hook.Interval == 0) {
				HookMove();
			}

			if (Timer_MarioHook.Enabled
					&& timer_counter % Timer_MarioHook.Interval == 0) {
				MarioHook_Tick();
			}

			// One-shot: MoveMario sets Delay to the current frame plus Interval, and
			// Timer_Jump_Tick turns the timer off after landing Mario.
			if (Timer_Jump.Enabled && timer_counter == Timer_Jump.Delay) {
				Timer_Jump_Tick();
			}

			if (Timer_KongDown.Enabled
					&& timer_counter % Timer_KongDown.Interval == 0) {
				Timer_KongDown_Tick();
			}

			if (Timer_Score.Enabled
					&& timer_counter % Timer_Score.Interval == 0) {
				Timer_Score_Tick();
			}

			if (Timer_MarioKill.Enabled
					&& timer_counter % Timer_MarioKill.Interval == 0) {
				Timer_MarioKill_Tick();
			}

			if (Timer_Love.Enabled
					&& timer_counter % Timer_Love.Interval == 0) {
				Timer_Love_Tick();
			}
			
			if (Timer_MarioShowInitiate.Enabled
					&& timer_counter == Timer_MarioShowInitiate.Delay) {
				// One-shot at Delay. With mario at 0, the jump move brings Mario onto position 1
				// and turns this timer off.
				MoveMario(MarioMoves.jump);
			}
			
			// Flash up the chance time
			if (CHANCE_TIME == 2 && timer_counter % 24 == 0) {
				// During chance time the score's digits blink together every 24 frames, keyed
				// off the units digit's state.
				if (NumPos[3].Visible) {
					for (int j = 0; j <= 3; j++)
						NumPos[j].Visible = false;
				} else {
					ScoreShow();
				}
			}
			
			if (Timer_Clock.Enabled
					&& timer_counter % Timer_Clock.Interval == 0) {
				Timer_Clock_Tick();
			}

			timer_counter++;

			// Reset the counter when it gets too big
			if (timer_counter == 1000000000) {
				// Restarting well below the limit keeps timer_counter inside int range.
				timer_counter = 100;
			}
		}
		
		//------------------------ Hide all the images ---------------------------------
		public void HideAll() {
			// Hides every sprite array except transparent_action; mShowAll is not touched.
			hideImageObjs(Kong);
			hideImageObjs(Barrels);
			hideImageObjs(segments);
			hideImageObjs(hol);
			hideImageObjs(Mario);
			hideImageObjs(Hooks);
			hideImageObjs(Life);
			hideImageObjs(Bridge);
			hideImageObjs(Lever);
			hideImageObjs(GameAB);
			hideImageObjs(Love);
			hideImageObjs(Clock);
			hideImageObjs(NumPos);
		}

		public void hideImageObjs(ImageObjs[] imageObj) {
			for (int a = 0; a < imageObj.length; a++) {
				imageObj[a].Visible = false;
			}
		}

		/**
		 * Stops the clock, the main flag and every game timer, hides all sprites and shows the
		 * all-segments picture on top.
		 */
		public void ACL() {
			Timer_Clock.Enabled = false;
			Timer_main.Enabled = false;
			StopGameTimers();

			HideAll();

			mShowAll.Visible = true;
		}

		/**
		 * Leaves Timer_Clock, Timer_main and Timer_MarioShowInitiate alone; callers that need
		 * those off switch them separately.
		 */
		public void StopGameTimers() {
			Timer_Barrels.Enabled = false;
			Timer_Kong.Enabled = false;
			Timer_segments.Enabled = false;
			Timer_Hook.Enabled = false;
			Timer_MarioHook.Enabled = false;
			Timer_Jump.Enabled = false;
			Timer_KongDown.Enabled = false;
			Timer_Score.Enabled = false;
			Timer_MarioKill.Enabled = false;
			Timer_Love.Enabled = false;
		}

		/**
		 * Clears slots 1 to 27, then places random barrels until co reaches barrelsRandom. A slot
		 * is taken only if it and both neighbours are empty; for example 10 needs 9, 10 and 11
		 * clear. This keeps starting barrels apart.
		 */
		public void BarrelsReset() {
			int co = 0;
			int tries = 0;

			for (int i = 1; i <= 27; i++)
				Barrels[i].Visible = false;

			while (co < barrelsRandom) {
				// Picks a slot from 4 to 18, so the neighbour checks stay within 3 to 19.
				int BA = rnd.nextInt(15) + 4;

				if (!Barrels[BA - 1].Visible && !Barrels[BA].Visible
						&& !Barrels[BA + 1].Visible) {
					Barrels[BA].Visible = true;
					co++;
				}
				// Clear the barrels again if it gets stuck
				tries++;
				// After every 100 attempts all barrels are hidden again and tries restarts, while
				// co keeps its value.
				if (tries == 100) {
					for (int j = 1; j < Barrels.length; j++)
						Barrels[j].Visible = false;
					tries = 0;
				}
			}
		}

		/**
		 * Advances every barrel one slot toward 1. The main run copies 2 to 20 into 1 to 19 and 21
		 * into 20, so a barrel at 1 leaves the track. The merges into 14 and 16 read 25 and 22
		 * before the side runs shift.
		 */
		public void BarrelsMove() {
			for (int i = 1; i < 21; i++)
				Barrels[i].Visible = Barrels[i + 1].Visible;
			// A side barrel joins the main run only if the target slot is still empty after the
			// shift; if it is occupied, the two become one.
			if (!Barrels[14].Visible)
				Barrels[14].Visible = Barrels[25].Visible;
			if (!Barrels[16].Visible)
				Barrels[16].Visible = Barrels[22].Visible;
			for (int i = 22; i < 24; i++)
				Barrels[i].Visible = Barrels[i + 1].Visible;
			for (int i = 25; i < 27; i++)
				Barrels[i].Visible = Barrels[i + 1].Visible;
			// Entry slots are cleared, so a barrel appears there only when KongMove drops one.
			Barrels[21].Visible = false;
			Barrels[24].Visible = false;
			Barrels[27].Visible = false;
		}

		public void BarrelsShow() {
			// Inverts the visibility of every barrel slot from 1 to 27.
			for (int i = 1; i < Barrels.length; i++) {
				if (!Barrels[i].Visible)
					Barrels[i].Visible = true;
				else
					Barrels[i].Visible = false;
			}
		}

		/**
		 * Pairs each barrel slot with the Mario sprite it hits: barrels 2 to 6 with Mario 1 to 5,
		 * barrels 8 to 12 with Mario 6 to 10, plus the ladder and top pairs. Any hit calls
		 * MarioKill, and the false result makes BarrelsGo leave the barrels where they are.
		 */
		public boolean BarrelsCollision() {
			boolean barrelsmove = true;
			int i;
			// Check the barrels against the visible Mario sprites
			for (i = 2; i < 7; i++)
				if (Barrels[i].Visible && Mario[i - 1].Visible) {
					MarioKill(mario);
					barrelsmove = false;
				}
			for (i = 8; i < 13; i++)
				if (Barrels[i].Visible && Mario[i - 2].Visible) {
					MarioKill(mario);
					barrelsmove = false;
				}
			if (Barrels[14].Visible && Mario[12].Visible) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[26].Visible && Mario[13].Visible) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[26].Visible && Mario[26].Visible) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[23].Visible && Mario[14].Visible) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[20].Visible && Mario[15].Visible) {
				MarioKill(mario);
				barrelsmove = false;
			}

			return barrelsmove;
		}

		/**
		 * Uses the same girder pairs as BarrelsCollision, but tests the mario value instead of
		 * sprite visibility. MoveMario calls it for a step right on the bottom girder or left on
		 * the upper one, and takes the step only when it returns true.
		 */
		public boolean BarrelsCollisionFront() {
			// Loop through all the barrels
			boolean barrelsmove = true;
			int i;
			for (i = 2; i < 7; i++)
				if (Barrels[i].Visible && mario == i - 1) {
					MarioKill(mario);
					barrelsmove = false;
				}
			for (i = 8; i < 13; i++)
				if (Barrels[i].Visible && mario == i - 2) {
					MarioKill(mario);
					barrelsmove = false;
				}
			return barrelsmove;
		}

		/**
		 * Pairs barrel m with Mario m on the bottom girder, and barrel m + 1 with Mario m (6 to
		 * 10) on the upper one. MoveMario checks it before a step the other way along each girder.
		 */
		public boolean BarrelsCollisionBack() {
			// Loop through all the barrels
			boolean barrelsmove = true;

			int i;
			for (i = 1; i < 6; i++)
				if (Barrels[i].Visible && mario == i) {
					MarioKill(mario);
					barrelsmove = false;
				}
			for (i = 7; i < 12; i++)
				if (Barrels[i].Visible && mario == i - 1) {
					MarioKill(mario);
					barrelsmove = false;
				}
			return barrelsmove;
		}

		/**
		 * Checks the four ladder and top positions, 12 to 15, against their barrels. It is used
		 * when Mario moves along the top or onto and off the lever.
		 */
		public boolean BarrelsCollisionUp() {
			boolean barrelsmove = true;
			if (Barrels[14].Visible && mario == 12) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[26].Visible && mario == 13) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[23].Visible && mario == 14) {
				MarioKill(mario);
				barrelsmove = false;
			}
			if (Barrels[20].Visible && mario == 15) {
				MarioKill(mario);
				barrelsmove = false;
			}
			return barrelsmove;
		}

		/**
		 * The barrel sound plays on every barrel tick. The barrels move, and count toward a
		 * speed-up, only when no barrel hits Mario.
		 */
		public void BarrelsGo() {
			playSound(SOUND_BARREL, SOUND_PLAY_ONCE);
			if (BarrelsCollision()) {
				BarrelsMove();
				SpeedUp(1);
			}
		}

		/**
		 * On every tenth call with a positive speed, or on any call with a negative one, it
		 * subtracts speed from the barrel and segment intervals while the barrel interval is above
		 * 20. For example, in Game A the barrel interval goes from 80 to 79 after ten moves, and
		 * SpeedUp(-2) raises it by 2. Timer_Jump follows the barrel interval.
		 */
		public void SpeedUp(int speed) {
			int max = 20;
			SpeedUpDelay++;
			if (SpeedUpDelay == 10 || speed < 0) {
				if (Timer_Barrels.Interval > max) {
					Timer_Barrels.Interval -= speed;
					Timer_segments.Interval -= speed;
					Timer_Jump.Interval = Timer_Barrels.Interval;
				}
				SpeedUpDelay = 0;
			}
		}

		// ------------------------ segments -----------------------------------------
		public void SegmentsReset() {
			for (int i = 0; i < segments.length; i++) {
				segments[i].Visible = false;
			}
		}

		public void SegmentsMove() {
			// Shifts segments toward index 4, so the segment at 4 leaves.
			for (int i = 4; i > 0; i--)
				segments[i].Visible = segments[i - 1].Visible;
			// Spawning tests segments[1] after the shift, which holds the old segments[0], so a
			// new segment never follows directly behind another. In Game A spawning happens only
			// while mario is between 6 and 11.
			if (game == GAME_GAME_A) {
				if (mario > 5 && mario < 12
						&& rnd.nextInt(segmentsRandom) == 0
						&& !segments[1].Visible) {
					segments[0].Visible = true;
				} else
					segments[0].Visible = false;
			} else {
				if (rnd.nextInt(segmentsRandom) == 0 && !segments[1].Visible)
					segments[0].Visible = true;
				else
					segments[0].Visible = false;
			}
		}

		/**
		 * Pairs segment 1 with Mario 24, segment 2 with Mario 25 and segment 4 with Mario 11.
		 * MoveMario also calls it after up, down and jump moves, so stepping into a segment kills
		 * as well.
		 */
		public void SegmentsCollision() {
			if (segments[1].Visible && Mario[24].Visible) {
				MarioKill(mario);
			}
			if (segments[2].Visible && Mario[25].Visible) {
				MarioKill(mario);
			}
			if (segments[4].Visible && Mario[11].Visible) {
				MarioKill(mario);
			}
		}

		public void SegmentsGo() {
			SegmentsMove();
			SegmentsCollision();
		}

		// ---------------------- kong -------------------------------------------------
		public void KongMove() {
			// Random action 1 throws, 2 steps toward position 1 and 3 steps toward position 3; any
			// other value leaves Kong in place.
			int i = rnd.nextInt(kongRandom);
			// While Mario stands at position 13, Kong is made to step toward position 1 until he
			// gets there.
			if (mario == 13 && kong != 1)
				i = 2;

			if (kong != 0 && !kongThrow)
				switch (i) {
				case 1:
					// A throw needs the slots along that drop's path to be empty. From position 3
					// only 20 and 21 are checked; from position 1 the eight listed slots are.
					if (kong == 1 && !Barrels[27].Visible
							&& !Barrels[26].Visible && !Barrels[22].Visible
							&& !Barrels[17].Visible && !Barrels[23].Visible
							&& !Barrels[18].Visible && !Barrels[24].Visible
							&& !Barrels[19].Visible) {
						Kong[kong].Visible = false;
						kong = kong + 3;
						Kong[kong].Visible = true;
						kongThrow = true;
					}
					if (kong == 2 && !Barrels[24].Visible
							&& !Barrels[23].Visible && !Barrels[20].Visible
							&& !Barrels[19].Visible && !Barrels[21].Visible) {
						Kong[kong].Visible = false;
						kong = kong + 3;
						Kong[kong].Visible = true;
						kongThrow = true;
					}
					if (kong == 3 && !Barrels[21].Visible
							&& !Barrels[20].Visible) {
						Kong[kong].Visible = false;
						kong = kong + 3;
						Kong[kong].Visible = true;
						kongThrow = true;
					}
					break;

				case 2:
					if (kong != 1) {
						Kong[kong].Visible = false;
						kong--;
						Kong[kong].Visible = true;

					}
					break;

				case 3:
					if (kong != 3) {
						Kong[kong].Visible = false;
						kong++;
						Kong[kong].Visible = true;
					}
					break;

				}

			else if (kong != 0 && kongThrow == true) {
				Kong[kong].Visible = false;
				kong = kong - 3;
				Kong[kong].Visible = true;
				kongThrow = false;
				// After kong drops back by 3 to a walking pose, 30 - 3 * kong gives the entry
				// slot: pose 1 drops at 27, pose 2 at 24 and pose 3 at 21.
				Barrels[(kong * -3) + 30].Visible = true;
			}
		}

		// ------------------------------------ Hooks ---------------------------------
		public void HookMove() {
			// Hook value to frame: 1, 10 and 11 show Hooks[4]; 2, 9 and 12 show Hooks[5]; 3, 8 and
			// 13 show Hooks[6]; 4 and 7 show Hooks[7]; 5 and 6 show Hooks[8]. So the hook swings
			// out and back, and at 14 it goes back to rest with the lever released.
			for (int i = 4; i <= 8; i++)
				Hooks[i].Visible = false;

			switch (hook) {
			case 1:
			case 10:
			case 11:
				Hooks[4].Visible = true;
				break;
			case 2:
			case 9:
			case 12:
				Hooks[5].Visible = true;
				break;
			case 3:
			case 8:
			case 13:
				Hooks[6].Visible = true;
				break;
			case 4:
			case 7:
				Hooks[7].Visible = true;
				break;
			case 5:
			case 6:
				Hooks[8].Visible = true;
				break;
			case 14:
				Hooks[3].Visible = true;
				Lever[1].Visible = false;
				Lever[0].Visible = true;
				Timer_Hook.Enabled = false;
				break;
			}
			hook++;
		}

		/**
		 * A catch needs the jump to land while Hooks[4] is showing, which is the frame right after
		 * HookStart and the frames for hook values 10 and 11. A catch freezes barrels, segments,
		 * Kong and the hook swing; a miss starts the fall sequence at 221.
		 */
		public void MariotoHook() {
			if (Hooks[4].Visible) {
				mario = 201;
				Timer_Hook.Enabled = false;
				Timer_Kong.Enabled = false;
				Timer_segments.Enabled = false;
				Timer_Barrels.Enabled = false;
			} else
				mario = 221;

			Timer_MarioHook.Enabled = true;
		}

		/**
		 * Advances one step per tick. 201 to 205 carry Mario up on the hook, taking a hol piece at
		 * 202. 221 to 223 drop him to his death. 30 is a fall from the right end that joins the
		 * fall sequence.
		 */
		public void MarioHook_Tick() {
			switch (mario) {

			case 30:
				Mario[15].Visible = false;
				Mario[20].Visible = true;
				mario = 221;
				break;

			case 200:
				mario = 201;
				break;
			case 201:
				Mario[16].Visible = false;
				for (int j = 1; j <= 8; j++)
					Hooks[j].Visible = false;
				Mario[17].Visible = true;
				mario = 202;
				break;

			case 202:
				Mario[17].Visible = false;
				Mario[18].Visible = true;
				// RemoveHol starts a bonus count, which turns this timer off; Timer_Score_Tick
				// turns it back on, or starts Kong's fall when the last piece was taken.
				RemoveHol();
				mario = 203;
				break;

			case 203:
				Mario[18].Visible = false;
				Mario[17].Visible = true;
				mario = 204;
				break;

			case 204:
				Mario[17].Visible = false;
				Mario[19].Visible = true;
				mario = 205;
				break;

			case 205:
				Timer_MarioHook.Enabled = false;
				for (int j = 1; j <= 8; j++)
					Hooks[j].Visible = false;
				Hooks[3].Visible = true;
				Lever[0].Visible = true;
				Lever[1].Visible = false;
				Timer_Kong.Enabled = true;
				Timer_segments.Enabled = true;
				Timer_Barrels.Enabled = true;
				Mario[19].Visible = false;

				// If this hook resets the holes then reset Kong also
				if (kongdown == 7) {
					Bridge[BRIDGE_UP].Visible = true;
					Bridge[BRIDGE_DOWN1].Visible = false;
					Bridge[BRIDGE_DOWN2].Visible = false;
					Bridge[BRIDGE_DOWN3].Visible = false;
					Kong[0].Visible = false;
					Kong[kong].Visible = true;
					for (int j = 1; j <= 4; j++)
						hol[j].Visible = true;
					Love[0].Visible = false;
					Love[1].Visible = false;
					Timer_Love.Enabled = false;
					kongdown = -1;
				}

				mario = 0;
				// Mario comes back at position 1 once Timer_MarioShowInitiate's Interval has
				// passed.
				Timer_MarioShowInitiate.Enabled = true;
				Timer_MarioShowInitiate.Delay = timer_counter
						+ Timer_MarioShowInitiate.Interval;


				break;

			// Mario falls down

			case 220:
				mario = 221;
				break;

			case 221:
				Mario[16].Visible = false;
				Mario[20].Visible = true;
				mario = 222;
				break;

			case 222:
				Mario[20].Visible = false;
				Mario[21].Visible = true;
				mario = 223;
				break;

			case 223:
				MarioKill(21);
				break;
			}
		}

		/**
		 * Called when Mario pulls the lever at position 13. It swaps lever frames, hides the
		 * resting hook, shows the first swing frame and starts HookMove with hook at 1.
		 */
		public void HookStart() {
			Lever[0].Visible = false;
			Lever[1].Visible = true;
			Hooks[3].Visible = false;
			hook = 1;
			Hooks[4].Visible = true;
			Timer_Hook.Enabled = true;
		}

		/**
		 * Counts the visible pieces, expecting them to fill indexes 1 up to the count, and hides
		 * the highest one. With 1 to 4 showing, it hides hol[4] and counts in 18 points. When only
		 * hol[1] is left, it hides that piece, sets kongdown to 0, counts in 20 points and slows
		 * the barrels by 2.
		 */
		public void RemoveHol() {

			int count_hol = 0;
			for (int i = 0; i < hol.length; i++) {
				if (hol[i].Visible) {
					count_hol++;
				}
			}
			if (count_hol > 1) {
				hol[count_hol].Visible = false;
				ScoreAddCount(18);
			} else {
				Timer_MarioHook.Enabled = false;
				hol[count_hol].Visible = false;
				kongdown = 0;
				ScoreAddCount(20); // Bonus for Kong falling
				SpeedUp(-2);
			}
		}

		// -------------------------------- Kong Fumble Tick ---------------------------
		void Timer_KongDown_Tick() {
			// Ticks 0 to 5 flash the bridge. Tick 6 breaks it, swaps Kong to his fallen pose,
			// counts in another 20 points, starts the Love blink and lets the hook sequence
			// resume. After tick 6 kongdown is 7.
			switch (kongdown) {
			case 0:
				Bridge[BRIDGE_UP].Visible = false; // Hide the bridge
				break;
			case 1:
				Bridge[BRIDGE_UP].Visible = true; // Show the bridge
				break;
			case 2:
				Bridge[BRIDGE_UP].Visible = false; // Hide the bridge
				break;
			case 3:
				Bridge[BRIDGE_UP].Visible = true; // Show the bridge
				break;
			case 4:
				Bridge[BRIDGE_UP].Visible = false; // Hide the bridge
				break;
			case 5:
				Bridge[BRIDGE_UP].Visible = true;// Show the bridge
				break;
			case 6:
				Bridge[BRIDGE_UP].Visible = false; // hide the bridge
				Bridge[BRIDGE_DOWN1].Visible = true;
				Bridge[BRIDGE_DOWN2].Visible = true;
				Bridge[BRIDGE_DOWN3].Visible = true;
				for (int i = 1; i <= 6; i++){
					Kong[i].Visible = false;
				}
				Kong[0].Visible = true;

				ScoreAddCount(20); // Bonus for Kong falling down
				Love[0].Visible = true;
				Love[1].Visible = false;
				Timer_Love.Enabled = true;
				Timer_KongDown.Enabled = false;
				Timer_MarioHook.Enabled = true;
				break;
			}
			kongdown++;
		}

		// -------------------------------- Mario ---------------------------------------
		public void MoveMario(MarioMoves direction) {
			// Hides the current sprite, applies the move for the current position, then shows the
			// sprite for the new one. Positions outside 1 to 26 (0, 30, 100 and up, 200 and up)
			// are never shown here. A move with no case for the current position leaves mario
			// unchanged.
			if (game == GAME_GAME_A || game == GAME_GAME_B) {

				// Hide the current sprite before moving
				if (mario > 0 && mario < 27) {
					Mario[mario].Visible = false;
				}

				switch (direction) {
				// On the upper girder, positions grow from 6 toward 10 as Mario goes left, so left
				// increments there and decrements on the bottom girder (2 to 5).
				case left:
					switch (mario) {
					case 2:
					case 3:
					case 4:
					case 5:
						if (BarrelsCollisionBack()) {
							mario--;
							playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						}
						break;
					case 6:
					case 7:
					case 8:
					case 9:
						if (BarrelsCollisionFront()) {
							mario++;
							playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						}
						break;
					// Position 26 is Mario holding the lever. Left from 13 enters it and starts
					// the hook swing, and left from 26 (sent by MouseUp_press) returns to 13.
					case 26:
						if (BarrelsCollisionUp()) {
							mario = 13;
						}
						break;
					case 13:
						if (BarrelsCollisionUp()) {
							mario = 26;
							HookStart();
						}
						break;
					case 14:
					case 15:
						mario--;
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						BarrelsCollisionUp();
						break;
					}
					break;

				case right:
					switch (mario) {
					case 1:
					case 2:
					case 3:
					case 4:
						if (BarrelsCollisionFront()) {
							mario = mario + 1;
							playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						}
						break;
					case 7:
					case 8:
					case 9:
					case 10:
						if (BarrelsCollisionBack()) {
							mario = mario - 1;
							playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						}
						break;
					case 13:
					case 14:
						mario = mario + 1;
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						BarrelsCollisionUp();
						break;
					// Stepping right from 15 walks off the end. Mario becomes 30 and the world
					// freezes while MarioHook_Tick plays the fall.
					case 15:
						mario = 30;
						playSound(SOUND_FALL, SOUND_PLAY_ONCE);
						Timer_Barrels.Enabled = false;
						Timer_segments.Enabled = false;
						Timer_Kong.Enabled = false;
						Timer_MarioHook.Enabled = true;
						break;
					}
					break;

				case up:
					switch (mario) {
					case 5:
					case 10:
					case 11:
					case 12:
						mario++;
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						Mario[mario].Visible = true;
						SegmentsCollision();
						break;
					}
					break;
				case down:
					switch (mario) {
					case 6:
					case 11:
					case 12:
					case 13:
						mario--;
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						Mario[mario].Visible = true;
						SegmentsCollision();
						break;
					}
					break;
				case jump:
					switch (mario) {
					// Entry from 0 hides all Mario and hook sprites and puts the resting hook
					// back. The sprite for position 1 is then shown by the check after this
					// switch.
					case 0: // Initiate game move
						Timer_MarioShowInitiate.Enabled = false;
						mario = 1;
						for (int a = 0; a < Mario.length; a++){
							Mario[a].Visible = false;
						}
						for (int a = 0; a < Hooks.length; a++){
							Hooks[a].Visible = false;
						}
						Hooks[3].Visible = true;
						Timer_Hook.Enabled = false;
						break;
					case 1:
						// A jump from 1 shows pose 22 and scores 1 if barrel 2 is passing
						// underneath. Timer_Jump lands him back at 1 after one barrel interval.
						mario = 22;
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						if (Barrels[2].Visible) {
							ScoreAddFast(1);
						}
						Timer_Jump.Delay = timer_counter + Timer_Jump.Interval;
						Timer_Jump.Enabled = true;
						break;
					case 4:
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						mario = 23;
						if (Barrels[5].Visible) {
							ScoreAddFast(1);
						}
						Timer_Jump.Delay = timer_counter + Timer_Jump.Interval;
						Timer_Jump.Enabled = true;
						break;
					case 7:
					case 8:
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						// From 7 or 8 the barrel checked is two slots on (9 or 10), worth 2
						// points. Adding 17 gives jump poses 24 and 25, which SegmentsCollision
						// tests against segments 1 and 2.
						if (Barrels[mario + 2].Visible) {
							ScoreAddFast(2); // jumped over a barrel
						}
						mario = mario + 17;
						Mario[mario].Visible = true;
						SegmentsCollision();
						Timer_Jump.Delay = timer_counter + Timer_Jump.Interval;
						Timer_Jump.Enabled = true;
						break;
					case 15:
						playSound(SOUND_STEP, SOUND_PLAY_ONCE);
						// Jumping from 15 reaches for the hook. Whether Mario catches it is
						// decided at once by MariotoHook.
						mario = 16;
						Mario[mario].Visible = true;
						MariotoHook();
						break;
					}
					break;
				}
				// Shows the sprite for whatever position the move produced.
				if (mario > 0 && mario < 27) {
					Mario[mario].Visible = true;
				}

			}
		}

		/**
		 * Lands a jump: 22 goes back to 1, 23 to 4, and 24 or 25 back to 7 or 8 by subtracting 17.
		 * In any other state it just turns the timer off.
		 */
		public void Timer_Jump_Tick() {
			switch (mario) {
			case 22:
				Mario[mario].Visible = false;
				mario = 1;
				Mario[mario].Visible = true;
				break;
			case 23:
				Mario[mario].Visible = false;
				mario = 4;
				Mario[mario].Visible = true;
				break;
			case 24:
			case 25:
				Mario[mario].Visible = false;
				mario = mario - 17;
				Mario[mario].Visible = true;
				break;
			}
			Timer_Jump.Enabled = false;
		}

		/**
		 * Freezes barrels, segments, Kong and both hook timers, and records which sprite to blink.
		 * mario is set to 100 as the start of the death count that Timer_MarioKill_Tick steps.
		 */
		public void MarioKill(int M) {
			Timer_Barrels.Enabled = false;
			Timer_segments.Enabled = false;
			Timer_Kong.Enabled = false;
			Timer_Hook.Enabled = false;
			Timer_MarioHook.Enabled = false;
			marioKillPlace = M;
			mario = 100;
			marioKill = true;
			playSound(SOUND_HIT, SOUND_PLAY_ONCE);
			Timer_MarioKill.Enabled = true;
		}

		public void Timer_MarioKill_Tick() {
			// mario counts from 101 to 108. The sprite is hidden at 102 and 104 and shown at 103,
			// and at 108 the death is resolved.
			mario++;
			switch (mario) {

			case 102:
			case 104:
				Mario[marioKillPlace].Visible = false;
				playSound(SOUND_JUMP, SOUND_PLAY_ONCE);
				break;

			case 103:
				Mario[marioKillPlace].Visible = true;
				playSound(SOUND_JUMP, SOUND_PLAY_ONCE);
				break;

			case 108:
				Timer_MarioKill.Enabled = false;
				MarioLifeLost();
				break;
			}
		}

		/**
		 * With one life left this is game over: it stops everything, updates the high score for
		 * the mode and switches to GAME_GAME_OVER. Otherwise it takes a life, resets the
		 * multiplier, slows the barrels by 2, puts the hook and lever back at rest, restarts the
		 * world timers and schedules Mario's return.
		 */
		public void MarioLifeLost() {

			// Last life lost: game over
			if (life == 1) {
				life--;
				// Hides Life entries from index 2 down to the new life count. Going from 3 to 2
				// hides Life[2]; going from 2 to 1 hides Life[2] and Life[1].
				for (int j = 2; j >= life; j--)
					Life[j].Visible = false;
				Timer_main.Enabled = false;
				StopGameTimers();
				playSound(SOUND_OVER, SOUND_PLAY_ONCE);

				// Check if a new high score was attained
				switch (game) {
				case GAME_GAME_A:
					if (score > highScoreGameA) {
						newHighScoreGameA = true;
						highScoreGameA = score;
					}
					break;
				case GAME_GAME_B:
					if (score > highScoreGameB) {
						newHighScoreGameB = true;
						highScoreGameB = score;
					}
					break;
				}

				// Clear the action buttons
				for (int a = 0; a < transparent_action.length; a++)
					transparent_action[a].Visible = false;

				setState(GAME_GAME_OVER);

			} else { // Lose a life and carry on
				life--;
				CHANCE_TIME = 1;
				ScoreShow();

				for (int j = 2; j >= life; j--)
					Life[j].Visible = false;

				SpeedUp(-2);
				marioKill = false;
				mario = 0;

				Timer_MarioShowInitiate.Enabled = true;
				Timer_MarioShowInitiate.Delay = timer_counter + Timer_MarioShowInitiate.Interval;

				for (int j = 1; j <= 8; j++)
					Hooks[j].Visible = false;
				Hooks[3].Visible = true;
				Lever[0].Visible = true;
				Lever[1].Visible = false;
				Timer_Barrels.Enabled = true;
				Timer_segments.Enabled = true;
				Timer_Kong.Enabled = true;

			}
		}

		// --------------------------------- Score ---------------------------------

		public void ScoreShow() {
			// Splits the score into hundreds, tens and units after removing the thousands. For
			// 457: h = 457 / 100 = 4, t = (457 - 400) / 10 = 5, u = 457 - 400 - 50 = 7. Leading
			// zeros are hidden, so 57 shows only the last two slots.
			int h = (score - (score / 1000) * 1000) / 100;
			int t = (score - (score / 1000) * 1000 - (h * 100)) / 10;
			int u = score - (score / 1000) * 1000 - (h * 100) - (t * 10);

			if (score < 1000) {
				NumPos[0].Visible = false;
			} else {
				NumPos[0].Visible = true;
				NumPos[0].BMP = Numbers[score / 1000];
			}

			if (score < 100) {
				NumPos[1].Visible = false;
			} else {
				NumPos[1].Visible = true;
				NumPos[1].BMP = Numbers[h];
			}

			if (score < 10) {
				NumPos[2].Visible = false;
			} else {
				NumPos[2].Visible = true;
				NumPos[2].BMP = Numbers[t];

			}

			if (score < 0) {
				NumPos[3].Visible = false;
			} else {
				NumPos[3].Visible = true;
				NumPos[3].BMP = Numbers[u];
			}

		}

		/**
		 * Sets up a bonus that Timer_Score_Tick counts in one point per tick. The hook sequence is
		 * paused until the count finishes.
		 */
		public void ScoreAddCount(int points) {
			Timer_MarioHook.Enabled = false;
			bonus = points;
			Timer_Score.Enabled = true;
		}

		/**
		 * Adds points times CHANCE_TIME and wraps past 999 to 0. Crossing from 300 or below to
		 * above 300 (299 plus 2 gives 301) gives back a life when one is missing, or doubles later
		 * points when all three are left. The crossing test uses the unmultiplied points.
		 */
		public void ScoreAddFast(int points) {
			// Chance time or an extra life when the score passes 300
			if (score <= 300 && score + points > 300) {
				playSound(SOUND_OVER, SOUND_PLAY_ONCE);
				if (life == 3)
					CHANCE_TIME = 2;
				else {
					life++;
					Life[life - 1].Visible = true;
				}
			}

			score = score + (CHANCE_TIME * points);

			if (score > 999) {
				score = 0;
			}

			ScoreShow();
		}

		/**
		 * Each tick adds one point with the bonus sound. When the count reaches zero the timer
		 * stops, and either Kong's fall begins (kongdown 0) or the hook sequence resumes.
		 */
		void Timer_Score_Tick() {
			ScoreAddFast(1);

			bonus--;
			playSound(SOUND_BONUS, SOUND_PLAY_ONCE);

			if (bonus == 0) {
				Timer_Score.Enabled = false;
				if (kongdown == 0) {
					Timer_KongDown.Enabled = true;
				} else {
					Timer_MarioHook.Enabled = true;
				}
			}
		}

		void Timer_Love_Tick() {
			// Swaps between the two Love frames on every tick.
			if (Love[0].Visible) {
				Love[1].Visible = true;
				Love[0].Visible = false;
			} else {
				Love[0].Visible = true;
				Love[1].Visible = false;
			}
		}

		public void SetVibrate(boolean vibed) {
			// Buzzes for 50 milliseconds on a press; a release cancels it.
			Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibed)
				vibrator.vibrate(50);
			else
				vibrator.cancel();
		}

		/**
		 * Prepares a game without starting its action. It shows the stored high score in a
		 * GAME_HIGH_SCORE_* mode, sets the difficulty and timer intervals for the mode, and builds
		 * the starting scene with three lives and fresh barrels. MouseUp_press then zeroes the
		 * score and starts the barrels, segments and Kong.
		 */
		public void StartGame(int AB) {
			HideAll();
			switch (AB) {
			case GAME_GAME_A:
				setState(GAME_HIGH_SCORE_A);
				GameAB[0].Visible = true;
				Timer_Clock.Enabled = false;
				barrelsRandom = 2;
				segmentsRandom = 10;
				kongRandom = 10;
				marioTime = 10000;

				Timer_Barrels.Interval = 80;
				Timer_segments.Interval = 200;
				Timer_Kong.Interval = 30;
				Timer_KongDown.Interval = 42;
				Timer_Hook.Interval = 44;
				Timer_MarioHook.Interval = 42;
				Timer_Jump.Interval = Timer_Barrels.Interval;
				Timer_Score.Interval = 4;
				Timer_MarioKill.Interval = 20;
				Timer_Love.Interval = 20;
				score = highScoreGameA;
				break;
			case GAME_GAME_B:
				setState(GAME_HIGH_SCORE_B);
				GameAB[1].Visible = true;
				Timer_Clock.Enabled = false;
				barrelsRandom = 4;
				segmentsRandom = 8;
				kongRandom = 8;
				marioTime = 7000;

				Timer_Barrels.Interval = 56;
				Timer_segments.Interval = 140;
				Timer_Kong.Interval = 31;
				Timer_KongDown.Interval = 42;
				Timer_Hook.Interval = 31;
				Timer_MarioHook.Interval = 42;
				Timer_Jump.Interval = Timer_Barrels.Interval;
				Timer_Score.Interval = 3;
				Timer_MarioKill.Interval = 14;
				Timer_Love.Interval = 15;
				score = highScoreGameB;
				break;
			}

			kong = 2;
			kongThrow = false;

			bonus = 0;
			life = 3;
			marioKill = false;
			mario = 0;

			// Mario appears 300 frames after this call, when Timer_MarioShowInitiate reaches its
			// Delay.
			Timer_MarioShowInitiate.Interval = 300;
			Timer_MarioShowInitiate.Enabled = true;
			Timer_MarioShowInitiate.Delay = timer_counter + Timer_MarioShowInitiate.Interval;

			hook = 0;
			kongdown = -1;
			CHANCE_TIME = 1;

			// Called after the intervals are set, so only Enabled flags change and the new
			// intervals remain for MouseUp_press to use.
			StopGameTimers();
			BarrelsReset();

			// Set the Kong initial position
			Kong[kong].Visible = true;

			// Set the lever to off
			Hooks[3].Visible = true;
			Lever[0].Visible = true;

			// Turn on life
			Life[0].Visible = true;
			Life[1].Visible = true;
			Life[2].Visible = true;

			Bridge[BRIDGE_UP].Visible = true;

			for (int j = 1; j <= 4; j++)
				hol[j].Visible = true;

			for (int j = 0; j <= 3; j++)
				NumPos[j].Visible = true;

			ScoreShow();
		}

		// ----------------------- Clock display -----------------------------------
		public void Timer_Clock_Tick() {
			// Shows the wall clock in 12-hour form, with hours 13 to 23 reduced by 12. For 15:07
			// it lights PM and shows 0, 3, 0, 7. Hour 0 stays 0 and shows as 00 with AM, and 12
			// shows as 12 with PM.
			Time now = new Time(System.currentTimeMillis());
			int hour = now.getHours();
			if (hour >= 12) {
				Clock[CLOCK_AM].Visible = false;
				Clock[CLOCK_PM].Visible = true;
				if (hour > 12)
					hour = hour - 12;
			} else {
				Clock[CLOCK_AM].Visible = true;
				Clock[CLOCK_PM].Visible = false;
			}
			NumPos[0].BMP = Numbers[(hour - (hour % 10)) / 10];
			NumPos[1].BMP = Numbers[(hour % 10)];
			NumPos[2].BMP = Numbers[(now.getMinutes() - (now.getMinutes() % 10)) / 10];
			NumPos[3].BMP = Numbers[(now.getMinutes() % 10)];
		}

		//---------------------------- Sound Effects --------------------------------
		private void initSounds() {
			// Up to 4 streams play at once. soundPoolMap maps each SOUND_* value to its load id.
			// A pool from an earlier doStart is released first.
			if (soundPool != null)
				soundPool.release();
			// The pool plays up to 4 streams at once on the music stream, and each sample is
			// loaded with priority 1.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			soundPoolMap = new HashMap<Integer, Integer>();
			soundPoolMap.put(SOUND_BARREL, soundPool.load(gameView.this.getContext(), R.raw.barrel, 1));
			soundPoolMap.put(SOUND_BONUS, soundPool.load(gameView.this.getContext(), R.raw.bonus, 1));
			soundPoolMap.put(SOUND_FALL, soundPool.load(gameView.this.getContext(), R.raw.fall, 1));
			soundPoolMap.put(SOUND_HIT, soundPool.load(gameView.this.getContext(), R.raw.hit, 1));
			soundPoolMap.put(SOUND_JUMP, soundPool.load(gameView.this.getContext(), R.raw.jump, 1));
			soundPoolMap.put(SOUND_OVER, soundPool.load(gameView.this.getContext(), R.raw.over, 1));
			soundPoolMap.put(SOUND_STEP, soundPool.load(gameView.this.getContext(), R.raw.step, 1));
		}

		/**
		 * Plays the mapped sample only when sound is on. Both channel volumes are set to the music
		 * stream's current volume index, at priority 1 and normal rate.
		 */
		public void playSound(int sound, int repeat) {
			if (playTheSound) {
				AudioManager mgr = (AudioManager) gameView.this.getContext().getSystemService(Context.AUDIO_SERVICE);
				int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
				soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, repeat, 1f);
			}
		}

		/**
		 * Flips sound on or off and returns the new setting.
		 */
		public boolean toggleSound() {
			if (playTheSound) {
				playTheSound = false;
			} else {
				playTheSound = true;
			}
			return playTheSound;
		}

	}

	/* Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// start the thread here so that we don't busy-wait in run()
		// waiting for the surface to be created. A thread runs only once, so a surface created
		// again runs the same game's loop on a new thread.
		thread.setRunning(true);
		// A Thread object runs only once. Its state is NEW only on the first surface, so later
		// surfaces wrap the same gameThread in a new Thread and keep all game state.
		runner = (thread.getState() == Thread.State.NEW) ? thread : new Thread(thread);
		runner.start();
	}

	/* Callback invoked when the window gets focus or loses it */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no
	 * longer be touched. WARNING: after this method returns, the Surface/
	 * Canvas must never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or
		// else
		// it might touch the Surface after we return and explode
		boolean retry = true;
		// Clears the loop flag first, so run leaves its loop after the current frame.
		thread.setRunning(false);
		while (retry) {
			try {
				// Waits for the thread that was actually started, which may be the wrapper rather
				// than gameThread itself. An interrupt just retries, so this returns only after
				// the loop has ended.
				runner.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Forwards the new size so every bitmap, position and button rectangle is rescaled under
		// the surface lock before the next frame.
		thread.setSurfaceSize(width, height);
	}

	public gameThread getThread() {
		return thread;
	}

	/**
	 * Use a separate TextView for the text. gameView and your TextView can
	 * then be placed wherever you want in your View layout.
	 * 
	 * @param newView
	 */
	public void setTextView(TextView newView) {
		mStatusText = newView;
	}
}
