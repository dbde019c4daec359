/*
 * Runs the menu screens of a sliding puzzle game as one state machine keyed on getStatus(). The
 * screens are the main menu carousel, an options list with music and degree sub-lists, about and
 * help text, a picture gallery, an exit prompt and the in-game pause list. Each frame Logic stores
 * the held key and calls manageKey, which moves selections and switches status, while paint draws
 * the current status from sprite sheets clipped to one frame. Touch input reaches the same paths:
 * pp turns a tap into keyPressed calls on the MainCanvas or sets a selection, and pd and pr turn
 * drags into text scrolling. State shared between these methods includes ImageStrCount and
 * ChooseChange for list selection, optY written by paint and read by pp, and sy shared by pp, pd
 * and pr.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import java.util.Random;
import java.util.Vector;

public class MainMenuCanvas extends CustomCanvas {

	/**
	 * Status codes for this canvas; getStatus() selects the branch in manageKey and paint.
	 * LOAD_RES loads images and shows a progress bar until it reports done.
	 */
	public final static int LOAD_RES = 1;
	public final static int MAIN_MENU = 2;
	public final static int ABOUT = 3;
	public final static int HELP = 4;
	public final static int OPTIONS = 5;
	public final static int HIGH_SCORES = 6;
	public final static int EXIT = 7;
	public final static int OPTIONS_MUSIC = 8;
	public final static int OPTIONS_DEGREE = 9;
	public final static int GALLERY = 10;
	public final static int GAME_PAUSE = 11;
	public Image MainMenu;
	public Image MainMenu_Str;
	public Image MainMenuUp_Str;
	public Image MainMenuAction;
	public Image Arrowhead;
	public Image MainMenuChooseArrowhead;
	public Image MainMenuChooseArrowhead_Big;
	public Image GameImage;
	/**
	 * In GALLERY, true shows one picture enlarged with side arrows and false shows the grid of
	 * thumbnails; the left soft key toggles it.
	 */
	public boolean ImageZoomIn;

	/**
	 * Main menu entry, 0 to 5, in the order of the FIRE switch in manageKey: play, options,
	 * gallery, about, help, exit. It also picks the row of MainMenu_Str, and MainMenu_Choose - 1
	 * picks the title row of MainMenuUp_Str.
	 */
	public int MainMenu_Choose;

	public Image ChooseSetting;
	public Image MainMenuRim;
	public Image MainMenuSetting;
	public Image ChooseStr;
	public Image DegreeStr;
	public Image SmallGameImage;
	public Image BigLock,SmallLock;

	public Image ImageStr1;
	/**
	 * Selected row in the list shown now. The options, music, degree and pause screens all share
	 * it, so each status change resets or presets it; its range is the length of that list's
	 * ImageStrArray row.
	 */
	public int ImageStrCount;
	/**
	 * Index into ImageStrArray for the current sub-list: 1 for degree, 2 for music, 3 for pause
	 * (set on every pause frame), and 0 otherwise. manageKey uses it to wrap ImageStrCount.
	 */
	public int ChooseChange;
	public int Gamesign;
	
	public int ArrowheadW;
	public int DEGREE_CHOOSE_Clearance ;
	public int GAME_CHOOSE_Clearance;
	public int MUSIC_CHOOSE_Clearance;
	public int SmallGameImageX;
	public int GAME_PAUSE_Clearance;

	/**
	 * Which arrow shows its pressed frame: 1 left, 2 right, 0 none. Logic clears it when no key is
	 * held.
	 */
	byte keyPushdown;

	Image loading1;

	public final String AboutStr = "Copyright, 2009,\n"
			+ "Example Studio Ltd\n" + "www.studio.example\n"
			+ "All rights reserved.\n" + "The game is a Sampleco collection.\nMilkcat is a character of the Sampleco Brand.\nwww.sampleco.example\n"
			+ "*Looma*\n"
			+ "Looma, happy simple Outer Space baby making Earth its new home.\n";

	public String HelpStr = "Touch a blox to move it, or you can swap the screen to move in the same direction\nNote:the bottom left most block is always the \"blank\" block.\nUse the Gallery to review your unlocked images!\n";

	/**
	 * First visible line of the wrapped about or help text. The key handlers keep it below size -
	 * 4; the drag handler pd uses its own bound.
	 */
	public int StrNonceRow;

	/**
	 * Number of main menu entries; MainMenu_Choose wraps from 5 to 0 and from 0 to 5.
	 */
	public final int MenuChooseMost = 6;

	/**
	 * Lines of HelpStr and AboutStr that loadRes wraps to the inner width of MainMenuRim. They
	 * stay null until then, which paint checks before drawing text.
	 */
	Vector<String> HelpVtStr;
	Vector<String> AboutVtStr;

	public int MMA_count;

	public int InputKey = 0;
	
	public Image LeftSoft;
	public Image RightSoft;
	public Image ExitIm;
	public int MainMenu_StrY;
	public int MainMenuUp_StrY;
	public int MainMenuRimW;
	public int MainMenuRimY;
	public int ChooseStrY;
	public int ChooseHeadX;
	public int ChooseHeadY;

	/**
	 * Gallery selection, an index into Dodopuzzle.OpenedData and gameImage. Cells are laid out
	 * three per row.
	 */
	public int ChooseRim;
	public Image ChooseHead;

	public int ShowStrMostRow;

	/**
	 * Frame rows of the ImageStr1 sheet for each list: row 0 the two options, row 1 the three
	 * degrees, row 2 the two music choices, row 3 the four pause entries. These lengths drive
	 * wrapping in manageKey and the draw loops in paint.
	 */
	public int[][] ImageStrArray = 
		{{0,1},{2,3,4},{9,10},{5,6,7,8}};
		
	public int[][] DegreeStrClip =
	{{37,0,104,33},
			{0,33,178,33},
			{31,66,115,33},
			{37,99,104,33},
			{0,131,178,33},
			{31,164,115,33}};
	
	public final int LogoCol=4;
	public final int LogoRow=6;
	public int[] LogoArray;

	/**
	 * Y of the first option row as last painted, -1 before any paint. pp reads it to map a tap to
	 * a row, so the mapping follows whatever screen was drawn last.
	 */
	int optY = -1;
	
	/**
	 * MatchingScreen must run before g.setFont because it assigns font from MainCanvas.mf. It also
	 * sets MainMenuRimW, which loadRes needs to wrap the text.
	 */
	public MainMenuCanvas(MainCanvas mc) {
		super(mc);
		MatchingScreen(MainCanvas.ScreenW, MainCanvas.ScreenH);
		g.setFont(font);
		
	}

	/**
	 * Acts on the current Key for the current status. Each handling branch copies Key into
	 * cancelKey, so Logic skips that key on later frames until it is released or a different key
	 * arrives.
	 */
	public void manageKey() {
		switch (getStatus()) {
		case MAIN_MENU:
			// Right and left wrap through the six entries and set keyPushdown so paint shows that
			// arrow pressed. Example: at entry 5, right gives 6, which is not below
			// MenuChooseMost, so it wraps to 0.
			if ((Key == MainCanvas.KEY_RIGHT) || Key == MainCanvas.KEY_NUM6) {
				keyPushdown = 2;
				MainMenu_Choose++;
				if (MenuChooseMost <= MainMenu_Choose) {
					MainMenu_Choose = 0;
				}
				cancelKey = Key;
			}
			if ((Key == MainCanvas.KEY_LEFT) || (Key == MainCanvas.KEY_NUM4)) {
				keyPushdown = 1;
				MainMenu_Choose--;
				if (MainMenu_Choose < 0) {
					MainMenu_Choose = 5;
				}
				cancelKey = Key;
			}
			if ((Key == MainCanvas.KEY_FIRE) || Key == MainCanvas.KEY_NUM5) {
				switch (MainMenu_Choose) {

				case 0:
					// Starts play on MC; this menu's own status is unchanged here.
					MC.setStatus(MainCanvas.GAMEING);
					ResGc();
					break;
				case 1:
					setStatus(OPTIONS);
					break;
				case 2:
					setStatus(GALLERY);
					break;
				case 3:
					setStatus(ABOUT);
					break;
				case 4:
					setStatus(HELP);
					break;
				case 5:
					LoomaPuzzle.game.finish();
					break;
				default:
					break;
				}
				cancelKey = Key;
			}

			break;

		case ABOUT:
			if ((Key == MainCanvas.KEY_DOWN) || ((Key == MainCanvas.KEY_NUM8))) {
				// The limit of size - 4 keeps at least four lines on screen when scrolled to the
				// end. Example: 12 wrapped lines allow StrNonceRow up to 8.
				if (StrNonceRow < AboutVtStr.size() - 4) {
					StrNonceRow++;
				}
				cancelKey = Key;
			}
			if (((Key == MainCanvas.KEY_UP) | (Key == MainCanvas.KEY_NUM2))) {
				if (StrNonceRow > 0) {

					StrNonceRow--;
				}
				cancelKey = Key;
			}
			// Leaving resets the scroll, so the next visit to about or help starts at the top.
			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				setStatus(MAIN_MENU);
				StrNonceRow = 0;
				cancelKey = Key;
			}
			break;

		case HELP:
			if ((Key == MainCanvas.KEY_DOWN) || (Key == MainCanvas.KEY_NUM8)) {
				if (StrNonceRow < HelpVtStr.size() - 4) {

					StrNonceRow++;
				}

				cancelKey = Key;
			}
			if (((Key == MainCanvas.KEY_UP) || (Key == MainCanvas.KEY_NUM2))) {
				if (StrNonceRow > 0) {
					StrNonceRow--;
				}
				cancelKey = Key;
			}
			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				setStatus(MAIN_MENU);
				StrNonceRow = 0;
				cancelKey = Key;
			}
			break;

		case OPTIONS:
			// Up and down wrap within the two option rows of ImageStrArray[0].
			if (((Key == MainCanvas.KEY_UP) || (Key == MainCanvas.KEY_NUM2))) {
				ImageStrCount--;
				if (ImageStrCount < 0) {
					ImageStrCount = ImageStrArray[0].length - 1;
				}
				cancelKey = Key;
			} else if (((Key == MainCanvas.KEY_DOWN) || (Key == MainCanvas.KEY_NUM8))) {
				ImageStrCount++;
				if (ImageStrCount >= ImageStrArray[0].length) {
					ImageStrCount = 0;
				}
				cancelKey = Key;
			}

			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				setStatus(MAIN_MENU);
				ImageStrCount = 0;
				cancelKey = Key;
			}

			// Row 0 opens the degree list preset to the current Dodopuzzle.degree. Row 1 opens the
			// music list on row 0 when music is on and on row 1 when it is off, the same mapping
			// the music handler writes back.
			if (((Key == MainCanvas.KEY_LEFT_SOFT))) {
				if (ImageStrCount == 0) {

					setStatus(OPTIONS_DEGREE);
					ImageStrCount = Dodopuzzle.degree;
					ChooseChange = 1;
					MC.repaint();

				} else if (ImageStrCount == 1) {

					ChooseChange = 2;
					setStatus(OPTIONS_MUSIC);
					if (MainCanvas.Music_OFFON) {
						ImageStrCount = 0;
					} else {
						ImageStrCount = 1;
					}
				}
				cancelKey = Key;
			}

			break;

		// Left soft ends the game through LoomaPuzzle.game.finish(); right soft returns to the
		// first menu entry.
		case EXIT:
			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				setStatus(MAIN_MENU);
				MainMenu_Choose = 0;
				cancelKey = Key;
			} else if (Key == MainCanvas.KEY_LEFT_SOFT) {
				LoomaPuzzle.game.finish();
			}

			break;

		case OPTIONS_MUSIC:
			// The wrap bound comes from ImageStrArray[ChooseChange], which has two entries here,
			// so the list has two rows.
			if (((Key == MainCanvas.KEY_UP) || (Key == MainCanvas.KEY_NUM2))) {
				ImageStrCount--;
				if (ImageStrCount < 0) {
					ImageStrCount = ImageStrArray[ChooseChange].length - 1;
				}
				cancelKey = Key;
			} else if (((Key == MainCanvas.KEY_DOWN) || (Key == MainCanvas.KEY_NUM8))) {
				ImageStrCount++;
				if (ImageStrCount >= ImageStrArray[ChooseChange].length) {
					ImageStrCount = 0;
				}
				cancelKey = Key;
			}

			// Row 0 turns music on; any other row turns it off.
			if (((Key == MainCanvas.KEY_LEFT_SOFT))) {
				if (ImageStrCount == 0) {
					MainCanvas.Music_OFFON = true;
				} else {
					MainCanvas.Music_OFFON = false;
				}
				// Returns to the pause list when MC.DC exists in PAUSE, otherwise to OPTIONS.
				// ChooseChange and ImageStrCount are reset so the next list starts at its first
				// row.
				if(MC.DC != null && MC.DC.getStatus() == Dodopuzzle.PAUSE)
					setStatus(GAME_PAUSE);
				else
					setStatus(OPTIONS);
				ChooseChange = 0;
				ImageStrCount = 0;
				cancelKey = Key;
			}

			// Right soft leaves without changing Music_OFFON and returns to the same screen as the
			// confirm branch.
			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				if(MC.DC != null && MC.DC.getStatus() == Dodopuzzle.PAUSE)
					setStatus(GAME_PAUSE);
				else
					setStatus(OPTIONS);
				ChooseChange = 0;
				ImageStrCount = 0;
				cancelKey = Key;
			}

			break;
		case OPTIONS_DEGREE:
			// With ChooseChange 1 the list has three rows, so ImageStrCount stays between 0 and 2.
			if (((Key == MainCanvas.KEY_UP) || (Key == MainCanvas.KEY_NUM2))) {
				ImageStrCount--;
				if (ImageStrCount < 0) {
					ImageStrCount = ImageStrArray[ChooseChange].length - 1;
				}
				cancelKey = Key;
			} else if (((Key == MainCanvas.KEY_DOWN) || (Key == MainCanvas.KEY_NUM8))) {
				ImageStrCount++;
				if (ImageStrCount >= ImageStrArray[ChooseChange].length) {
					ImageStrCount = 0;
				}
				cancelKey = Key;
			}

			if (((Key == MainCanvas.KEY_LEFT_SOFT))) {

				// The selected row becomes the degree directly; the byte cast keeps the value
				// because it is 0 to 2.
				Dodopuzzle.degree = (byte) ImageStrCount;
				if(MC.DC != null && MC.DC.getStatus() == Dodopuzzle.PAUSE)
					setStatus(GAME_PAUSE);
				else
					setStatus(OPTIONS);
				ChooseChange = 0;
				ImageStrCount = 0;
				cancelKey = Key;
			}

			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				if(MC.DC != null && MC.DC.getStatus() == Dodopuzzle.PAUSE)
					setStatus(GAME_PAUSE);
				else
					setStatus(OPTIONS);
				ChooseChange = 0;
				ImageStrCount = 0;
				cancelKey = Key;
			}

			break;
		case GALLERY:
			// Left and right step one cell and wrap at both ends. Clearing GameImage makes the
			// zoomed view fetch gameImage for the new ChooseRim on the next paint.
			if ((Key == MainCanvas.KEY_RIGHT)) {
				GameImage = null;
				keyPushdown = 2;
				ChooseRim++;
				if (ChooseRim > Dodopuzzle.OpenedData.length-1) {
					ChooseRim = 0;
				}
				cancelKey = Key;
			} else if ((Key == MainCanvas.KEY_LEFT)) {
				GameImage = null;
				keyPushdown = 1;
				ChooseRim--;
				if (ChooseRim < 0) {
					ChooseRim = Dodopuzzle.OpenedData.length-1;
				}
				cancelKey = Key;
			}else if ((Key == MainCanvas.KEY_UP)) {
				GameImage = null;
				ChooseRim-=3;
				if (ChooseRim < 0) {
					ChooseRim = Dodopuzzle.OpenedData.length-1;
				}
				cancelKey = Key;
			}else if ((Key == MainCanvas.KEY_DOWN)) {
				GameImage = null;
				ChooseRim+=3;
				if (ChooseRim > Dodopuzzle.OpenedData.length-1) {
					ChooseRim = 0;
				}
				cancelKey = Key;
			}

			// Left soft toggles between the grid and the enlarged picture.
			if (Key == MainCanvas.KEY_LEFT_SOFT) {
				if (ImageZoomIn) {
					ImageZoomIn = false;
				} else {
					ImageZoomIn = true;
				}
				cancelKey = Key;
			}
			// Right soft returns to the main menu only from the grid. While zoomed, the key is
			// consumed and nothing else happens.
			if ((Key == MainCanvas.KEY_RIGHT_SOFT)) {
				if (!ImageZoomIn) {
					ImageZoomIn = false;
					ChooseRim = 0;
					setStatus(MAIN_MENU);
				}
				cancelKey = Key;
			}

			break;
		case GAME_PAUSE:
			// The pause list has four rows, taken from ImageStrArray[3].
			if (((Key == MainCanvas.KEY_UP) || (Key == MainCanvas.KEY_NUM2))) {
				ImageStrCount--;
				if (ImageStrCount < 0) {
					ImageStrCount = ImageStrArray[3].length - 1;
				}
				cancelKey = Key;
			} else if (((Key == MainCanvas.KEY_DOWN) || (Key == MainCanvas.KEY_NUM8))) {
				ImageStrCount++;
				if (ImageStrCount >= ImageStrArray[3].length) {
					ImageStrCount = 0;
				}
				cancelKey = Key;
			}
			if (((Key == MainCanvas.KEY_LEFT_SOFT))) {
				switch (ImageStrCount) {
				// Row 0 resumes play: MainCanvas and the Dodopuzzle both go back to GAMEING, and
				// playerMusic is set.
				case 0: {
					MC.setStatus(MainCanvas.GAMEING);
					MC.DC.setStatus(Dodopuzzle.GAMEING);
					MC.DC.playerMusic = true;
					break;
				}
				case 1: {
					// 当前要切换的状态: 音乐开/停
					ChooseChange = 2;
					setStatus(OPTIONS_MUSIC);
					if (MainCanvas.Music_OFFON) {
						ImageStrCount = 0;
					} else {
						ImageStrCount = 1;
					}
					break;
				}
				// Row 2 puts the Dodopuzzle into START while MainCanvas returns to GAMEING.
				case 2: {
					MC.setStatus(MainCanvas.GAMEING);
					MC.DC.setStatus(Dodopuzzle.START);
					MC.DC.playerMusic = true;
					break;
				}
				// Row 3 quits to the menu. This canvas goes back to LOAD_RES with GameSign at 0,
				// so the loading bar restarts from empty, and MC.DC is dropped.
				case 3: {
					ChooseChange = 0;
					ImageStrCount = 0;
					setStatus(LOAD_RES);
					GameSign = 0;
					MC.setStatus(MainCanvas.MAIN_MENU);
					MC.DC = null;
					break;
				}
				default:
					break;
				}
				cancelKey = Key;
			}
			// Right soft resumes like row 0 and also resets the selection, so the next pause opens
			// on row 0.
			if (((Key == MainCanvas.KEY_RIGHT_SOFT))) {
				MC.setStatus(MainCanvas.GAMEING);
				MC.DC.setStatus(Dodopuzzle.GAMEING);
				ImageStrCount = 0;
				MC.DC.playerMusic = true;
				cancelKey = Key;
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Called once per frame with the key held now, or 0 when none is held. GameSign counts these
	 * calls and sets the loading bar progress in paint.
	 */
	public void Logic(int key) {
		GameSign++;
		Key = key;
		// A released key clears keyPushdown and cancelKey, so the next press of the same key is
		// handled again.
		if (Key == 0) {
			keyPushdown = 0;
			cancelKey = 0;
		}
		if (Key != cancelKey) {
			manageKey();
		}
		switch (getStatus()) {
		case LOAD_RES:

			break;

		default:
			break;
		}

	}

	/**
	 * Creates the shared images once; a null MainMenu is the guard, so later calls do nothing.
	 * Background variants are chosen by comparing ScreenH with the game's h4, h3 and h1 heights,
	 * and the 480 variant is used for any other height.
	 */
	public void loadRes() {
		if (MainMenu == null) {
			if (ScreenH == LoomaPuzzle.game.h4) {
				MainMenu = MainCanvas.CreateImage(MainMenu, R.drawable.mainmenu);
			} else if (ScreenH == LoomaPuzzle.game.h3) {
				MainMenu = MainCanvas.CreateImage(MainMenu, R.drawable.mainmenu533);
			} else if (ScreenH == LoomaPuzzle.game.h1) {
				MainMenu = MainCanvas.CreateImage(MainMenu, R.drawable.mainmenu427);
			} else {
				MainMenu = MainCanvas.CreateImage(MainMenu, R.drawable.mainmenu480);
			}
			MainMenu_Str = MainCanvas.CreateImage(MainMenu_Str, R.drawable.mainmenu_str);
			MainMenuChooseArrowhead = MainCanvas.CreateImage(MainMenuChooseArrowhead, R.drawable.mainmenuarr);
			if (ScreenH == LoomaPuzzle.game.h4) {
				MainMenuSetting = MainCanvas.CreateImage(MainMenuSetting, R.drawable.mainmenusetting);
			} else if (ScreenH == LoomaPuzzle.game.h3) {
				MainMenuSetting = MainCanvas.CreateImage(MainMenuSetting, R.drawable.mainmenusetting533);
			} else if (ScreenH == LoomaPuzzle.game.h1) {
				MainMenuSetting = MainCanvas.CreateImage(MainMenuSetting, R.drawable.mainmenusetting427);
			} else {
				MainMenuSetting = MainCanvas.CreateImage(MainMenuSetting, R.drawable.mainmenusetting480);
			}
			// MainMenuRim must be loaded before the text is wrapped, because the wrap width is its
			// width minus the MainMenuRimW border on both sides. Example: a 400 px frame with a 38
			// px border leaves 324 px per line.
			MainMenuRim = MainCanvas.CreateImage(MainMenuRim, R.drawable.mainmenurim);
			// 帮助
			HelpVtStr = MainCanvas.getSubsection(HelpStr, font, MainMenuRim.getWidth() - MainMenuRimW * 2, " ");
			// 关于
			AboutVtStr = MainCanvas
					.getSubsection(AboutStr, font, MainMenuRim.getWidth() - MainMenuRimW * 2, " ");
			ImageStr1 = MainCanvas.CreateImage(ImageStr1, R.drawable.imagestr1);
			RightSoft = MainCanvas.CreateImage(RightSoft, R.drawable.softr);
			LeftSoft = MainCanvas.CreateImage(LeftSoft, R.drawable.softl);
			MainMenuUp_Str = MainCanvas.CreateImage(MainMenuUp_Str, R.drawable.mainmenuupstr);
			BigLock = MainCanvas.CreateImage(BigLock, R.drawable.biglock);
			SmallLock = MainCanvas.CreateImage(SmallLock, R.drawable.smalllock);
			SmallGameImage = MainCanvas.CreateImage(SmallGameImage, R.drawable.smallimage);
			MainMenuChooseArrowhead_Big = MainCanvas.CreateImage(MainMenuChooseArrowhead_Big, R.drawable.mainmenuarrbig);
		}
	}

	/**
	 * Sets layout constants. Widths and gaps are fixed, while the Y positions depend on which of
	 * the game's four heights h matches. For any other height the Y fields keep their earlier
	 * values, which are 0 on the first call from the constructor.
	 */
	public void MatchingScreen(int w, int h) {
		font = MainCanvas.mf;
		MainMenuRimW = 38;
		GAME_CHOOSE_Clearance=70;
		ChooseHeadX=50;
		MUSIC_CHOOSE_Clearance=60;
		DEGREE_CHOOSE_Clearance=55;
		SmallGameImageX=25;
		GAME_PAUSE_Clearance=40;
		ArrowheadW=49;
		if( h == LoomaPuzzle.game.h4 ){
			MainMenu_StrY = 457;
			MainMenuUp_StrY=112;
			ChooseStrY=210;
			ChooseHeadY=200;
			MainMenuRimY=100;
		}else if( h == LoomaPuzzle.game.h3 ){
			MainMenu_StrY = 450;
			MainMenuUp_StrY=95;
			ChooseStrY=210;
			ChooseHeadY=178;
			MainMenuRimY=80;
		}else if( h == LoomaPuzzle.game.h2 ){
			MainMenu_StrY = 412;
			MainMenuUp_StrY=68;
			ChooseStrY=182;
			ChooseHeadY=152;
			MainMenuRimY=80; 
		}
		else if( h == LoomaPuzzle.game.h1 ){
			MainMenu_StrY = 362;
			MainMenuUp_StrY = 42;
			ChooseStrY = 148;
			ChooseHeadY=120;

			MainMenuRimY = 50;
		}
	}

	public void ResGc() {
	}
	
	/**
	 * Draws the current status. Several screens call CreateImage on every frame, passing in the
	 * current field, before they draw.
	 */
	public void paint() {
		switch (getStatus()) {
		case LOAD_RES:
			loadRes();
			// GameSign * 8 is the progress value. Once drawLoading reports the bar complete, the
			// main menu is drawn from the next frame on.
			if (drawLoading(g,(GameSign*8))) {
				setStatus(MAIN_MENU);
			}

			break;

		case MAIN_MENU:
			int mmX = ScreenW / 2 - MainMenu.getWidth() / 2;
			int mmY = ScreenH / 2 - MainMenu.getHeight() / 2;

			g.drawImage(MainMenu, mmX, mmY, 0);

			// MainMenu_Str is a sheet of six stacked labels. The clip shows one row, and the image
			// is shifted up by MainMenu_Choose rows. Example: a 300 px sheet gives 50 px rows, so
			// entry 2 is drawn at mmY - 100 and its rows 100 to 150 show.
			mmY = MainMenu_StrY;
			int iw = MainMenu_Str.getWidth();
			int ih = MainMenu_Str.getHeight() / 6;
			mmX = ScreenW / 2 - MainMenu_Str.getWidth() / 2;
			
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(MainMenu_Str, mmX, mmY - MainMenu_Choose * ih,
					0);
			
			// The arrow sheet is two columns by two rows: the left column holds the left arrow,
			// the right column the right arrow, and the lower row the pressed look, which is drawn
			// when keyPushdown matches.
			iw = MainMenuChooseArrowhead.getWidth() / 2;
			ih = MainMenuChooseArrowhead.getHeight() / 2;
			// left arrow sits ArrowheadW to the left of the menu text
			mmX = mmX - ArrowheadW - iw;
			mmY = mmY + MainMenu_Str.getHeight() / 6 / 2 - ih / 2;
			g.setClip(mmX, mmY, iw, ih);
			if (keyPushdown == 1) {
				g.drawImage(MainMenuChooseArrowhead, mmX, mmY - ih,
						0);
			} else {
				g.drawImage(MainMenuChooseArrowhead, mmX, mmY,
						0);
			}

			// The left arrow's x plus the text width, plus iw and two gaps, places this arrow
			// ArrowheadW to the right of the text, mirroring the left side. The sheet is drawn at
			// mmX - iw so its right column fills the clip.
			mmX = mmX + MainMenu_Str.getWidth() + iw+ArrowheadW*2;
			g.setClip(mmX, mmY, iw, ih);

			if (keyPushdown == 2) {
				g.drawImage(MainMenuChooseArrowhead, mmX - iw, mmY - ih,
						0);
			} else {
				g.drawImage(MainMenuChooseArrowhead, mmX - iw, mmY,
						0);
			}
			break;

		case ABOUT:
			MainMenuUp_Str = MainCanvas.CreateImage(MainMenuUp_Str, R.drawable.mainmenuupstr);
			MainMenuRim = MainCanvas.CreateImage(MainMenuRim, R.drawable.mainmenurim);
			mmX = 0;
			mmY = 0;
			g.drawImage(MainMenuSetting, mmX, mmY, 0);

			mmY = MainMenuUp_StrY;
			iw = MainMenuUp_Str.getWidth();
			// The title sheet has four rows selected by MainMenu_Choose - 1, so about (entry 3)
			// shows row 2.
			ih = MainMenuUp_Str.getHeight() / 4;
			mmX = ScreenW / 2 - MainMenuUp_Str.getWidth() / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(MainMenuUp_Str, mmX, mmY - (MainMenu_Choose - 1) * ih,
					0);
			mmX = ScreenW / 2 - MainMenuRim.getWidth() / 2;
			mmY = mmY + MainMenuRimY;

			MainCanvas.setFullClip(g);
			g.drawImage(MainMenuRim, mmX, mmY, 0);

			// Inner text area of the frame, excluding the MainMenuRimW border.
			iw = MainMenuRim.getWidth() - MainMenuRimW*2;
			ih = MainMenuRim.getHeight() - MainMenuRimW*2;
			mmX = mmX + MainMenuRimW;
			mmY = mmY + MainMenuRimW;
			g.setColor(0xff000000);

			int strRow = ih / (font.getHeight() + 2);
			if (AboutVtStr != null) {
				if (StrNonceRow + strRow > AboutVtStr.size()) {
					strRow = AboutVtStr.size();
				} else {
					strRow = StrNonceRow + strRow;
				}
				for (int i = StrNonceRow; i < strRow; i++) {
					try {
						g.drawString(AboutVtStr.elementAt(i), mmX, mmY, 0);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
					mmY += font.getHeight() + 2;
				}

				MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft,
						LeftSoft, -1, 0);
			}
			break;

		case HELP:
			MainMenuUp_Str = MainCanvas.CreateImage(MainMenuUp_Str, R.drawable.mainmenuupstr);
			MainMenuRim = MainCanvas.CreateImage(MainMenuRim, R.drawable.mainmenurim);
			mmX = 0;
			mmY = 0;
			g.drawImage(MainMenuSetting, mmX, mmY, 0);
			mmY = MainMenuUp_StrY;
			iw = MainMenuUp_Str.getWidth();
			ih = MainMenuUp_Str.getHeight() / 4;
			mmX = ScreenW / 2 - MainMenuUp_Str.getWidth() / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(MainMenuUp_Str, mmX, mmY - (MainMenu_Choose - 1) * ih,
					0);
			mmX = ScreenW / 2 - MainMenuRim.getWidth() / 2;
			mmY = mmY + MainMenuRimY;

			MainCanvas.setFullClip(g);
			g.drawImage(MainMenuRim, mmX, mmY, 0);

			iw = MainMenuRim.getWidth() - MainMenuRimW*2;
			ih = MainMenuRim.getHeight() - MainMenuRimW*2;
			mmX = mmX + MainMenuRimW;
			mmY = mmY + MainMenuRimW;
			g.setColor(0xff000000);

			 strRow = ih / (font.getHeight() + 2);
			if (HelpVtStr != null) {
				if (StrNonceRow + strRow > HelpVtStr.size()) {
					strRow = HelpVtStr.size();
				} else {
					strRow = StrNonceRow + strRow;
				}
				for (int i = StrNonceRow; i < strRow; i++) {
					try {
						g.drawString(HelpVtStr.elementAt(i), mmX, mmY, 0);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
					mmY += font.getHeight() + 2;
				}

				MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft,
						LeftSoft, -1, 0);
			}
			break;
		case OPTIONS:
			// Option rows are GAME_CHOOSE_Clearance apart, and the ChooseHead marker moves down by
			// ImageStrCount rows.
			int chooseClearance = GAME_CHOOSE_Clearance;
			
			ChooseHead = MainCanvas.CreateImage(ChooseHead, R.drawable.choosehead);
			MainMenuUp_Str = MainCanvas.CreateImage(MainMenuUp_Str, R.drawable.mainmenuupstr);
			MainMenuRim = MainCanvas.CreateImage(MainMenuRim, R.drawable.mainmenurim);
			mmX = 0;
			mmY = 0;
			g.drawImage(MainMenuSetting, mmX, mmY, 0);
			mmY = MainMenuUp_StrY;
			iw = MainMenuUp_Str.getWidth();
			ih = MainMenuUp_Str.getHeight() / 4;
			mmX = ScreenW / 2 - MainMenuUp_Str.getWidth() / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(MainMenuUp_Str, mmX, mmY - (MainMenu_Choose - 1) * ih,
					0);
			mmX = ScreenW / 2 - MainMenuRim.getWidth() / 2;
			mmY = mmY + MainMenuRimY;

			MainCanvas.setFullClip(g);
			g.drawImage(MainMenuRim, mmX, mmY, 0);
			
			
			mmX = ChooseHeadX;
			mmY = mmY + chooseClearance;
			MainCanvas.setFullClip(g);
			g.drawImage(ChooseHead, mmX, mmY + ImageStrCount * chooseClearance,
					0);
			mmX += ChooseHead.getWidth() + ScreenW / 24;
			// Offsets the text by half the ChooseHead width minus half a text row, where a text
			// row is one eleventh of ImageStr1, to line the labels up with the marker.
			mmY += ChooseHead.getWidth() / 2 - ImageStr1.getHeight() / 11 / 2;//中心位置
			// Keeps the y of the first row for the hit test in pp.
			optY=mmY;
			for (int i = 0; i < ImageStrArray[0].length; i++) {
				drawImageStr(g, ImageStr1, mmX, mmY, 11,
						ImageStrArray[0][i], ImageStrCount == i);
				mmY += chooseClearance;
			}
			MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft, LeftSoft,
					0, 0);
			break;
		case EXIT:
			ExitIm = MainCanvas.CreateImage(ExitIm, R.drawable.exit);
			
			MainMenuUp_Str = MainCanvas.CreateImage(MainMenuUp_Str, R.drawable.mainmenuupstr);
			mmX = 0;
			mmY = 0;
			g.drawImage(MainMenuSetting, mmX, mmY, 0);
			mmY = MainMenuUp_StrY;
			iw = MainMenuUp_Str.getWidth();
			ih = MainMenuUp_Str.getHeight() / 4;
			mmX = ScreenW / 2 - MainMenuUp_Str.getWidth() / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(MainMenuUp_Str, mmX, mmY - (MainMenu_Choose - 1) * ih,
					0);
			iw = ExitIm.getWidth();
			ih = ExitIm.getHeight();
			mmX = ScreenW / 2 - iw / 2;
			mmY = 2;

			MainCanvas.setFullClip(g);
			g.drawImage(ExitIm, mmX, mmY, 0);
			MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft, LeftSoft,
					4, 1);
			break;
		case OPTIONS_MUSIC:
			// On the music screen the ChooseStr sheet is drawn at mmY - ih, so its lower row
			// shows; the degree screen shows the upper row.
			chooseClearance = MUSIC_CHOOSE_Clearance;
			
			if (ScreenH == LoomaPuzzle.game.h4) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting);
			} else if (ScreenH == LoomaPuzzle.game.h3) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting533);
			} else if (ScreenH == LoomaPuzzle.game.h1) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting427);
			} else {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting480);
			}
			ChooseStr = MainCanvas.CreateImage(ChooseStr, R.drawable.choosestr);
			
			mmX = 0;
			mmY = 0;
			g.drawImage(ChooseSetting, mmX, mmY, 0);

			mmY = ChooseStrY;
			iw = ChooseStr.getWidth();
			ih = ChooseStr.getHeight() / 2;
			mmX = ScreenW / 2 - iw / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(ChooseStr, mmX, mmY - ih,
					0);

			// The marker sits ScreenW / 14 further right here than on the other lists.
			mmX = ChooseHeadX+ScreenW / 14;
			mmY = mmY + chooseClearance;
			MainCanvas.setFullClip(g);
			g.drawImage(ChooseHead, mmX, mmY + ImageStrCount * chooseClearance,
					0);
			mmX += ChooseHead.getWidth() + ScreenW / 24;
			mmY += ChooseHead.getWidth() / 2 - ImageStr1.getHeight() / 11 / 2;//中心位置
			optY=mmY;
			for (int i = 0; i < ImageStrArray[2].length; i++) {
				drawImageStr(g, ImageStr1, mmX, mmY, 11,
						ImageStrArray[2][i], ImageStrCount == i);
				mmY += chooseClearance;
			}
			MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft, LeftSoft,
					0, 0);
			break;
		case OPTIONS_DEGREE:
			// The degree list uses its own spacing and three rows from ImageStrArray[1].
			chooseClearance = DEGREE_CHOOSE_Clearance;
			
			if (ScreenH == LoomaPuzzle.game.h4) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting);
			} else if (ScreenH == LoomaPuzzle.game.h3) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting533);
			} else if (ScreenH == LoomaPuzzle.game.h1) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting427);
			} else {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting480);
			}
			ChooseStr = MainCanvas.CreateImage(ChooseStr, R.drawable.choosestr);
			
			
			mmX = 0;
			mmY = 0;
			g.drawImage(ChooseSetting, mmX, mmY, 0);
			mmY = ChooseStrY;
			iw = ChooseStr.getWidth();
			ih = ChooseStr.getHeight() / 2;
			mmX = ScreenW / 2 - iw / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(ChooseStr, mmX, mmY,
					0);

			mmX = ChooseHeadX;
			mmY = mmY + chooseClearance;
			MainCanvas.setFullClip(g);
			g.drawImage(ChooseHead, mmX, mmY + ImageStrCount * chooseClearance,
					0);
			mmX += ChooseHead.getWidth() + ScreenW / 24;
			mmY += ChooseHead.getWidth() / 2 - ImageStr1.getHeight() / 11 / 2;//中心位置
			optY=mmY;
			for (int i = 0; i < ImageStrArray[1].length; i++) {
				drawImageStr(g, ImageStr1, mmX, mmY, 11,
						ImageStrArray[1][i], ImageStrCount == i);
				mmY += chooseClearance;
			}
			MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft, LeftSoft,
					0, 0);
			break;
		case GALLERY:
			mmX = 0;
			mmY = 0;
			g.drawImage(MainMenuSetting, mmX, mmY, 0);
			mmY = MainMenuUp_StrY;
			iw = MainMenuUp_Str.getWidth();
			ih = MainMenuUp_Str.getHeight() / 4;
			mmX = ScreenW / 2 - MainMenuUp_Str.getWidth() / 2;
			g.setClip(mmX, mmY, iw, ih);
			g.drawImage(MainMenuUp_Str, mmX, mmY - (MainMenu_Choose - 1) * ih,
					0);
			
			// ty is the top of the gallery content, two twelfths of the screen height below the
			// title. Example: ScreenH 800 gives 800 / 12 = 66, so ty is 132 px below.
			int ty = mmY + ScreenH/12*2;
			optY=ty;
			// Zoomed view: the big arrow sheet follows the same two-by-two layout as the menu
			// arrows, placed ScreenW / 24 in from each edge.
			if(ImageZoomIn){
				iw=MainMenuChooseArrowhead_Big.getWidth()/2;
				ih=MainMenuChooseArrowhead_Big.getHeight()/2;
				mmX=ScreenW/24;
				mmY = ScreenH / 2 - ih / 2;
				g.setClip(mmX, mmY, iw, ih);
				if (keyPushdown == 1) {
					g.drawImage(MainMenuChooseArrowhead_Big, mmX, mmY - ih,
							0);
				} else {
					g.drawImage(MainMenuChooseArrowhead_Big, mmX, mmY,
							0);
				}

				mmX = ScreenW - iw -ScreenW/24;
				g.setClip(mmX, mmY, iw, ih);

				if (keyPushdown == 2) {
					g.drawImage(MainMenuChooseArrowhead_Big, mmX - iw, mmY - ih,
							0);
				} else {
					g.drawImage(MainMenuChooseArrowhead_Big, mmX - iw, mmY,
							0);
				}
				// An unlocked picture is taken from gameImage only while GameImage is null, and
				// the key and tap handlers null it when ChooseRim changes. A locked entry shows
				// BigLock instead.
				if(Dodopuzzle.OpenedData[ChooseRim]){
					if(null==GameImage)
						GameImage = gameImage[ChooseRim];
					
					mmX = ScreenW / 2 - GameImage.getWidth() / 2;
					MainCanvas.setFullClip(g);
					g.drawImage(GameImage, mmX, ty, 0);
				}else{
					BigLock = MainCanvas.CreateImage(BigLock, R.drawable.biglock);
					mmX = ScreenW / 2 - BigLock.getWidth() / 2;
					MainCanvas.setFullClip(g);
					g.drawImage(BigLock, mmX, ty, 0);
				}
			}else{
				// In the grid view optY is 2 px above the grid.
				optY=ty-2;
				for(int i=0;i<Dodopuzzle.OpenedData.length;i++){
					// SmallGameImage holds nine thumbnails side by side; each cell clips one and
					// shifts the sheet left by i widths. Cells step iw + 5 both across and down,
					// three per row. Example: 60 px frames put cell 4 at x = SmallGameImageX + 65
					// and y = ty + 65.
					iw=SmallGameImage.getWidth()/9;//1~9
					ih=SmallGameImage.getHeight();
					mmX = SmallGameImageX+i%3*(iw+5);
					mmY = ty+i/3*(iw+5);
					g.setClip(mmX, mmY, iw, ih);
					if(Dodopuzzle.OpenedData[i]){
						g.drawImage(SmallGameImage, mmX-i*iw, mmY,0);
					}else
						g.drawImage(SmallLock, mmX, mmY,0);
					// The selected cell gets a red outline drawn with the full clip.
					if(i==ChooseRim){
						g.setColor(0xffff0000);
						MainCanvas.setFullClip(g);
						g.drawRect(mmX, mmY, iw, ih);
					}
				}
			}
			// The soft key call differs between the zoomed and grid views.
			if(ImageZoomIn)
				MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft,
						LeftSoft, 0, -1);
			else
				MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft,
						LeftSoft, 0, 0);
			break;
		case GAME_PAUSE:
			chooseClearance = GAME_PAUSE_Clearance;
			
			// Setting ChooseChange to 3 on every pause frame lets manageKey use the pause list's
			// length when it returns from the music list.
			ChooseChange=3;
			if (ScreenH == LoomaPuzzle.game.h4) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting);
			} else if (ScreenH == LoomaPuzzle.game.h3) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting533);
			} else if (ScreenH == LoomaPuzzle.game.h1) {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting427);
			} else {
				ChooseSetting = MainCanvas.CreateImage(ChooseSetting, R.drawable.choosesetting480);
			}
			
			ImageStr1 = MainCanvas.CreateImage(ImageStr1, R.drawable.imagestr1);
			RightSoft = MainCanvas.CreateImage(RightSoft, R.drawable.softr);
			LeftSoft = MainCanvas.CreateImage(LeftSoft, R.drawable.softl);
			ChooseHead = MainCanvas.CreateImage(ChooseHead, R.drawable.choosehead);
			
			mmX = 0;
			mmY = 0;
			g.drawImage(ChooseSetting, mmX, mmY, 0);
			
			mmY = ChooseHeadY;
			mmX = ChooseHeadX;
			mmY = mmY + chooseClearance;
			MainCanvas.setFullClip(g);
			g.drawImage(ChooseHead, mmX, mmY + ImageStrCount * chooseClearance,
					0);
			mmX += ChooseHead.getWidth() + ScreenW / 24;
			mmY += ChooseHead.getWidth() / 2 - ImageStr1.getHeight() / 11 / 2;//中心位置
			optY=mmY;
			for (int i = 0; i < ImageStrArray[3].length; i++) {
				drawImageStr(g, ImageStr1, mmX, mmY, 11,
						ImageStrArray[3][i], ImageStrCount == i);
				mmY += chooseClearance;
			}
			MainCanvas.drawKeySoft(g, MainCanvas.KeyStyle, RightSoft, LeftSoft,
					0, 0);			
			break;
		default:
			break;
		}

	}

	// ************ 辅助方法
	public void drawImageStr(Graphics g, Image im, int x, int y, int most,
			int i, boolean bo) {
		// Clips to one cell of a sheet with two columns and `most` rows, shifting the sheet up by
		// i rows. When bo is true, the sheet shifts left by one column so the selected look in the
		// right column shows. Example: a 200 by 550 sheet with most 11 gives 100 by 50 cells, and
		// i = 3 is drawn at y - 150.
		int w = im.getWidth() / 2;
		int h = im.getHeight() / most;
		g.setClip(x, y, w, h);
		if (bo)
			g.drawImage(im, x - w, y - i * h, 0);
		else
			g.drawImage(im, x, y - i * h, 0);
	}

	/**
	 * Fills the screen, centres loading1 10 px above the middle and draws a 12 px bar, as wide as
	 * the image, 5 px below it. It returns the result of MainCanvas.drawPlan for sign, and paint
	 * leaves LOAD_RES when that result is true.
	 */
	public boolean drawLoading(Graphics g, int sign) {
		MainCanvas.setFullClip(g);
		g.setColor(0xfffda071);
		
		g.fillRect(0, 0, ScreenW, ScreenH);
		loading1 = MainCanvas.CreateImage(loading1, R.drawable.loading1);
		int x = ScreenW / 2 - loading1.getWidth() / 2;
		int y = ScreenH / 2 - loading1.getHeight() / 2-10;
		g.drawImage(loading1, x, y, 0);
		y += loading1.getHeight() + 5;
		return MainCanvas
				.drawPlan(g, x, y, loading1.getWidth(), 12, sign);
	}

	 /**
	  * Returns a random order of the numbers 0 to col * row - 1. tempArray1 holds 1 to n so that 0
	  * can mark a value already taken. Example: col 4 and row 6 give 24 values, each appearing
	  * exactly once.
	  */
	 public static int[] getLogoArrayRandom(int col,int row) {
		 Random r=new Random();
		 int[] tempArray1 = new int[col*row];
		 int[] tempArray2 = new int[col*row];
		 
		 for (int i=0;i<tempArray1.length;i++){
			 tempArray1[i]=i+1;
		 }
		 for(int i=0;i<tempArray2.length;){
			 // >>>1 clears the sign bit so the modulo is never negative. Slots already taken hold
			 // 0 and are retried, so the loop ends only after every slot of tempArray2 is filled.
			 int tr =(r.nextInt()>>>1)%tempArray2.length;
			 if(tempArray1[tr]!=0){
				 tempArray2[i]=tempArray1[tr]-1;
				 tempArray1[tr]=0;
				 i++;
			 }
		 }
	 return tempArray2;
	 }

	/**
	 * Handles a touch press at px, py by sending key presses to cv or by setting selection fields
	 * directly, then repaints. Soft keys are checked first in every status, so one tap can send
	 * both a soft key and a status-specific key.
	 */
	public void pp(MainCanvas cv, int px, int py) {
		if(LeftSoft!=null){
			int w=LeftSoft.getWidth();
			// The soft key images are two rows tall, so h is one row; the hit box starts one and a
			// half rows above the bottom of the screen and is two rows high.
			int h=LeftSoft.getHeight()/2;
			int x=0;
			int y=ScreenH-h*3/2;
			if(px>x&&px<x+w&&py>y&&py<y+h*2){
				// A tap here acts like the left soft key, which confirms in the option screens.
				cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);
			}
			x=ScreenW-w;
			if(px>x&&px<x+w&&py>y&&py<y+h*2){
				cv.keyPressed(MainCanvas.KEY_RIGHT_SOFT);
			}
		}
		if (getStatus() == MAIN_MENU) {
			// The tap band reaches from one label row above the label's top to two rows below it.
			// A tap on the label confirms, and a tap beside it steps left or right.
			int w = MainMenu_Str.getWidth();
			int h = MainMenu_Str.getHeight() / 6;
			int x = ScreenW / 2 - MainMenu_Str.getWidth() / 2;
			int y = MainMenu_StrY;
			if (py > y - h && py < y + h * 2) {
				if (px > x && px < x + w) {
					cv.keyPressed(MainCanvas.KEY_FIRE);
				} else if (px < x) {
					cv.keyPressed(MainCanvas.KEY_LEFT);
				} else if (px > x + w) {
					cv.keyPressed(MainCanvas.KEY_RIGHT);
				}
			}
		}else if (getStatus() == OPTIONS) {
			// The row under the tap is (py - y) / clearance, where y is half a text row above
			// optY. Tapping the row already selected confirms it with the left soft key; tapping
			// any other row only selects it. Example: clearance 70, y 300 and py 390 give row 1.
			int clearance = GAME_CHOOSE_Clearance;
			int w = ImageStr1.getWidth();
			int x = ScreenW / 2 - w / 2;
			int y = optY - ImageStr1.getHeight() / 22;
			if (px > x && px < x + w && py > y && py < y + clearance * 2) {
				
				if (ImageStrCount == (py - y) / clearance) {
					cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);
				}else{
					ImageStrCount=(py-y)/clearance;
				}
			}
		}else if (getStatus() == OPTIONS_MUSIC) {
			// Same rule as the options list, with the music spacing and two rows.
			int clearance = MUSIC_CHOOSE_Clearance;
			int w = ImageStr1.getWidth();
			int x = ScreenW / 2 - w / 2;
			int y = optY - ImageStr1.getHeight() / 22;
			if (px > x && px < x + w && py > y && py < y + clearance * 2) {
				
				if (ImageStrCount == (py - y) / clearance) {
					cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);
				}else{
					ImageStrCount=(py-y)/clearance;
				}
			}
		}else if (getStatus() == OPTIONS_DEGREE) {
			int clearance = DEGREE_CHOOSE_Clearance;
			int w = ImageStr1.getWidth();
			int x = ScreenW / 2 - w / 2;
			int y = optY - ImageStr1.getHeight() / 22;
			// Three rows for the degree list, matching ImageStrArray[1]; the option and music
			// lists use two rows and the pause list uses four.
			if (px > x && px < x + w && py > y && py < y + clearance * 3) {
				
				if (ImageStrCount == (py - y) / clearance) {
					cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);
				}else{
					ImageStrCount=(py-y)/clearance;
				}
			}
		}else if(getStatus() == GALLERY){
			if(!ImageZoomIn){
				// The cell size is one thumbnail plus the 5 px gap, matching the layout in paint,
				// and the index is row * 3 + column. Tapping the selected cell sends left soft,
				// which zooms it.
				int w = SmallGameImage.getWidth()/9+5;
				int h = w;
				int x = SmallGameImageX;
				int y = optY;
				if (px > x && px < x + w*3 && py > y && py < y + h*3) {
					int i=((py-y)/h)*3+(px-x)/w;
					if(ChooseRim==i){
						cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);//Choose
					}else{
						ChooseRim=i;
						// Clearing GameImage makes the zoom fetch the new selection's picture.
						GameImage=null;
					}
				}
			}else{
				int w;
				int h;
				// Uses the size of whatever image is shown; 180 is the fallback when neither image
				// exists yet.
				if(null!=GameImage){
					w=GameImage.getWidth();
					h=GameImage.getHeight();
				}else if(null!=BigLock){
					w=BigLock.getWidth();
					h=BigLock.getHeight();
				}else{
					h=w=180;
				}
				int x = ScreenW/2 - w / 2;
				int y = optY;
				// Taps inside the picture's vertical band but to its left or right step the
				// selection, like the zoom arrows.
				if (py > y && py < y + h) {
					if (px<x) {
						cv.keyPressed(MainCanvas.KEY_LEFT);
					}else if(px>x+w){
						cv.keyPressed(MainCanvas.KEY_RIGHT);
					}
				}
			}
		}else if(getStatus() == GAME_PAUSE){
			int clearance = GAME_PAUSE_Clearance;
			int w = ImageStr1.getWidth();
			int x = ScreenW / 2 - w / 2;
			int y = optY - ImageStr1.getHeight() / 22;
			if (px > x && px < x + w && py > y && py < y + clearance * 4) {
				
				if (ImageStrCount == (py - y) / clearance) {
					cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);
				}else{
					ImageStrCount=(py-y)/clearance;
				}
			}
		}else if(getStatus() == ABOUT||getStatus() == HELP){
			// Records where the drag starts, for pd.
			sy=py;
		}
		cv.repaint();
	}
	/**
	 * Y of the last drag step on the about or help screen, or -1 when no drag is active.
	 */
	int sy = -1;

	/**
	 * Scrolls the about or help text by dragging. Each a pixels of movement from sy moves one
	 * line, and sy advances by a, so a long drag scrolls several lines over successive calls;
	 * dragging down shows earlier lines. The lower limit counts lines at font height plus 5 and
	 * allows two lines past the visible count. Example: a 20 px font gives a = 25, a 224 px inner
	 * height fits 8 lines, so 12 lines allow StrNonceRow up to 5.
	 */
	public void pd(MainCanvas cv, int px, int py) {
		if (getStatus() == ABOUT|| getStatus() == HELP) {
			int a = font.getHeight() + 5;
			
			int strRow = 0;
			if (getStatus() == ABOUT) {
				if (AboutVtStr != null) {
					strRow = AboutVtStr.size();
				}
			} else if (getStatus() == HELP) {
				if (HelpVtStr != null) {
					strRow = HelpVtStr.size();
				}
			}
			// sy is -1 unless pp recorded a press on one of these screens, so moves without one
			// are ignored.
			if (sy != -1) {
				if (py - sy > a) {
					if (StrNonceRow > 0) {
						StrNonceRow--;
					}
					sy = sy + a;
				} else if (py - sy < -(a)) {
					if (StrNonceRow < strRow
							- (MainMenuRim.getHeight() - MainMenuRimW*2)
							/ (font.getHeight() + 5) + 2) {
						StrNonceRow++;
					}
					sy = sy - a;
				}
			}
		}
		cv.repaint();
	}

	/**
	 * Release ends the drag; pd then ignores moves until pp records a new start.
	 */
	public void pr(MainCanvas cv, int px, int py) {
		sy = -1;
		cv.repaint();
	}
}
