/*
 * Each test builds one instance, calls start, drives the game by step words (or by frame and pass
 * directly) and ends with stop. run() does the same from the command line, with the game's real
 * thread. Every event is followed by frame(0), so when held the game reacts and the screen is
 * redrawn without the looper's clock moving.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: plays the host's part for LoomaPuzzle under Robolectric. It launches the activity on
 * a 320x480 display, tells Robolectric the music's length, draws the window every frame into one
 * canvas (as a screen keeps one surface), delivers touches, keys and lifecycle through the
 * activity, and plays the steps given in -Dsteps, printing a state line after each.
 * Tests reuse it; with held set, each frame also runs one pass of MainCanvas's loop, so that
 * they step the game exactly while its own thread waits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class LoomaPuzzleRun {
	ActivityController<LoomaPuzzle> controller;
	LoomaPuzzle game;
	/**
	 * One bitmap is redrawn every frame, so pixel reads show the last frame drawn; nothing is
	 * drawn while away.
	 */
	Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(screen);
	boolean held, away;

	LoomaPuzzle start(boolean hold) throws InterruptedException {
		// Every media source is reported as 4000 ms long with no preparing delay; this is set
		// before setup creates the activity and its player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		controller = Robolectric.buildActivity(LoomaPuzzle.class).setup();
		game = controller.get();
		held = hold;
		// When held, isRun is cleared and two loop periods pass, so the game's own thread is left
		// waiting before frames take over its loop.
		game.MC.isRun = !hold;
		if (hold)
			Thread.sleep(2 * MainCanvas.SleepTime);
		return game;
	}

	/** One frame: ms of the main looper's time pass, then the window is drawn. */
	void frame(long ms) {
		if (held) {
			game.MC.KeyManage();
			game.MC.GameLogic();
		}
		// This advances the clock of Robolectric's main looper by ms and runs whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		if (!away)
			game.getWindow().getDecorView().draw(canvas);
	}

	/** Lets the game run ms of its time: real time, or as many loop passes when held. */
	void pass(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// When held, the count is passes rather than time: ms / SleepTime, rounded down, so a pass
		// shorter than SleepTime runs none. Otherwise it runs real 16 ms frames until ms have
		// elapsed.
		for (long n = ms / MainCanvas.SleepTime; held ? n-- > 0 : System.currentTimeMillis() < end;) {
			if (!held)
				Thread.sleep(16);
			frame(held ? MainCanvas.SleepTime : 16);
		}
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		game.dispatchTouchEvent(e);
		e.recycle();
		frame(0);
	}

	void key(int code) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frame(0);
	}

	void step(String s) throws Exception {
		// A step is a name followed by numbers split at colons and commas: "tap:160,427" gives
		// n[1]=160 and n[2]=427. A word that is not a number gives 0 in n but stays in w, as in
		// "key:BACK".
		String[] w = s.split("[:,]");
		int[] n = new int[w.length];
		for (int i = 1; i < w.length; i++)
			n[i] = w[i].matches("-?\\d+") ? Integer.parseInt(w[i]) : 0;
		switch (w[0]) {
		case "wait": pass(n[1]); break;
		// A tap holds the touch for 100 ms between down and up.
		case "tap": touch(MotionEvent.ACTION_DOWN, n[1], n[2]); pass(100); touch(MotionEvent.ACTION_UP, n[1], n[2]); pass(100); break;
		case "swipe":
			touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
			// The swipe makes five moves at even fifths, by integer division: 150 to 250 passes
			// 170, 190, 210, 230 and 250.
			for (int i = 1; i <= 5; i++) {
				touch(MotionEvent.ACTION_MOVE, n[1] + (n[3] - n[1]) * i / 5, n[2] + (n[4] - n[2]) * i / 5);
				pass(20);
			}
			touch(MotionEvent.ACTION_UP, n[3], n[4]);
			pass(100);
			break;
		case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1])); break;
		case "button":
			ShadowAlertDialog.getLatestAlertDialog().getButton(w[1].equals("OK") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			frame(0);
			break;
		// leave stops the activity without destroying it, and away keeps frames from drawing until
		// return resumes it.
		case "leave": controller.pause().stop(); away = true; frame(0); break;
		case "return": controller.restart().resume(); away = false; frame(0); break;
		// restart destroys the activity, resets the statics and starts again in the same held
		// mode, so the new activity starts from reset statics.
		case "restart": controller.pause().stop().destroy(); stop(); start(held); break;
		// The path is everything after "shot:"; the last drawn frame is saved as a PNG.
		case "shot": try (FileOutputStream out = new FileOutputStream(s.substring(5))) { screen.compress(Bitmap.CompressFormat.PNG, 100, out); } break;
		default: throw new IllegalArgumentException("unknown step " + s);
		}
	}

	String state(String step) {
		MainCanvas mc = game.MC;
		Dodopuzzle dc = mc.DC;
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return step + " MC=" + mc.getStatus() + " MMC=" + (mc.MMC == null ? "-" : mc.MMC.getStatus())
				+ " DC=" + (dc == null ? "-" : dc.getStatus() + " data=" + Arrays.toString(dc.data) + " Step=" + dc.Step + " GameTime=" + dc.GameTime)
				+ " Musiclevel=" + MainCanvas.Musiclevel + " curVol=" + MusicPlayer.curVol
				+ " playing=" + (MusicPlayer.mpl != null && MusicPlayer.mpl.isPlaying())
				+ " dialog=" + (d != null && d.isShowing() ? shadowOf(d).getTitle() : "-") + " finishing=" + game.isFinishing();
	}

	/** Ends the activity's thread and resets what the game keeps in statics between activities. */
	void stop() throws InterruptedException {
		// isRun is set as well as dieThread, then two loop periods pass for the thread to end,
		// before the statics that a next start would otherwise inherit are reset.
		game.MC.dieThread = true;
		game.MC.isRun = true;
		Thread.sleep(2 * MainCanvas.SleepTime);
		MainCanvas.RMS = null;
		Arrays.fill(Dodopuzzle.OpenedData, false);
		Dodopuzzle.degree = 1;
		MainCanvas.Music_OFFON = false;
		MainCanvas.Musiclevel = 110;
		Dodopuzzle.MusicEffect = null;
		MusicPlayer.mpl = null;
		MusicPlayer.curVol = 0;
		LoomaPuzzle.hide = false;
		CustomCanvas.cancelKey = 0;
	}

	@Test
	public void run() throws Exception {
		// Unheld, the game's own thread runs in real time; steps are separated by whitespace, over
		// any number of lines.
		start(false);
		String steps = System.getProperty("steps", "");
		// "@FILE" reads the steps from a file (or a pipe, to play as they come).
		BufferedReader in = new BufferedReader(steps.startsWith("@") ? new FileReader(steps.substring(1)) : new StringReader(steps));
		for (String line; (line = in.readLine()) != null;)
			for (String s : line.trim().split("\\s+"))
				if (!s.isEmpty()) {
					step(s);
					System.out.println(state(s));
				}
		stop();
	}
}
