/*
 * Runs the game as a paced demo. Each line of a script that is not blank and does not start with #
 * is split on whitespace and carried out by step; with no script, a default shoots the start
 * screen, starts, waits a second and shoots the clock. All steps run inside Host.exitStatus, so a
 * menu exit, back key or home that ends the process stops the script and is reported instead of
 * ending the run. A reported status must be 0 for the run to pass.
 */
package renritia.game.donkeykong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity as a device would, on a 480x800 screen whose surface is paced
 * at about 60 frames a second, and carries out the script named by -Dplay (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	private final Host host = new Host();

	@Test
	public void run() throws Exception
	{
		// The play property names a script file, which is read whole; each line is trimmed before
		// it is tested or split.
		String play = System.getProperty("play", "");
		List<String> lines = play.isEmpty()
				? Arrays.asList("shot target/start.png", "start", "wait 1000", "shot target/clock.png")
				: Files.readAllLines(Paths.get(play));
		Integer status = Host.exitStatus(() -> {
			for (String line : lines)
				if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
				{
					System.out.println("> " + line.trim());
					step(line.trim().split("\\s+"));
				}
		});
		// Closed after the script whether or not it ended the process, so a waiting game thread is
		// released.
		host.close();
		if (status != null)
		{
			System.out.println("the process ended with status " + status);
			assertEquals(0, (int) status);
		}
	}

	private void step(String[] w) throws Exception
	{
		switch (w[0])
		{
		case "shot":
			shot(w[1]);
			break;
		case "start":
			// Pacing here lets the game draw about 60 frames a second by itself, since nothing
			// else in a script releases permits.
			host.start().surface.pace();
			break;
		case "tap":
			host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "down":
			host.down(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "up":
			host.up(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "wait":
			// Sleeps in 10 ms steps and advances the main looper by the same amount, so
			// main-thread work runs while the game thread draws. For example, wait 1000 makes 100
			// steps, and wait 25 rounds up to 3.
			for (long ms = Long.parseLong(w[1]); ms > 0; ms -= 10)
			{
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			}
			break;
		case "menu":
			// Maps sound, pause and exit to menu ids 1, 2 and 3; an unknown word gives 0.
			int id = Arrays.asList("sound", "pause", "exit").indexOf(w[1]) + 1;
			System.out.println("  the item now reads " + host.menu(id).getTitle());
			break;
		case "key":
			host.back();
			break;
		case "home":
			host.controller.userLeaving();
			break;
		default:
			throw new IllegalArgumentException("unknown line: " + String.join(" ", w));
		}
	}

	/** The screen as it is now: the start screen's views, or the game's last frame. */
	private void shot(String file) throws Exception
	{
		Bitmap picture;
		// Before start there is no surface, so the decor view is drawn into a new bitmap;
		// afterwards the last frame is copied while holding the holder's monitor.
		if (host.surface == null)
		{
			View screen = host.activity.getWindow().getDecorView();
			picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
		}
		else
			synchronized (host.surface)
			{
				picture = host.surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
			}
		try (FileOutputStream out = new FileOutputStream(file))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
