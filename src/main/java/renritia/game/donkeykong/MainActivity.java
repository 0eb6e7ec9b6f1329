/*
 * Runs the game screen. The start screen shows an ad and a start button. A tap hides the button
 * and shows a loading image. A background thread then waits 500 ms and messages a handler, which
 * loads the game layout, passes the saved high scores to the game thread and starts it. Touches
 * then go to that thread as presses and releases. After each touch, any new high score is
 * rewritten to HighScoreData.xml. The menu toggles sound, pauses or exits, and the Back key or
 * leaving the app ends the process.
 */
package renritia.game.donkeykong;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends Activity {

	private AdView adView;
	/**
	 * mGameView and mGameThread stay null until startGame loads the game layout.
	 */
	private gameView mGameView;
	private gameView.gameThread mGameThread;
	
	// menu items
	private static final int MENU_SOUND = 1;
	private static final int MENU_PAUSE = 2;
	private static final int MENU_EXIT = 3;
	
	// game parameters
	private int HighScoreGameA, HighScoreGameB;
	
	// mouse simulation
	MouseClick mouseButton = MouseClick.UP;
	/**
	 * One instance is reused for every touch; the listener overwrites X and Y before each call
	 * into the game thread.
	 */
	MousePositions MousePosition = new MousePositions();
	
	Bundle savedInstanceState;
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        
        menu.add(0, MENU_SOUND, 0, R.string.menu_sound_off);
        menu.add(0, MENU_PAUSE, 0, R.string.menu_pause);
        menu.add(0, MENU_EXIT, 0, R.string.menu_exit);
        
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		boolean ret = true;
		
        switch (item.getItemId())
        {
        case (MENU_SOUND) : 
        	// The start screen has no game thread yet, so Sound and Pause do nothing there.
        	if (mGameThread == null)
        		break;
        	// toggleSound's return value picks the label, so the menu text stays in step with the
        	// thread's sound setting.
        	if (mGameThread.toggleSound())
        		item.setTitle(R.string.menu_sound_off);
        	else
        		item.setTitle(R.string.menu_sound_on);
        	break;
        case (MENU_PAUSE) :
        	if (mGameThread == null)
        		break;
        	// Unpausing works in any mode, but pausing is offered only while Game A or Game B
        	// runs, so the clock screen cannot be paused.
        	if (mGameThread.getPauseMode())
        	{
        		mGameThread.unpause();
        		item.setTitle(R.string.menu_pause);
        	}
        	else if ((mGameThread.getGameMode() == gameView.gameThread.GAME_GAME_A) || (mGameThread.getGameMode() == gameView.gameThread.GAME_GAME_B))
        	{
        		mGameThread.pause();
        		item.setTitle(R.string.menu_resume);
        	}
        	break;
        case (MENU_EXIT):
        	// finish alone would leave the process alive; System.exit ends it, so the break below
        	// is never reached.
        	finish();
        	System.exit(0);
        	break;
        default:
        	// Unknown items return false so the framework can handle them.
        	ret = false;
        	break;
        }
        
        return ret;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
        // load ad
        adView = this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
    }
	
	public void startLoadingGame(View target)
	{
		// Swap the start button for the loading image before the delayed start.
		ImageView button = findViewById(R.id.button_startGame);
		button.setVisibility(View.INVISIBLE);
		ImageView image = findViewById(R.id.image_startGame);
		image.setVisibility(View.VISIBLE);
		
		// The wait runs off the UI thread so the loading image can be drawn; the game itself is
		// built from the handler.
		Thread sThread = new Thread(new startThread());
		sThread.start();
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage, and with it startGame, runs
	 * on the UI thread, where views may be changed. Only message 0 is acted on.
	 */
	public Handler startHandler = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
        	if (msg.what == 0)
        	{
        		startGame();
        	}
        }
	};
	
	class startThread implements Runnable
	{
		public startThread()
		{	}

		@Override
		public void run()
		{
			try
			{
				// If the sleep is interrupted, the message is never sent and the game does not
				// start.
				Thread.sleep(500);
				startHandler.sendEmptyMessage(0);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void startGame()
	{
		// Replacing the content view discards the start screen, so the game view can only be
		// looked up after this.
		setContentView(R.layout.main);
        
        mGameView = findViewById(R.id.game);
        mGameThread = mGameView.getThread();
        // Scores are loaded and handed to the thread before doStart, so the thread starts with
        // them.
        loadHighScores();
        mGameThread.setHighScoreGameA(HighScoreGameA);
        mGameThread.setHighScoreGameB(HighScoreGameB);

	    if (savedInstanceState == null)
	    {
	       // We were just launched -- set up a new game
	       mGameThread.setState(gameView.gameThread.GAME_CLOCK);
	    }
	    else
	    {
	       // We are being restored
	       mGameThread.restoreState(savedInstanceState);
	    }
	    
		// Start the game
		mGameThread.setState(gameView.gameThread.GAME_CLOCK);
        mGameThread.doStart();

        mGameView.setOnTouchListener(new View.OnTouchListener()
        {

        	@Override
            public boolean onTouch(View v, MotionEvent event)
            {
            	int eventaction = event.getAction();
            	
        		// The position is updated for every action, including moves, but only down and up
        		// reach the game thread.
        		MousePosition.X = (int) event.getX();
        		MousePosition.Y = (int) event.getY();
            	
            	switch (eventaction)
            	{
            		case MotionEvent.ACTION_DOWN:
            			// touch down so check if the finger is on a button
            			mGameThread.MouseDown_press(MousePosition);
            			mGameView.invalidate();
        			break;
            		case MotionEvent.ACTION_UP:
            			// touch has been lifted
            			mGameThread.MouseUp_press(MousePosition);
            			mGameView.invalidate();
        			break;
        		}

            	// update game controller
            	mGameThread.setMouseButton(mouseButton);
            	
        		// save high score A
        		if (mGameThread.getNewHighScoreGameA())
            	{
            		// Each new record is written at once, then the thread's flag is cleared so the
            		// next touch does not write it again.
            		saveHighScoreA(mGameThread.getHighScoreGameA());
                	mGameThread.clearNewHighScore();
            	}
        		// save high score B
        		if (mGameThread.getNewHighScoreGameB())
            	{
            		saveHighScoreB(mGameThread.getHighScoreGameB());
                	mGameThread.clearNewHighScore();
            	}
        		
        		// Returning true consumes the event; Android needs this on ACTION_DOWN to deliver
        		// the UP of the same gesture.
        		return true;
            }
        });
    }
	
	@Override
    protected void onSaveInstanceState(Bundle outState)
	{
        super.onSaveInstanceState(outState);
    }

	@Override
	   public boolean onKeyDown(int keyCode, KeyEvent event)
	   {
		// Only the first Back event exits; held-key repeats and all other keys return false and
		// get default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
	   // The exit button has been pressed
		   {
				finish();
				System.exit(0);
		   }
	   return(false);
	   }
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onUserLeaveHint()
	{
		super.onUserLeaveHint();
		
		// Leaving the app, for example with Home, ends the process instead of keeping the game in
		// the background.
		finish();
		System.exit(0);
	}

	// load high scores
	private void loadHighScores()
	{
		// read xml data
		String d = ReadXMLFile();
		
		if (d != null)
		{
			// HighScoreGameA
			XMLparsing xml = new XMLparsing();
			// Both nodes must be present and hold integers, because deSerialize's result goes
			// straight to parseInt.
			HighScoreGameA = Integer.parseInt(xml.deSerialize(d, "HighScoreGameA"));
			// HighScoreGameB
			xml = new XMLparsing();
			HighScoreGameB = Integer.parseInt(xml.deSerialize(d, "HighScoreGameB"));
		}
		else
		{
			// With no file, or after a read error, both scores start at zero.
			HighScoreGameA = 0;
			HighScoreGameB = 0;
		}
	}

	// save high score game A
    public void saveHighScoreA(int gameA)
    {
    	// Both setters rewrite the whole file, so the score that did not change is kept.
    	HighScoreGameA = gameA;
    	saveHighScore();
    }
	
	// save high score game B
    public void saveHighScoreB(int gameB)
    {
    	HighScoreGameB = gameB;
    	saveHighScore();
    }

	// save high score
    private void saveHighScore()
    {
    	// With A = 120 and B = 45 this builds <HighScoreGameA>120</HighScoreGameA> and
    	// <HighScoreGameB>45</HighScoreGameB> on two lines, which WriteXMLFile wraps in a
    	// HighScoreData root.
    	String d =  "<HighScoreGameA>" + String.valueOf(HighScoreGameA) + "</HighScoreGameA>\n";
    	d = d + "<HighScoreGameB>" + String.valueOf(HighScoreGameB) + "</HighScoreGameB>\n";
    	WriteXMLFile(d);
    }

	/** Read contents of the XML file. */
	public String ReadXMLFile()
	{
		try
		{
			// Existence is checked first, so a first launch returns null instead of throwing.
			File myFile = this.getBaseContext().getFileStreamPath("HighScoreData.xml");
		    if(myFile.exists())
		    {
		    	String xml = "";
		        FileInputStream fIn = openFileInput("HighScoreData.xml");
		        InputStreamReader isr = new InputStreamReader(fIn);
		        BufferedReader rd = new BufferedReader(isr);
		        String line;
		        while((line = rd.readLine()) != null)
		        {
		        	// Lines are joined without separators; deSerialize only searches for tags, so
		        	// the lost newlines do no harm.
		        	xml = xml + line;
		        }
		        rd.close();
		        fIn.close();
		        isr.close();
		        return xml;
		    }
		    else
		    {
		    	return null;
		    }
		}
		catch(IOException ioe)
		{
		    // A read error is treated like a missing file.
		    return null;
		}
	}
	
	/** Write a String to the XML file. */
	public void WriteXMLFile(String temp)
	{
	    // Create the file output stream
	    FileOutputStream fout = null;
	    
	    // openFileOutput without append replaces any earlier file, so each call writes the whole
	    // document; IOExceptions are caught and the caller gets no error.
	    try
	    {
	        // Open HighScoreData.xml in the app's file space, creating it if needed
	        fout = openFileOutput("HighScoreData.xml", Context.MODE_WORLD_READABLE);

	        // Write XML header
	        fout.write("<?xml version=\"1.0\" standalone=\"yes\"?>\n".getBytes());
	        fout.write("<HighScoreData>\n".getBytes());
	        
	        // Convert the String to a byte array
	        fout.write(temp.getBytes());
	        // Write the closing node
	        fout.write("</HighScoreData>\n".getBytes());
	    }
	    catch (IOException ioe)
	    {
	        // ignore
	    }
	    finally
	    {
	        // Close the stream
	        try
	        {
	        	// fout stays null if opening failed, so only a stream that was opened is closed.
	        	if (fout != null)
	        	{
		    		fout.flush();
	        		fout.close();
	            }
	        }
	        catch(IOException ioe) { /* ignore */ }
	    }
	}
}
