/*
 * Plays each job end to end through LoomaPuzzleRun with the game loop held, so the game moves only
 * when a frame runs. until() runs frames until a state is reached, and steps() sends taps, swipes
 * and keys as step words. The asserts read the canvases' fields or pixels of the last drawn
 * screen. launch starts a fresh activity for each test, and end's stop() resets the game's
 * statics.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test a job of shared/jobs.md, each from LoomaPuzzle through the start's frames and input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class JobsTest {
	/**
	 * Tap steps on the 320x480 screen: the menu label at the bottom centre, and the arrows on
	 * either side that move its choice back or on.
	 */
	static final String LABEL = "tap:160,427", PREVIOUS = "tap:80,427", NEXT = "tap:240,427";
	static final String LEFT_SOFT = "tap:30,440", RIGHT_SOFT = "tap:290,440";
	LoomaPuzzleRun host = new LoomaPuzzleRun();
	MainCanvas mc;

	@Before
	public void launch() throws Exception {
		mc = host.start(true).MC;
	}

	@After
	public void end() throws Exception {
		host.stop();
	}

	void until(BooleanSupplier done) {
		// The state is checked before each frame, so a state already reached costs no frame; after
		// 3000 held frames the test fails instead of hanging.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("never reached", i < 3000);
			host.frame(MainCanvas.SleepTime);
		}
	}

	void steps(String steps) throws Exception {
		for (String s : steps.split(" "))
			host.step(s);
	}

	MainMenuCanvas toMenu() {
		until(() -> mc.MMC != null && mc.MMC.getStatus() == MainMenuCanvas.MAIN_MENU);
		return mc.MMC;
	}

	Dodopuzzle toGame() throws Exception {
		toMenu();
		// With the menu's choice on its first entry, the label starts a game; waiting for keyLock
		// to clear lets later moves reach the dealt board.
		steps(LABEL);
		until(() -> mc.DC != null && mc.DC.getStatus() == Dodopuzzle.GAMEING && !mc.DC.keyLock);
		return mc.DC;
	}

	void assertPixel(int rgb, int x, int y) {
		// Alpha is masked off and both sides are turned to hex, so rgb(40, 90, 170) is compared as
		// "285aaa".
		assertEquals(Integer.toHexString(rgb & 0xffffff), Integer.toHexString(host.screen.getPixel(x, y) & 0xffffff));
	}

	void win(Dodopuzzle dc) throws Exception {
		// On the default 4x4 board the blank is at index 14 with tile 15 after it; the leftward
		// swipe slides 15 into the blank, leaving the solved order.
		dc.data = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15 };
		steps("swipe:250,200,150,200");
		assertTrue(dc.isWin);
		until(() -> !dc.keyLock);
	}

	@Test
	public void startFillsTheWindowAndLoadsUnlockedPictures() throws Exception {
		assertEquals(320, mc.getWidth());
		assertEquals(480, mc.getHeight());
		assertEquals(host.game.h2, MainCanvas.ScreenH);
		assertFalse(Dodopuzzle.OpenedData[3]);
		// stop() clears the static OpenedData, so after the restart entry 3 can only be true by
		// being read from the store.
		new RecordStore(host.game).writeInt("have", 100);
		new RecordStore(host.game).writeBoolean("boo3", true);
		steps("restart");
		assertTrue(Dodopuzzle.OpenedData[3]);
	}

	@Test
	public void splashShowsBothLogosThenTheLoadingBarThenTheMenu() {
		List<Integer> seen = new ArrayList<>();
		for (int i = 0; i < 200 && (mc.MMC == null || mc.MMC.getStatus() != MainMenuCanvas.MAIN_MENU); i++) {
			host.frame(MainCanvas.SleepTime);
			// Both statuses go into one number, MainCanvas's times 100 plus the menu's: 401 is
			// MainCanvas status 4 with menu status 1. Only changes are kept.
			int status = mc.getStatus() * 100 + (mc.MMC == null ? 0 : mc.MMC.getStatus());
			if (seen.isEmpty() || seen.get(seen.size() - 1) != status)
				seen.add(status);
			if (status == MainCanvas.LOGO1 * 100 && mc.showLogoCount == 30)
				assertPixel(Color.rgb(40, 90, 170), 160, 240);
			if (status == MainCanvas.LOGO2 * 100 && mc.showLogoCount == 30)
				assertPixel(Color.rgb(200, 110, 30), 160, 240);
		}
		assertEquals(Arrays.asList(100, 1000, 200, 400, 401, 402), seen);
	}

	@Test
	public void menuLabelCyclesAndWrapsAndOpensItsEntry() throws Exception {
		MainMenuCanvas mmc = toMenu();
		// Previous wraps from the opening entry to the last, 5; two nexts then run 5, 0, 1, and a
		// tap mid-screen changes neither the choice nor the status.
		steps(PREVIOUS);
		assertEquals(5, mmc.MainMenu_Choose);
		steps(NEXT + " " + NEXT + " tap:160,200");
		assertEquals(1, mmc.MainMenu_Choose);
		assertEquals(MainMenuCanvas.MAIN_MENU, mmc.getStatus());
		steps(LABEL);
		assertEquals(MainMenuCanvas.OPTIONS, mmc.getStatus());
	}

	@Test
	public void playLoadsScramblesAndDealsABoardThatCountsDown() throws Exception {
		toMenu();
		steps(LABEL);
		Dodopuzzle dc = mc.DC;
		assertEquals(Dodopuzzle.LOAD_RES, dc.getStatus());
		until(() -> dc.getStatus() == Dodopuzzle.GAMEING && dc.open_Action);
		until(() -> !dc.keyLock);
		int[] tiles = dc.data.clone();
		Arrays.sort(tiles);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 }, tiles);
		// While held, 2100 ms runs 2100 / SleepTime passes; the clock must fall below 480 with no
		// move made.
		host.pass(2100);
		assertTrue(dc.GameTime < 480);
		assertEquals(0, dc.Step);
		for (int deal = 0; deal < 16; deal++) {
			Dodopuzzle.degree = (byte) (deal % 2);
			dc.init(false);
			until(() -> !dc.keyLock);
			assertTrue(Arrays.toString(dc.data), solvable(dc.data, dc.Col));
		}
	}

	/** Each slide swaps the blank with a tile, so a board can be put in order only when the swaps
	 * that sort it and the blank's distance from the last cell are both even or both odd. */
	static boolean solvable(int[] data, int col) {
		int[] cells = data.clone();
		int swaps = 0, blank = 0;
		for (int i = 0; i < cells.length; i++)
			if (cells[i] == 0) {
				// The blank becomes the top value, so each value v belongs at index v - 1 and the
				// blank belongs last.
				cells[i] = cells.length;
				blank = i;
			}
		// This is a cycle sort: each swap sends cells[i] home to index j until cell i holds i + 1,
		// and the swap count has the permutation's parity.
		for (int i = 0; i < cells.length; i++)
			for (int j; (j = cells[i] - 1) != i; swaps++) {
				cells[i] = cells[j];
				cells[j] = j + 1;
			}
		// The right side is the blank's steps from the last cell, with rows taken equal to col.
		// For {1,2,3,4,5,6,7,0,8} with col 3, the blank at index 7 is 1 step away and one swap
		// sorts the board; both counts are odd, so it is solvable.
		return swaps % 2 == (2 * col - 2 - blank / col - blank % col) % 2;
	}

	@Test
	public void swipesAndTapsSlideTheTileBesideTheBlank() throws Exception {
		Dodopuzzle dc = toGame();
		// With the blank at index 5, the rightward swipe slides the 5 on its left into it.
		dc.data = new int[] { 1, 2, 3, 4, 5, 0, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
		steps("swipe:150,200,250,200");
		assertArrayEquals(new int[] { 1, 2, 3, 4, 0, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 }, dc.data);
		// A tap on a tile beside the blank slides it as well; here 8, below the blank, moves up.
		steps("tap:70,216");
		assertArrayEquals(new int[] { 1, 2, 3, 4, 8, 5, 6, 7, 0, 9, 10, 11, 12, 13, 14, 15 }, dc.data);
		assertEquals(2, dc.Step);
		// The blank at index 8 is in the left column, so a rightward swipe has no tile to move and
		// Step stays 2.
		steps("swipe:150,200,250,200");
		assertEquals(2, dc.Step);
		assertEquals(0, dc.data[8]);
		steps(RIGHT_SOFT);
		assertEquals(MainCanvas.GAMEING, mc.getStatus());
		assertEquals(Dodopuzzle.GAMEING, dc.getStatus());
	}

	@Test
	public void winningShowsTheBannerUnlocksAndSavesThePicture() throws Exception {
		Dodopuzzle dc = toGame();
		win(dc);
		assertTrue(Dodopuzzle.OpenedData[dc.GameImageType]);
		assertTrue(new RecordStore(host.game).readBoolean("boo" + dc.GameImageType, 0));
		assertPixel(Color.rgb(60, 170, 60), 45, 205);
		// Left soft on the win banner deals a new game; right soft after a second win drops the
		// board and reloads the menu.
		steps(LEFT_SOFT);
		until(() -> !dc.keyLock);
		assertFalse(dc.isWin);
		win(dc);
		steps(RIGHT_SOFT);
		assertNull(mc.DC);
		assertEquals(MainMenuCanvas.LOAD_RES, mc.MMC.getStatus());
		toMenu();
	}

	@Test
	public void anUnlockedPictureStaysUnlockedInTheNextRun() throws Exception {
		Dodopuzzle dc = toGame();
		win(dc);
		// Only the store can bring the unlock back after restart; the next index, taken mod 9,
		// stays locked.
		steps("restart");
		assertTrue(Dodopuzzle.OpenedData[dc.GameImageType]);
		assertFalse(Dodopuzzle.OpenedData[(dc.GameImageType + 1) % 9]);
	}

	@Test
	public void timeOverGivesTimeBackOrPausesOrRestartsOnHard() throws Exception {
		Dodopuzzle dc = toGame();
		int[] board = dc.data.clone();
		dc.GameTime = 0;
		until(() -> dc.isLost && !dc.keyLock);
		assertPixel(Color.rgb(200, 40, 40), 45, 205);
		// Right soft on the red banner gives back the full 480 on the same board. The second time,
		// left soft pauses, and two taps at y=317 leave for the menu.
		steps(RIGHT_SOFT);
		assertFalse(dc.isLost);
		assertEquals(480, dc.GameTime);
		assertArrayEquals(board, dc.data);
		dc.GameTime = 0;
		until(() -> dc.isLost && !dc.keyLock);
		steps(LEFT_SOFT);
		assertEquals(MainMenuCanvas.GAME_PAUSE, mc.MMC.getStatus());
		steps("tap:160,317 tap:160,317");
		// On hard, degree 2, a lost game needs no key: it clears by itself, with 300 again and
		// keyLock set.
		Dodopuzzle.degree = 2;
		Dodopuzzle hard = toGame();
		hard.GameTime = 0;
		until(() -> hard.isLost);
		until(() -> !hard.isLost);
		assertEquals(300, hard.GameTime);
		assertTrue(hard.keyLock);
	}

	@Test
	public void pauseMenuResumesRestartsAndLeavesForTheMenu() throws Exception {
		Dodopuzzle dc = toGame();
		int[] board = dc.data.clone();
		MainMenuCanvas mmc = mc.MMC;
		// The game is paused by left soft, by the MENU key and by a stopped activity. After each,
		// a tap at y=380 must keep the pause screen, and one tap at y=197 (after "return" if
		// stopped) resumes the same board.
		for (String pause : new String[] { LEFT_SOFT, "key:MENU", "leave" }) {
			steps(pause + " tap:160,380");
			assertEquals(MainCanvas.MAIN_MENU, mc.getStatus());
			assertEquals(MainMenuCanvas.GAME_PAUSE, mmc.getStatus());
			steps(pause.equals("leave") ? "return tap:160,197" : "tap:160,197");
			assertEquals(MainCanvas.GAMEING, mc.getStatus());
			assertArrayEquals(board, dc.data);
		}
		// Pause rows take two taps: y=237 opens the music settings, y=277 restarts play with
		// keyLock set, and y=317 drops the board for the menu.
		steps("key:MENU tap:160,237 tap:160,237");
		assertEquals(MainMenuCanvas.OPTIONS_MUSIC, mmc.getStatus());
		steps(RIGHT_SOFT + " tap:160,277 tap:160,277");
		assertEquals(MainCanvas.GAMEING, mc.getStatus());
		assertTrue(dc.keyLock);
		until(() -> !dc.keyLock);
		steps("key:MENU tap:160,317 tap:160,317");
		assertNull(mc.DC);
		toMenu();
	}

	@Test
	public void eachDifficultySetsTheNextBoardsSizeAndTime() throws Exception {
		int[][] expected = { { 3, 480 }, { 4, 480 }, { 4, 300 } };
		for (int level = 0; level < 3; level++) {
			MainMenuCanvas mmc = toMenu();
			// One tap at y=238 in options opens the difficulty list, whose rows lie 55 apart from
			// y=249 and take two taps each.
			steps(NEXT + " " + LABEL + " tap:160,238");
			assertEquals(MainMenuCanvas.OPTIONS_DEGREE, mmc.getStatus());
			String row = "tap:160," + (249 + 55 * level);
			steps(row + " " + row);
			assertEquals(level, Dodopuzzle.degree);
			assertEquals(MainMenuCanvas.OPTIONS, mmc.getStatus());
			steps(RIGHT_SOFT + " " + PREVIOUS);
			Dodopuzzle dc = toGame();
			assertEquals(expected[level][0], dc.Row);
			assertEquals(expected[level][0] * expected[level][0], dc.data.length);
			assertEquals(expected[level][1], dc.AllGameTime);
			steps("key:MENU tap:160,317 tap:160,317");
		}
	}

	@Test
	public void musicOptionPlaysTheTuneLoopedInGameAndOffMutesIt() throws Exception {
		MainMenuCanvas mmc = toMenu();
		steps(NEXT + " " + LABEL + " tap:160,308 tap:160,308");
		assertEquals(MainMenuCanvas.OPTIONS_MUSIC, mmc.getStatus());
		steps("tap:160,257 tap:160,257");
		assertTrue(MainCanvas.Music_OFFON);
		steps(RIGHT_SOFT + " " + PREVIOUS);
		toGame();
		assertTrue(MusicPlayer.mpl.isPlaying());
		assertTrue(MusicPlayer.mpl.isLooping());
		assertEquals(100, MusicPlayer.curVol);
		// Music is switched off from the pause menu's settings; one tap at y=197 must then leave
		// the volume at 0 and no effect sound set.
		steps("key:MENU tap:160,237 tap:160,237 tap:160,317 tap:160,317");
		assertFalse(MainCanvas.Music_OFFON);
		steps("tap:160,197");
		assertEquals(0, MusicPlayer.curVol);
		assertNull(Dodopuzzle.MusicEffect);
	}

	@Test
	public void volumeKeysRaiseAndLowerThePlayingMusic() throws Exception {
		MainCanvas.Music_OFFON = true;
		toGame();
		float start = shadowOf(MusicPlayer.mpl).getLeftVolume();
		steps("key:VOLUME_DOWN");
		float down = shadowOf(MusicPlayer.mpl).getLeftVolume();
		assertTrue(down < start);
		steps("key:VOLUME_UP");
		assertTrue(shadowOf(MusicPlayer.mpl).getLeftVolume() > down);
	}

	@Test
	public void galleryShowsLocksAndThumbnailsAndZoomsThroughThePictures() throws Exception {
		// Only pictures 2 and 4 are open; locked cells are drawn grey.
		Dodopuzzle.OpenedData[4] = true;
		Dodopuzzle.OpenedData[2] = true;
		MainMenuCanvas mmc = toMenu();
		steps(NEXT + " " + NEXT + " " + LABEL);
		assertEquals(MainMenuCanvas.GALLERY, mmc.getStatus());
		assertPixel(Color.rgb(110, 110, 110), 70, 191);
		assertPixel(Color.rgb(40, 170, 170), 160, 281);
		// A first tap on a cell selects it and a second zooms. In the zoom, taps at x=300 and x=20
		// step through the pictures, here ending on 5, which is locked.
		steps("tap:160,281");
		assertEquals(4, mmc.ChooseRim);
		steps("tap:160,281");
		assertTrue(mmc.ImageZoomIn);
		assertPixel(Color.rgb(40, 170, 170), 160, 268);
		steps(LEFT_SOFT + " tap:250,191 tap:250,191");
		assertPixel(Color.rgb(230, 210, 40), 160, 268);
		steps(LEFT_SOFT + " tap:160,281 tap:160,281");
		steps("tap:300,268 tap:300,268 tap:20,268");
		assertEquals(5, mmc.ChooseRim);
		assertPixel(Color.rgb(110, 110, 110), 100, 200);
		steps(RIGHT_SOFT);
		assertEquals(MainMenuCanvas.GALLERY, mmc.getStatus());
		steps(LEFT_SOFT);
		assertFalse(mmc.ImageZoomIn);
		steps(RIGHT_SOFT);
		assertEquals(MainMenuCanvas.MAIN_MENU, mmc.getStatus());
	}

	/**
	 * entry counts NEXT presses from the first entry. Lines must fit 300 - 2 * 38 = 224 pixels.
	 * Swiping down at the top keeps row 0, a 70-pixel swipe up reaches row 2, and leaving resets
	 * the row to 0.
	 */
	void textScrolls(int entry, int status) throws Exception {
		MainMenuCanvas mmc = toMenu();
		for (int i = 0; i < entry; i++)
			steps(NEXT);
		steps(LABEL);
		assertEquals(status, mmc.getStatus());
		Vector<String> lines = status == MainMenuCanvas.ABOUT ? mmc.AboutVtStr : mmc.HelpVtStr;
		assertTrue(lines.size() > 6);
		for (String line : lines)
			assertTrue(line, mmc.font.stringWidth(line) <= 300 - 2 * 38);
		steps("swipe:160,230,160,300");
		assertEquals(0, mmc.StrNonceRow);
		steps("swipe:160,300,160,230");
		assertEquals(2, mmc.StrNonceRow);
		steps(RIGHT_SOFT);
		assertEquals(MainMenuCanvas.MAIN_MENU, mmc.getStatus());
		assertEquals(0, mmc.StrNonceRow);
	}

	@Test
	public void aboutTextIsWrappedToTheFrameAndScrolls() throws Exception {
		textScrolls(3, MainMenuCanvas.ABOUT);
	}

	@Test
	public void helpTextIsWrappedToTheFrameAndScrolls() throws Exception {
		textScrolls(4, MainMenuCanvas.HELP);
	}

	@Test
	public void exitEntryFinishesTheActivity() throws Exception {
		toMenu();
		steps(PREVIOUS);
		assertFalse(host.game.isFinishing());
		steps(LABEL);
		assertTrue(host.game.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeExiting() throws Exception {
		toMenu();
		steps("key:BACK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit now?", shadowOf(dialog).getMessage());
		// step treats every button name but OK as the negative button, so BACK dismisses the
		// dialog without finishing.
		steps("button:BACK");
		assertFalse(dialog.isShowing());
		assertFalse(host.game.isFinishing());
		steps("key:BACK button:OK");
		assertTrue(host.game.isFinishing());
	}

	@Test
	public void adBannerIsPlacedAcrossTheTop() {
		ViewGroup layout = (ViewGroup) mc.getParent();
		View ad = layout.getChildAt(1);
		assertTrue(ad instanceof AdView);
		assertEquals(0, ad.getTop());
		assertEquals(320, ad.getWidth());
	}
}
