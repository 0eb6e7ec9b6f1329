package renritia.game.donkeykong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.security.Permission;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Runs MainActivity as a device would: builds it, opens the game screen through the start
 * button, gives gameView its surface, and passes on touches.
 */
class Host
{
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();
	gameView view;
	gameView.gameThread thread;
	HostSurface.Holder surface;
	private Menu menu;

	/** Clicks the start button, then opens the game screen as startGame does. */
	Host start() throws InterruptedException
	{
		activity.findViewById(R.id.button_startGame).performClick();
		return open();
	}

	/** Waits for the game screen and gives it a 480x800 surface. */
	Host open() throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		while ((view = activity.findViewById(R.id.game)) == null)
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the game screen did not open");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		thread = view.getThread();
		surface = (HostSurface.Holder) view.getHolder();
		for (SurfaceHolder.Callback callback : surface.getCallbacks())
		{
			callback.surfaceCreated(surface);
			callback.surfaceChanged(surface, 0, 480, 800);
		}
		return this;
	}

	void frames(int n) throws InterruptedException
	{
		surface.frames(n);
	}

	/** Lets frames through until the condition holds, at most max of them. */
	void framesUntil(java.util.function.BooleanSupplier condition, int max) throws InterruptedException
	{
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			if (i == max)
				throw new AssertionError("not reached in " + max + " frames");
			frames(1);
		}
	}

	void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void down(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void up(int x, int y)
	{
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(int x, int y)
	{
		down(x, y);
		up(x, y);
	}

	/** Selects the options menu's item, as the activity's menu holds it. */
	MenuItem menu(int id)
	{
		if (menu == null)
		{
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
		}
		MenuItem item = menu.findItem(id);
		activity.onOptionsItemSelected(item);
		return item;
	}

	void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Ends the game thread as the surface's end does. */
	void close()
	{
		if (surface != null)
		{
			surface.pace();
			for (SurfaceHolder.Callback callback : surface.getCallbacks())
				callback.surfaceDestroyed(surface);
		}
	}

	/** Runs the action and gives the status that it ends the process with, or null. */
	static Integer exitStatus(Action action) throws Exception
	{
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				throw new Exit(status);
			}
		});
		try
		{
			action.run();
			return null;
		}
		catch (Exception e)
		{
			for (Throwable c = e; c != null; c = c.getCause())
				if (c instanceof Exit)
					return ((Exit) c).status;
			throw e;
		}
		finally
		{
			System.setSecurityManager(before);
		}
	}

	interface Action
	{
		void run() throws Exception;
	}

	static class Exit extends SecurityException
	{
		final int status;

		Exit(int status)
		{
			this.status = status;
		}
	}
}
