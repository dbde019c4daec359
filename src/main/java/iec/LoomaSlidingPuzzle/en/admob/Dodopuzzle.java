/*
 * Runs one round of a sliding-tile puzzle on a picture cut into Row by Col slices; data holds each
 * cell's tile number, with 0 as the blank. paint moves the status from LOAD_RES (loading bar)
 * through START (init) to GAMEING, then draws the board, thumbnail, clock, step count and end
 * banners. Logic is called each frame while GameSign counts frames; it routes keys to manageKey,
 * runs the clock, detects a win or time-out and does the opening shuffle. pp, pd and pr turn taps
 * and swipes into key presses on the MainCanvas.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import java.util.Random;

public class Dodopuzzle extends CustomCanvas{
	public static final int EXIT=5;
	public static final int LOAD_RES = 1;
	public static final int START=2;
	public static final int GAMEING=3;
	public static final int PAUSE=4;
	
	public static MusicPlayer MusicEffect;			//音乐对象类实现对声音资源的播放处理
	public Image Time_number;						//时间与步数的数字图片
	/**
	 * GameTime is the seconds left, counted down from AllGameTime by time_Run and drawn as minutes
	 * and seconds by drawtime; Step counts tile moves.
	 */
	public int GameTime,Step,GameTimeX,StepX,StepY,AllGameTime;
	public int temp_time;							//游戏时间
	/**
	 * GI_offX and GI_offY place the board's top-left corner; SGI_offY is the gap between the
	 * board's bottom edge and the thumbnail.
	 */
	public int SGI_offX,SGI_offY,GI_offX,GI_offY;	//游戏显示图片的偏移量	
	public int Row,Col,GameImageType/*游戏图片类型*/;
	public boolean isLost,isWin;
	public boolean playerMusic;
	public Image LeftSoft,RightSoft,GameSetting,PauseSetting,loading1,loading2;
	
	public Image GameStr, SmallImage, GameImage, GamePassIm, TimeOverIm;
	
	public static int Max_Im = 9;
	public Random rd = new Random();	
	/**
	 * One entry per cell in row-major order: values 1 to Row*Col-1 are tiles and 0 is the blank;
	 * solved when cell i holds i+1 for every cell but the last.
	 */
	public int[] data;
	/**
	 * Read by init: 0 gives 3 by 3 with 480 s, 1 gives 4 by 4 with 480 s, and 2 gives 4 by 4 with
	 * 300 s plus an automatic restart after a loss.
	 */
	public static byte degree = 1;
	public static boolean[] OpenedData;
	static{OpenedData = new boolean[Max_Im];}
	public static byte degree_t = degree;
	/**
	 * Set during frames 31 to 49 and cleared after the real deal, so each round shuffles once.
	 */
	public boolean open_Action = false;
	public boolean TimeOver;
	public boolean isNewRandom;

	/**
	 * X positions of the banner's two halves, which start off-screen on opposite sides.
	 */
	private int GamePassImLX, GamePassImRX;
	/**
	 * Frames to wait after the loss banner settles before the automatic restart; init sets it to
	 * 40.
	 */
	private int GameOverTime = 50;
	
	public Dodopuzzle(MainCanvas mc) {
		super(mc);

		MatchingScreen(MainCanvas.ScreenW, MainCanvas.ScreenH);
	}
	
	public void MatchingScreen(int w, int h) {
		font = MainCanvas.mf;			

		SGI_offY = 23;
		StepX = 35;
		GameTimeX = 205;
		
		// Only heights h1 to h4 match; for any other height GI_offY and StepY keep their old
		// values, which are 0 on the call from the constructor.
		if(h==LoomaPuzzle.game.h4){
			GI_offY = 110;
			StepY = 408;
		}else if(h==LoomaPuzzle.game.h3){
			GI_offY = 92;
			StepY = 400;
		}else if(h==LoomaPuzzle.game.h2){
			GI_offY = 66;			
			StepY = 388;
		}else if(h==LoomaPuzzle.game.h1){			
			GI_offY = 40;
			StepY = 340;
		}
	}

	public void Logic(int key) {
		Key = key;
		GameSign++;

		// A key equal to cancelKey was already handled and is ignored until a frame with key 0
		// clears cancelKey, so holding a direction down moves one tile, not one per frame.
		if(Key == 0) cancelKey = 0;				//注意：这里还是先获取按下的键值，在判断。
		if(key != cancelKey) manageKey();		//管理按下按键的处理

		switch (getStatus()) {
		case LOAD_RES:
			
			break;
		case START:
			
			break;
		case GAMEING:
			// The player is built once, set to loop, and started whenever MusicPlayer.curVol reads
			// 0; with music off it is stopped and dropped, so it is rebuilt when music is turned
			// back on.
			if(MainCanvas.Music_OFFON){					//判断是否需要播放音乐(此处为游戏背景音乐设定)
				if(MusicEffect == null){				//判断音频播放器是否存在及播放状态
					MusicEffect = new MusicPlayer(LoomaPuzzle.game);
					MusicEffect.load(R.raw.menusetting);
					MusicEffect.looping = true;				//设定音频循环播放
				}
				if( MusicPlayer.curVol == 0 ){
					MusicEffect.play(100);								//播放并设定音量大小
				}
			}else{
				if(MusicEffect != null){
					MusicEffect.stop();
					MusicEffect = null;
				}
			}
			
			// keyLock stays set through the shuffle and the banner slides, so the clock and the
			// win check wait.
			if(!keyLock){
				if(!isWin && !isLost){
					time_Run();
				}
				
				// On a win the last cell gets data.length so the whole picture draws: on 4 by 4,
				// data[15] = 16 picks slice column 15 % 4 = 3, row 15 / 4 = 3. Keys stay locked
				// until paint finishes the banner.
				if(!isWin && GamePass()){
					GamePassIm = MainCanvas.CreateImage(GamePassIm, R.drawable.gamepass);
					OpenedData [GameImageType]=true;
					isWin = true;	
					data[data.length-1] = data.length;
					GamePassImLX = 0 - GamePassIm.getWidth();
					GamePassImRX = ScreenW;
					keyLock = true;
					MainCanvas.addWriteRMS();
				}
			}
			
			if(!isLost){
				// time_Run lets GameTime reach -1 one second after 0:00 is shown; it is clamped
				// back to 0 for display.
				if(GameTime < 0){
					TimeOverIm = MainCanvas.CreateImage(TimeOverIm, R.drawable.timeover);
					isLost = true;
					GameTime = 0;
					GamePassImLX = 0 - TimeOverIm.getWidth();
					GamePassImRX = ScreenW;
					keyLock = true;
				}				
			}else{
				// GameOverTime falls only after paint settles the banner, so from init's 40 the
				// restart comes after 41 settled frames.
				if(isNewRandom && GameOverTime<0){					
					init(false);					
				}
			}
			
			// Until frame 50, each frame fills data with random values, repeats allowed, so the
			// board flickers as a scramble.
			if(GameSign>30 && GameSign<50 ){
				open_Action=true;
			}
			if(GameSign<50&&open_Action){	
				//游戏刚开始时进行的初始打乱
				for(int i = 0; i < data.length;i++){
					data[i] = ((rd.nextInt())>>>1)%(data.length);
				}			
			}else if(GameSign>50&&open_Action) {			
				for(int i = 0; i < data.length;i++){					
					data[i]=0;
				}
				// Each value from 1 to data.length-1 goes into one random empty cell, leaving one
				// 0: a 3 by 3 board gets tiles 1 to 8 in 9 cells.
				data = getdata(0,data.length-1,data,1);
				// Half of such deals can't be slid back in order: those count an odd number of tile
				// pairs out of order (plus, on an even width, the blank's rows above the bottom), and
				// swapping the first two tiles makes the count even.
				int inversions = 0, first = -1, second = -1;
				for(int i = 0; i < data.length; i++){
					if(data[i] == 0){
						// For example, on 4 by 4 a blank at index 5 is in row 1 and adds 4 - 1 - 1
						// = 2.
						if(Col % 2 == 0) inversions += Row - 1 - i / Col;
						continue;
					}
					// first and second are the first two cells that are not blank; swapping two
					// tiles flips the parity of the inversion count, and the blank's term stays
					// the same.
					if(first < 0) first = i; else if(second < 0) second = i;
					for(int j = i + 1; j < data.length; j++){
						if(data[j] != 0 && data[j] < data[i]) inversions++;
					}
				}
				if(inversions % 2 != 0){
					int tile = data[first];
					data[first] = data[second];
					data[second] = tile;
				}
				open_Action = false;			
				keyLock = false;
			}		
			
			break;
		case PAUSE:
			
			break;
		case EXIT:
		
			break;	
		}
	}

	/**
	 * bo true picks a new random picture and false keeps GameImageType. data is reset to the
	 * solved order, which shows until the deal at frame 51, and GameSign = 0 restarts that
	 * timeline. GameImage = null makes paint fetch the picture again.
	 */
	public void init(boolean bo) {
		switch(degree) {
		case 0:			
			Row = 3;
			Col = 3;
			
			AllGameTime = 480;
			isNewRandom = false;
			break;
		case 1:			
			Row = 4;
			Col = 4;	
					
			AllGameTime = 480;
			isNewRandom = false;
			break;
		case 2:			
			Row = 4;
			Col = 4;			
			AllGameTime = 300;
			isNewRandom = true;
			break; 
		}
		
		data = new int[Row*Col];
		for(int i = 0; i < (data.length - 1); i++){
			data[i] = i+1;
		}
		if(bo) GameImageType = MainCanvas.getRandom(rd, 0, Max_Im);
		
		keyLock = true;
		GameSign = 0;
		isWin = false;
		isLost = false;
		GameTime = AllGameTime;
		Step = 0;
		GameImage = null;
		GameOverTime=40;
	}
	
	/**
	 * Loads only while GameSetting is null, once per screen object; the background follows the
	 * screen height, with gamesetting480 for any height other than h1, h3 and h4.
	 */
	public void loadRes() {
		if(GameSetting == null) {			//图片判断,用于屏幕自适应设置
			if(ScreenH==LoomaPuzzle.game.h4){
				GameSetting = MainCanvas.CreateImage(GameSetting, R.drawable.gamesetting);
			}else if(ScreenH==LoomaPuzzle.game.h3){
				GameSetting = MainCanvas.CreateImage(GameSetting, R.drawable.gamesetting533);
			}else if(ScreenH==LoomaPuzzle.game.h1){
				GameSetting = MainCanvas.CreateImage(GameSetting, R.drawable.gamesetting427);
			}else{
				GameSetting = MainCanvas.CreateImage(GameSetting, R.drawable.gamesetting480);
			}
			SmallImage = Image.createImage(R.drawable.smallimage);
			Time_number = Image.createImage(R.drawable.timenumber);
			RightSoft = MainCanvas.CreateImage(RightSoft, R.drawable.softr);
			LeftSoft = MainCanvas.CreateImage(LeftSoft, R.drawable.softl);
		}
	}
		
	public void paint() {
		switch (getStatus()) {
		case LOAD_RES:
			loadRes();
			// Progress is GameSign*8, so the bar fills as Logic counts frames, and START follows
			// once drawPlan reports it full.
			if(drawLoading(g, GameSign*8)){
				setStatus(START);	
			}
			break;
		case START:
			setStatus(GAMEING);
			init(true);
			GameSign=0;
			break;
		case GAMEING:
			MainCanvas.setFullClip(g);
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, ScreenW, ScreenH);		
			g.drawImage(GameSetting, 0, 0, 0);
			
			
			if(GameImage == null){
				GameImage = gameImage[GameImageType]; 
			}
			// The picture is split evenly: with Col 4, a 320-pixel-wide picture gives 80-pixel
			// columns.
			int w = GameImage.getWidth() / Col;
			int h = GameImage.getHeight() / Row;
			GI_offX = (ScreenW /2 - GameImage.getWidth() /2);
			// pr reads optY to map a tap back to a cell.
			optY = GI_offY;
			for(int i = 0; i < data.length; i++){
				if(data[i] != 0){
					// Cell i is at column i % Col, row i / Col; tile v shows slice (v-1) % Col,
					// (v-1) / Col, because the whole picture is shifted so that slice falls inside
					// the clipped cell. With Col 4, data[5] = 3 is drawn at column 1, row 1, with
					// the picture moved 2w to the left.
					int x = GI_offX + (i % Col) * w;
					int y = GI_offY + (i / Col) * h;
					g.setClip(x, y, w, h);
					g.drawImage(GameImage, x - (((data[i]-1) % Col) *w), y - (((data[i] - 1) / Col) *h), 0);
				}
			}
		
			// SmallImage holds Max_Im thumbnails side by side; the one at GameImageType is centred
			// below the board.
			w = SmallImage.getWidth() / Max_Im;
			h = SmallImage.getHeight();
			int x = ScreenW /2 - w /2;
			SGI_offX = x;
			int y = GI_offY + GameImage.getHeight() + SGI_offY;
			g.setClip(x, y, w, h);
			g.drawImage(SmallImage, x - (GameImageType * w), y, 0);	
		
			x = GameTimeX;
			y = StepY;
			drawtime(g, Time_number, GameTime, x, y);
			
			x = StepX ;
			y = StepY ;
			drawStep(g, Time_number, Step, x, y);

			// The top half enters from the left and the bottom half from the right, 30 px per
			// frame; once the left half passes centre, both snap to it and keys unlock. The bottom
			// half is drawn at y2 - h so only the image's lower half falls inside its clip.
			if(isWin){
				w = GamePassIm.getWidth();
				h = GamePassIm.getHeight() / 2;
				int x2,y1,y2;
				y1 = ScreenH /2 - GamePassIm.getHeight() /2;
				y2 = y1 + h;				
				GamePassImLX += 30;
				GamePassImRX -= 30;
				x2 = ScreenW /2 - GamePassIm.getWidth() /2;
				if(GamePassImLX > x2){
					GamePassImLX = x2;
					GamePassImRX = x2;					
					keyLock = false;
				}					
				g.setClip(GamePassImLX, y1, w, h);
				g.drawImage(GamePassIm, GamePassImLX, y1, 0);
				g.setClip(GamePassImRX, y2, w, h);
				g.drawImage(GamePassIm, GamePassImRX, y2 - h, 0);
			}			
			// Same slide for the time-over banner; once it settles, each frame counts GameOverTime
			// down for the restart in Logic.
			if(isLost){
				int x2,y1,y2;
				x2 = ScreenW /2 - TimeOverIm.getWidth() /2;
				w = TimeOverIm.getWidth();
				h = TimeOverIm.getHeight() / 2;
				y1 = ScreenH /2 - TimeOverIm.getHeight() /2;
				y2 = y1 + h;
				GamePassImLX += 30;
				GamePassImRX -= 30;
				if(GamePassImLX > x2){
					GamePassImLX = x2;
					GamePassImRX = x2;					
					keyLock = false;
					GameOverTime--;
				}					
				g.setClip(GamePassImLX, y1, w, h);
				g.drawImage(TimeOverIm, GamePassImLX, y1, 0);
				g.setClip(GamePassImRX, y2, w, h);
				g.drawImage(TimeOverIm, GamePassImRX, y2 - h, 0);				
			}				
			
			if(!isWin && !isLost){
				MainCanvas.drawKeySoft(g,MainCanvas.KeyStyle,RightSoft,LeftSoft,1,-1);
			}else if(isWin){				
				MainCanvas.drawKeySoft(g,MainCanvas.KeyStyle,RightSoft,LeftSoft,6,0);
			}else if(isLost){
				if(isNewRandom){
					MainCanvas.drawKeySoft(g,MainCanvas.KeyStyle,RightSoft,LeftSoft,-1,-1);
				}else{
					MainCanvas.drawKeySoft(g,MainCanvas.KeyStyle,RightSoft,LeftSoft,1,2);
				}
			}			
			break;
		case PAUSE:

			break;
		case EXIT:
			
			break;
		}
	}
	
	/**
	 * Acts only in GAMEING with keyLock clear. Each direction finds the blank and pulls in one
	 * neighbour, adding a Step only when that neighbour exists.
	 */
	public void manageKey() {
		switch(getStatus()) {
		case GAMEING:
            if(!keyLock){
    			if(!isWin && !isLost){
    				// Hands control to the main menu's pause screen; the music is stopped only
    				// while music is on.
    				if(Key == MainCanvas.KEY_LEFT_SOFT){	
    					MC.setStatus(MainCanvas.MAIN_MENU);	
    					MC.MMC.setStatus(MainMenuCanvas.GAME_PAUSE);								
    					setStatus(PAUSE);	
    					MC.MMC.ImageStrCount = 0;
    					if(MainCanvas.Music_OFFON)  MusicEffect.stop();				//关闭音乐
    					cancelKey = Key;
    				}
    				
    				// Up slides the tile below the blank into it.
    				if(Key == MainCanvas.KEY_NUM2 || Key == MainCanvas.KEY_UP){						
						for(int i = 0; i < data.length; i++){
							if(data[i] == 0){
								if((i + Col) < data.length){
									data[i] = data[i + Col];
									data[i + Col] = 0;
									Step++;
								}
								break;
							}
						}
						cancelKey = Key;
					}
    				// Down pulls in the tile above; nothing moves when the blank is in the top
    				// row.
    				if(Key == MainCanvas.KEY_NUM8 || Key == MainCanvas.KEY_DOWN){
						for(int i = 0; i < data.length; i++){
							if(data[i] == 0){
								if((i - Col) >= 0){
									data[i] = data[i - Col];
									data[i - Col] = 0;
									Step++;
								}
								break;
							}
						}
						cancelKey = Key;
					}
    				if(Key == MainCanvas.KEY_NUM4 || Key == MainCanvas.KEY_LEFT){
						for(int i = 0; i < data.length; i++){
							if(data[i] == 0){
								// Left pulls in the tile to the right; with Col 4 and the blank at
								// 3, index 4 starts the next row, so nothing moves.
								if(((i + 1) < data.length) && (((i + 1) % Col) != 0)){
									data[i] = data[i + 1];
									data[i + 1] = 0;
									Step++;
								}
								break;
							}
						}
						cancelKey = Key;
					}
    				if(Key == MainCanvas.KEY_NUM6 || Key == MainCanvas.KEY_RIGHT){
						for(int i = 0; i < data.length; i++){
							if(data[i] == 0){
								// Right pulls in the tile to the left; with Col 4 and the blank at
								// 4, index 3 gives 3 % 4 = Col - 1, the end of the row above, so
								// nothing moves.
								if(((i - 1) >= 0) && (((i - 1) % Col) != (Col -1)) ){
									data[i] = data[i - 1];
									data[i - 1] = 0;
									Step++;
								}
								break;
							}
						}
					}
    				// The break leaves the switch, so the right soft key code below is reached
    				// only after a win or a loss.
    				cancelKey = Key;
    				break;
    				
    			}else if(isWin){
    				// START makes paint call init(true), so the next round uses a new random
    				// picture.
    				if(Key == MainCanvas.KEY_LEFT_SOFT){							
    					setStatus(START);
    					cancelKey = Key;
    				}
    			}else if(isLost){
    				if(Key == MainCanvas.KEY_LEFT_SOFT){
    					if(MainCanvas.Music_OFFON)  MusicEffect.stop();				//关闭音乐	
    					MC.setStatus(MainCanvas.MAIN_MENU);		
    					MC.MMC.setStatus(MainMenuCanvas.GAME_PAUSE);								
    					MC.MMC.ImageStrCount = 0;
    					setStatus(PAUSE);		
    					
    					cancelKey = Key;
    				}
    			}
    			
    			// After a loss this clears isLost and refills the clock on the same board; after a
    			// win it puts the main menu into LOAD_RES and sets this screen to EXIT.
    			if(Key == MainCanvas.KEY_RIGHT_SOFT){	
    				if(isLost){
    					isLost = false;
    					GameTime = AllGameTime;
    				}else{
        				MC.setStatus(MainCanvas.MAIN_MENU);
        				MC.MMC.setStatus(MainMenuCanvas.LOAD_RES);        				
        				MC.MMC.GameSign = 0;
        				MC.DC.setStatus(EXIT);
        				MC.MMC.ImageStrCount = 0;
        				if(MainCanvas.Music_OFFON)  MusicEffect.stop();		//关闭音乐
    					MC.DC = null;
    				}
    				
    				cancelKey = Key;
    			}
    			
    		}
			break;
		case PAUSE:
			
			break;
		case EXIT:
			
			break;
		}
	}
	
	/**
	 * Takes one second off once more than 1000 / SleepTime frames pass: with SleepTime 50 the drop
	 * comes on the 21st frame. SleepTime must be positive.
	 */
	public void time_Run(){
		if (getStatus() == GAMEING) {
			this.temp_time++;
			if (this.temp_time > 1000/MainCanvas.SleepTime) {
				this.GameTime--;
				this.temp_time = 0;
			}
		}
	}

	/**
	 * im holds 11 equal cells: digits 0 to 9, then cell 10, which is drawn between minutes and
	 * seconds. Time 125 draws cells 0, 2, 10, 0, 5. The steps on either side of cell 10 are
	 * w*100/10*9/100 wide, which is 18 px when w is 20.
	 */
	public void drawtime(Graphics g, Image im, int time, int x, int y){
		int w = im.getWidth() / 11;
		int h = im.getHeight();
		int t = time / 600;
		g.setClip(x, y, w, h);
		g.drawImage(im, x - (t * w), y, 0);

		x += w;
		t = (time / 60) % 10;
		g.setClip(x, y, w, h);
		g.drawImage(im, x - (t * w), y, 0);
		
		x += w * 100 / 10 * 9 /100;
		g.setClip(x, y, w, h);
		g.drawImage(im, x - (w * 10), y, 0);

		x += w * 100 / 10 * 9 /100;
		t = (time % 60) / 10;
		g.setClip(x, y, w, h);
		g.drawImage(im, x - (t * w), y, 0);

		x += w;
		t = time % 10;
		g.setClip(x, y, w, h);
		g.drawImage(im, x - (t * w), y, 0);
	}
	
	/**
	 * For each i below (length - off) / s, puts value i+1 into s random cells, chosen among the
	 * first data1.length - off, that still hold 0, retrying on filled ones. s below 1 becomes 1
	 * and length is cut to data1.length, each with a printed message. There must be enough zero
	 * cells, or the retry loop never ends. It returns the data field, which Logic passes in as
	 * data1.
	 */
	public int[] getdata(int off,int length,int[] data1,int s){
		Random random=new Random();
		try{
		  if(s<1) {
			  throw new Exception();
			  }
		  }catch(Exception e){
			  s=1;
			  System.out.println("err:s < 1");
		  }
		try{
		  if(length>data1.length) {
			  throw new Exception();
			  }
		  }catch(Exception e){
			  length=data1.length;
			  System.out.println("err:length > data1.length");
		  }
		for(int i=0;i<(length-off)/s;i++){ 
			for(int p=0;p<s;p++){
				int i1 = (random.nextInt()>>>1) % (data1.length-off);
				if(data1[i1]==0){
					data1[i1] = i+1;
				} else {
					p--;
				}
			}
		}
		return data;		
	}

	/**
	 * Draws loading1 centred and raised 10 px, then a 12 px bar of the same width, 5 px below it,
	 * filled according to sign.
	 */
	public boolean drawLoading(Graphics g, int sign) {
		MainCanvas.setFullClip(g);
		g.setColor(-155535);
		g.fillRect(0, 0, ScreenW, ScreenH);
		
		int x, y;
		loading1 = MainCanvas.CreateImage(loading1, R.drawable.loading1);
		x = ScreenW /2 - loading1.getWidth() /2;
		y = ScreenH /2 - loading1.getHeight() /2 - 10;
		g.drawImage(loading1, x, y, 0);
		
		y += loading1.getHeight() + 5;		
		// Returns whether the loading bar is full.
		return MainCanvas.drawPlan(g, x, y, loading1.getWidth(), 12, sign);
	}
	
	/**
	 * Only the first data.length - 1 cells are checked; since each tile appears once, when they
	 * hold 1 to data.length - 1 the blank must be last.
	 */
	public boolean GamePass(){
		boolean bo = true;
		for(int i = 0; i < (data.length - 1); i++){
			if(data[i] != i + 1){
				bo = false;
			}
		}
		return bo;
	}
	
	/**
	 * 显示步数方法
	 */
	public void drawStep(Graphics g, Image im, int step, int x, int y){
		// Counts digits by repeated division (0 counts as one) and centres the number on x. For
		// 123 it draws 1, 2, 3, starting 1.5 cells left of x.
		int w = im.getWidth() / 11;
		int h = im.getHeight();
		int t = 1;
		int temp = step;
		while ((temp /= 10) > 0) {
			t++;
		}
		int sx = x - (t *w) /2;
		while (t > 0) {
			temp = 1;
			for(int p = 1; p < t; p++){
				temp =temp * 10;
			}
			g.setClip(sx, y, w, h);
			g.drawImage(im, sx - ((step / temp) % 10) * w, y, 0);
			sx += w;
			t--;
		}
	}
	
	/**
	 * Touch state shared by pp, pd and pr: eId is the blank's cell at press time, and a startY of
	 * 0 or more marks a press whose gesture has not fired yet.
	 */
	int eId = -1;
	int startX = -100;
	int startY = -100;
	
	/**
	 * A press inside either bottom-corner box sends that soft key; both boxes use LeftSoft's width
	 * and are two half-image heights tall, starting 1.5 half-heights above the bottom. During play
	 * it then records the start point and the blank.
	 */
	public void pp(MainCanvas cv, int px, int py) {
		if(LeftSoft != null){
			//判断按压的是否为左右软键
			int w = LeftSoft.getWidth();
			int h = LeftSoft.getHeight() /2;
			int x = 0;
			int y = ScreenH - h *3/2;
			if(px > x && px < x + w && py > y && py < y + h*2) cv.keyPressed(MainCanvas.KEY_LEFT_SOFT);
			x = ScreenW - w;
			if(px > x && px < x + w && py > y && py < y + h*2) cv.keyPressed(MainCanvas.KEY_RIGHT_SOFT);
		}
		if(getStatus() == GAMEING){
			startY = py;
			startX = px;
			if(data != null){
				for(int i = 0; i < data.length; i++){
					if(data[i] == 0){
						eId = i;
						return;
					}
				}
			}
		}
		
	}
	
	/**
	 * A drag longer than ScreenW / Col / 2 (60 px when ScreenW is 480 and Col is 4) sends one
	 * arrow key, horizontal checked first; setting the start to -999 blocks more keys until the
	 * next press.
	 */
	public void pd(MainCanvas cv, int px, int py) {
		if(getStatus() == GAMEING && GameImage != null && startY >= 0){
			if((px - startX)> ScreenW/Col/2){
				cv.keyPressed(MainCanvas.KEY_RIGHT);
				startX = -999;
				startY = -999;
			}else if((startX - px) > ScreenW/Col/2){
				cv.keyPressed(MainCanvas.KEY_LEFT);
				startX = -999;
				startY = -999;
			}else if((py - startY) > ScreenW/Col/2){
				cv.keyPressed(MainCanvas.KEY_DOWN);
				startX = -999;
				startY = -999;
			}else if((startY - py) > ScreenW/Col/2){				
				cv.keyPressed(MainCanvas.KEY_UP);
				startX = -999;
				startY = -999;
			}
		}
	}
	
	int optY = -1;	
	int sy = -1;
	/**
	 * A release within one column width of the press counts as a tap: if the tapped cell is next
	 * to the blank recorded at press time, the key that slides it in is sent.
	 */
	public void pr(MainCanvas cv, int px, int py) {
		if(getStatus() == GAMEING && GameImage != null){
			int y = optY;
			int x = ScreenW /2 - GameImage.getWidth() /2;
			if(startY >= 0){
				if((Math.abs(px - startX) < (ScreenW/Col)) && (Math.abs(py - startY) < (ScreenW/Col))){
					int touchCol = (px - x) / (GameImage.getWidth() / Col);
					int touchRow = (py - y) / (GameImage.getHeight() / Row);
					int eCol = eId % Col;
					int eRow = eId / Row;
					System.out.println(touchCol + ":" + touchRow + "--" + eCol + ":" + eRow);
					if(touchCol == eCol){
						if(touchRow == eRow - 1)cv.keyPressed(MainCanvas.KEY_DOWN);
						if(touchRow == eRow + 1)cv.keyPressed(MainCanvas.KEY_UP);
					}else if(touchRow == eRow){
						if(touchCol == eCol - 1)cv.keyPressed(MainCanvas.KEY_RIGHT);
						if(touchCol == eCol + 1)cv.keyPressed(MainCanvas.KEY_LEFT);
					}
				}
				startY = -999;
				startX = -999;
			}
		}
		// These run on every release, whatever the status and whether or not a key was sent.
		cv.GameLogic();
		sy = -1;
		cv.repaint();
	}
	
}
