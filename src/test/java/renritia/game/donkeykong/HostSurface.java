package renritia.game.donkeykong;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a device for gameView: a 480x800 surface backed by a Bitmap whose
 * lockCanvas lets frames through one permit each (tests) or at about 60 a second (paced).
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView
{
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder()
	{
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder
	{
		final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		private final Semaphore permits = new Semaphore(0);
		private final Semaphore posted = new Semaphore(0);
		volatile boolean paced;

		@Override
		public Canvas lockCanvas(Rect dirty)
		{
			if (paced)
				try { Thread.sleep(16); } catch (InterruptedException e) { }
			else
				permits.acquireUninterruptibly();
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
			posted.release();
		}

		/** Lets n frames through and waits until they are drawn. */
		void frames(int n) throws InterruptedException
		{
			permits.release(n);
			if (!posted.tryAcquire(n, 20, TimeUnit.SECONDS))
				throw new AssertionError("the game thread stopped drawing");
		}

		/** From now on frames come at the display's pace. */
		void pace()
		{
			if (!paced)
				permits.release(Integer.MAX_VALUE / 2);
			paced = true;
		}
	}
}
