/*
 * Checks single rules by calling the game's methods directly instead of through input. Each test
 * starts a held activity with one frame drawn, and board() builds a playable Dodopuzzle at a
 * chosen difficulty. The layout tests change only the display qualifiers, and end() resets the
 * statics for the next test.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Arrays;
import java.util.Vector;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the jobs rest on: text wrapping, the board, its moves and its end, the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class RulesTest {
	LoomaPuzzleRun host = new LoomaPuzzleRun();
	Font font = MainCanvas.mf;

	@Before
	public void launch() throws Exception {
		host.start(true);
		host.frame(0);
	}

	@After
	public void end() throws Exception {
		host.stop();
	}

	Dodopuzzle board(int degree) {
		Dodopuzzle.degree = (byte) degree;
		Dodopuzzle dc = new Dodopuzzle(host.game.MC);
		// init(true) leaves the tiles in solved order, as the next test shows; status and keyLock
		// are set by hand so that moves and GamePass act at once.
		dc.init(true);
		dc.setStatus(Dodopuzzle.GAMEING);
		dc.keyLock = false;
		return dc;
	}

	int[] range(int n) {
		return IntStream.range(0, n).toArray();
	}

	@Test
	@Config(qualifiers = "w320dp-h440dp-mdpi")
	public void aShortDisplayGetsTheShortestLayout() {
		// Display height decides ScreenH: 440 gets h1, 480 gets h2 (see JobsTest), 600 gets h4,
		// and 480 by 800 gets h3, scaled to 799.
		assertEquals(host.game.h1, MainCanvas.ScreenH);
	}

	@Test
	@Config(qualifiers = "w320dp-h600dp-mdpi")
	public void aTallDisplayGetsTheTallestLayout() {
		assertEquals(host.game.h4, MainCanvas.ScreenH);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void aWideDisplayScalesTheLayoutHeights() {
		assertEquals(799, host.game.h3);
		assertEquals(host.game.h3, MainCanvas.ScreenH);
	}

	@Test
	public void subsectionsFitTheWidthBreakAtSplitCharactersAndNewlines() {
		String[] texts = { "Touch a block to move it, or swipe the screen to move in the same direction", "iiii the WWW a WWW" };
		// The second width is one pixel short of "iiii the W", so that line must break after "the
		// ".
		int[] widths = { 150, font.stringWidth("iiii the W") - 1 };
		for (int t = 0; t < texts.length; t++) {
			Vector<String> lines = MainCanvas.getSubsection(texts[t], font, widths[t], " ");
			assertTrue(lines.size() > 2);
			for (int i = 0; i < lines.size(); i++) {
				assertTrue(lines.get(i), font.stringWidth(lines.get(i)) <= widths[t]);
				assertTrue(lines.get(i), i == lines.size() - 1 || lines.get(i).endsWith(" "));
			}
			// Split characters stay at the line ends, so joining the lines gives back the text.
			assertEquals(texts[t], String.join("", lines));
		}

		// A newline breaks the line and is dropped. A word wider than the line is cut where it
		// stops fitting ("abcdefghi" then "j"), and empty text gives no lines.
		assertEquals(Arrays.asList("ab", "cd"), MainCanvas.getSubsection("ab\ncd", font, 150, " "));
		int width = font.stringWidth("abcdefghi") + 1;
		assertEquals(Arrays.asList("abcdefghi", "j", "xyz"), MainCanvas.getSubsection("abcdefghij\nxyz", font, width, " "));
		assertTrue(MainCanvas.getSubsection("", font, 150, " ").isEmpty());
	}

	@Test
	public void eachDifficultyDealsItsSizeAndTimeWithEveryTileOnceAndOneBlank() {
		int[][] expected = { { 3, 480 }, { 4, 480 }, { 4, 300 } };
		for (int degree = 0; degree < 3; degree++) {
			Dodopuzzle dc = board(degree);
			int n = expected[degree][0];
			assertEquals(n, dc.Row);
			assertEquals(n, dc.Col);
			assertEquals(expected[degree][1], dc.GameTime);
			assertEquals(degree == 2, dc.isNewRandom);
			// For n = 3, range(10) with index 9 zeroed, copied from index 1, is {1,...,8,0}: the
			// solved order with the blank last.
			int[] solved = range(n * n + 1);
			solved[n * n] = 0;
			assertArrayEquals(Arrays.copyOfRange(solved, 1, n * n + 1), dc.data);
			Arrays.fill(dc.data, 0);
			// getdata deals the whole board, from index 0 to the last, into the zeroed array; each
			// value must appear once.
			int[] dealt = dc.getdata(0, dc.data.length - 1, dc.data, 1).clone();
			Arrays.sort(dealt);
			assertArrayEquals(range(n * n), dealt);
		}
	}

	void move(Dodopuzzle dc, int key, int blankBefore, int blankAfter) {
		// Tiles 0 to 15 are laid in order with the blank swapped to blankBefore, so blankBefore 3
		// gives {3,1,2,0,4,...}. Step must grow only if the blank moved.
		dc.data = range(16);
		int tile = dc.data[blankBefore];
		dc.data[blankBefore] = 0;
		dc.data[0] = tile;
		int steps = dc.Step;
		dc.Key = key;
		dc.manageKey();
		assertEquals("blank after key " + key, 0, dc.data[blankAfter]);
		assertEquals(blankAfter == blankBefore ? steps : steps + 1, dc.Step);
	}

	@Test
	public void movesStopAtEveryEdgeOfTheBoard() {
		Dodopuzzle dc = board(1);
		// A key slides into the blank the tile that can move that way. UP with the blank at 3
		// brings up the tile at 7, and RIGHT the one at 2. LEFT and DOWN find none at that corner,
		// and 12 mirrors it.
		move(dc, MainCanvas.KEY_UP, 3, 7);
		move(dc, MainCanvas.KEY_RIGHT, 3, 2);
		move(dc, MainCanvas.KEY_LEFT, 3, 3);
		move(dc, MainCanvas.KEY_DOWN, 3, 3);
		move(dc, MainCanvas.KEY_DOWN, 12, 8);
		move(dc, MainCanvas.KEY_LEFT, 12, 13);
		move(dc, MainCanvas.KEY_RIGHT, 12, 12);
		move(dc, MainCanvas.KEY_UP, 12, 12);
	}

	@Test
	public void onlyTheSolvedOrderWithTheBlankLastPasses() {
		Dodopuzzle dc = board(0);
		assertTrue(dc.GamePass());
		dc.data = new int[] { 1, 2, 3, 4, 5, 6, 7, 0, 8 };
		assertFalse(dc.GamePass());
		dc.data = new int[] { 2, 1, 3, 4, 5, 6, 7, 8, 0 };
		assertFalse(dc.GamePass());
	}

	@Test
	public void recordStoreReadsBackWhatAnotherInstanceWroteElseTheDefault() {
		new RecordStore(host.game).writeInt("have", 100);
		new RecordStore(host.game).writeBoolean("boo2", false);
		RecordStore store = new RecordStore(host.game);
		assertEquals(100, store.readInt("have", 1));
		assertFalse(store.readBoolean("boo2", 1));
		assertEquals(7, store.readInt("missing", 7));
		assertTrue(store.readBoolean("missing", 1));
		assertFalse(store.readBoolean("missing", 0));
	}

	@Test
	public void loadingBarEndsAtItsLengthAndItsFillStaysInside() {
		Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.save();
		Graphics g = new Graphics(canvas);
		// With these arguments drawPlan returns false at 99 and true from 100 on. At 1000 the fill
		// still stops inside the bar: red at x=105 and clear at 112.
		assertFalse(MainCanvas.drawPlan(g, 10, 10, 100, 12, 99));
		assertTrue(MainCanvas.drawPlan(g, 10, 10, 100, 12, 100));
		assertTrue(MainCanvas.drawPlan(g, 10, 10, 100, 12, 1000));
		assertEquals(Color.RED, bitmap.getPixel(105, 16));
		assertEquals(0, bitmap.getPixel(112, 16));
	}

	@Test
	public void logoOrdersArePermutationsOfTheTiles() {
		// Both take 4 by 6 tiles and must return each of 0 to 23 once.
		for (int[] order : new int[][] { MainCanvas.getLogoArrayRandom(4, 6), MainMenuCanvas.getLogoArrayRandom(4, 6) }) {
			Arrays.sort(order);
			assertArrayEquals(range(24), order);
		}
	}
}
