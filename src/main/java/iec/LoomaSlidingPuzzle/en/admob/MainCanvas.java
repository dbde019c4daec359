/*
 * A custom Android View that runs its own game loop and draws one screen at a time, picked by
 * Status. The screens in order are two tiled logo reveals, then a main menu held in MMC, then the
 * puzzle held in DC. run() waits at least SleepTime ms, passes the latest InputKey to GameLogic,
 * then posts an invalidate. onDraw wraps the Android Canvas in a Graphics and paint draws the
 * current screen. Touch events become pressed, dragged and released calls sent to whichever of MMC
 * or DC matches Status. Static helpers cover random ranges, digit sprites, text wrapping, a
 * progress bar, sprite-sheet frames, and saving or loading Dodopuzzle.OpenedData through a
 * RecordStore.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;
import java.util.Vector;

public class MainCanvas extends View implements Runnable{
	// Both the loop thread and the UI thread drop the puzzle, so each use reads it once into dc.
	public volatile Dodopuzzle DC;
	
	/**//*->游戏状态*/
	public static final int LOGO1 = 1;
	public static final int MUSIC_CUE = 2;
	public static final int ACROSS_PRINT_CUE = 3;
	public static final int MAIN_MENU = 4;
	public static final int GAME_HELP = 5;
	public static final int GAME_CHOOSE = 6;
	public static final int GAME_ABOUT = 7;
	public static final int GAME_EXIT = 8;
	public static final int GAMEING = 9;
	public static final int LOGO2 = 10;
	public static final int GALLERY=13;
	public static final int MENU_LOAD_RES = 12;
	public static final int DEGREE_CHOOSE =  15;
	public static final int GAME_LOAD_RES  = 16;
	public static final int MUSIC_CHOOSE = 14;
	public static final int GAME_PAUSE =11;
	
	
	/**
	 * Latest key code: keyPressed sets it, and keyReleased, setStatus and pointerReleased clear it
	 * to 0; GameLogic hands it to the active screen each tick.
	 */
	public static int InputKey;
	
 	public static int ScreenW = 320;
 	public static int ScreenH = 569;
  	/**
  	 * Minimum milliseconds between loop ticks in run; the logo screens also multiply frame counts
  	 * by it to measure elapsed time.
  	 */
  	public static int SleepTime = 35;
 	public static int Musiclevel = 110;
 	public static boolean KeyStyle = true;
 	public static Font bf=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);//large字体
 	public static Font mf=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);//meduim字体
	public static Font sf=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);//small字体
	public static boolean Music_OFFON;
	public static final int TRANS_MIRROR_ROT270 = 4;
	/** ICON图形图像变形之 逆时针旋转180度 */
	public static final int TRANS_ROT180 = 3;
 	public static  int KEY_RIGHT_SOFT=-7;
	public static  int KEY_FIRE=-5;
	public static  int KEY_UP=-1;
	public static  int KEY_DOWN=-2;
	public static  int KEY_LEFT=-3;
	public static  int KEY_RIGHT=-4;
	public static final int KEY_LEFT_SOFT=-6;
	/**//*->数字按键 * #*/
	static final int KEY_NUM1 = 49;
	static final int KEY_NUM2 = 50;
	static final int KEY_NUM3 = 51;
	static final int KEY_NUM4 = 52;
	static final int KEY_NUM5 = 53;
	static final int KEY_NUM6 = 54;
	static final int KEY_NUM7 = 55;
	static final int KEY_NUM8 = 56;
	static final int KEY_NUM9 = 57;
	static final int KEY_NUM0 = 48;
	static final int KEY_STAR = 47;
	static final int KEY_POUND = 46;
	/**//*->镜像旋转相关 */
	public static final int TRANS_MIRROR_ROT180 = 1;

	public static final int TRANS_MIRROR_ROT90 = 7;

	public static final int TRANS_MIRROR = 2;



	public static final int TRANS_ROT90 = 5;   

	public static final int TRANS_ROT270= 6;
	public static final int TRANS_NONE = 0 ;
	/**
	 * run keeps looping while this is false; startThread resets it to false before starting a
	 * thread.
	 */
	public boolean dieThread;
	
	public static RecordStore RMS;
	/**
	 * While false, run stays in its wait loop and no logic or repaint happens.
	 */
	public boolean isRun=true;
	public Graphics Bufg;
	/**
	 * Current screen; paint and GameLogic both switch on it, and values without a case there do
	 * nothing.
	 */
	private int Status = LOGO1;
	public Image allage;
	public Image Logo1,Logo2;
 	public int showLogoCount;//logo所用数
 	public MainMenuCanvas MMC;
 	public int GameSign;
	
	/** Logo分块显示的列数和行数 */
	public final int LogoCol = 4, LogoRow = 6;
	/** Logo动画的总时间*/
	public int LogoCount = 1000;//时间
	/**//*->存放图片的片数的随机值 */
	public int[] LogoArray;
	
	/**
	 * The logos are loaded before the thread starts, so the first LOGO1 frame has an image; the
	 * saved flags are read after the loop is already running.
	 */
	public MainCanvas(LoomaPuzzle game){
		super(game);
		Logo1 = CreateImage(Logo1,R.drawable.logo1);
		Logo2 = CreateImage(Logo2,R.drawable.logo2);
  		startThread();
 		getReadRMS();
 	}
	
	/**
	 * Flags are restored only when the "have" marker equals 100, the value addWriteRMS writes, so
	 * an empty store leaves OpenedData as it is; flag i is kept under key "boo"+i.
	 */
	public static void getReadRMS(){
		if(RMS==null)
			RMS=new RecordStore(LoomaPuzzle.game);
		if(RMS.readInt("have", 1)==100){
			for(int i=0;i<Dodopuzzle.OpenedData.length;i++)
			{
				Dodopuzzle.OpenedData[i]=RMS.readBoolean("boo"+i, 1);
				System.out.println("PuzzleCanvas.OpenedData[i]"+Dodopuzzle.OpenedData[i]);
			}
		}
	}
 	/**
 	 * Writes the marker first and then every OpenedData flag, matching the keys getReadRMS reads.
 	 */
 	public static void addWriteRMS(){
		if(RMS==null)
			RMS=new RecordStore(LoomaPuzzle.game);	
		RMS.writeInt("have", 100);
		for(int i=0;i<Dodopuzzle.OpenedData.length;i++){
			System.out.println("PuzzleCanvas.OpenedData[i]"+Dodopuzzle.OpenedData[i]);
			RMS.writeBoolean("boo"+i, Dodopuzzle.OpenedData[i]);
			
		}
	}
	
 	public void setStatus(int status){
 		Status = status;
 		// Clearing the key stops a key still held on the old screen from acting on the new one.
 		InputKey = 0;
 		
 	}
 	public int getStatus(){
 		return Status;
 	}
	
	
	public void startThread(){
		this.dieThread = false;
		new Thread(this).start();
		
	}
	
	
	
	protected void paint(Graphics g) {
		// Each frame first fills the whole screen white, so each screen draws over a blank
		// background; Bufg keeps the last Graphics handed in.
		Bufg = g;
 		g.setColor(0xffffffff);
		g.setClip(0, 0, ScreenW, ScreenH);
 		g.fillRect(0, 0, ScreenW, ScreenH);
		switch(Status){
			case LOGO1:{
				showLogoCount++;
 				drawLogo(g, Logo1, LogoCol, LogoRow ,showLogoCount);
 				// Ends after all 24 tiles (LogoCol 4 times LogoRow 6) are shown and the extra time
 				// passes LogoCount; with SleepTime 35 and LogoCount 1000, (count-24)*35 first
 				// exceeds 1000 at count 53 (29*35 = 1015).
 				if(showLogoCount>=24
 						&&((showLogoCount-24)*SleepTime>LogoCount)){
					Status=LOGO2;
					showLogoCount = 0;
				}
				break;
			}
			case LOGO2:{
 				showLogoCount++;
				// Logo1 is drawn whole, centred by its own size, under the reveal of Logo2;
				// LogoArray is not reset, so Logo2 uncovers its tiles in the same order.
				int x = ScreenW/2 - Logo1.getWidth()/2;
				int y = ScreenH/2 - Logo1.getHeight()/2;
				g.setClip(0, 0, ScreenW, ScreenH);
				g.drawImage(Logo1, x, y, 0);

 				drawLogo(g, Logo2, LogoCol, LogoRow ,showLogoCount);
 				if(showLogoCount>=24
 						&&((showLogoCount-24)*SleepTime>LogoCount)){
 					Status=MUSIC_CUE;
 					showLogoCount = 0;
				}
				break;
			}
			case MUSIC_CUE:{
 				// Lasts one frame: it drops both logo images so they can be collected and moves
 				// straight to the menu.
 				Logo1 = null;
				Logo2 = null;
 				System.gc();
				Status = MAIN_MENU;
				break;
			}
			case MAIN_MENU:
				// The menu object is built on the first menu frame and told to load its resources.
				if(MMC==null){
					MMC=new MainMenuCanvas(this);
					MMC.setStatus(MainMenuCanvas.LOAD_RES);
				}
				MMC.paint();
				break;
			case GAMEING :{
				// DC is read once into dc because the loop thread may set the field to null
				// between two reads.
				Dodopuzzle dc = DC;
				if(dc==null){
					DC=dc=new Dodopuzzle(this);
					dc.setStatus(Dodopuzzle.LOAD_RES);
				}
				dc.paint();
				
				break;
			}
			
		}
	}
	public void keyPressed(int keyCode) {
		InputKey=keyCode;
	}
	public void keyReleased(int keyCode) {	
		InputKey=0;
	}
	public void KeyManage(){
		
	
	}
	public void GameLogic(){
		switch(getStatus())
		{
		case GAMEING:
			// Every game tick calls MMC.ResGc before the puzzle logic runs.
			MMC.ResGc();
			Dodopuzzle dc = DC;
			if(dc!=null){
			dc.Logic(InputKey);
			}
			break;
		case MAIN_MENU:
			if(MMC!=null){
			MMC.Logic(InputKey);
			}
			// When DC's status reads EXIT the puzzle is dropped, so the next GAMEING frame builds a
			// new Dodopuzzle.
			dc = DC;
			if(dc!=null)
			{
				if(dc.getStatus()==Dodopuzzle.EXIT)
					DC=null;	
			}
			break;
			
		}
	}
	
 	/** rand的范围为[off, end), 注意是这样的 */
	public static int getRandom(Random rand, int off, int end) {
		// The unsigned shift clears the sign bit, so the modulo is never negative; for off 3 and
		// end 8 the result is 3 to 7. When off >= end a stack trace is printed and 0 is returned.
		int tempInt = 0;
		if (off < end)
			// >>>为不带符号右移,(rand.nextInt() >>> 1)保证结果>=0
			tempInt = (rand.nextInt() >>> 1) % (end - off) + off;
		else
			try {
				throw new IllegalAccessException();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		return tempInt;
	}
	
	public static void setFullClip(Graphics g) {
		g.setClip(0, 0, ScreenW, ScreenH);
	}
	
	/**
	 * 逐位绘制数字图片（图片横向分为10格，每格一个数字），以x为中心
	 * @param g
	 * @param im
	 * @param step   要显示的数字
	 * @param x      x中心坐标
	 * @param y      y坐标
	 */
	public static void	drawStep(Graphics g,Image im,int step,int x,int y){
		// Digits are counted by repeated division (305 to 30 to 3 to 0 gives size 3), and the
		// start moves left by size*w/2 so the number is centred on x.
		int temp = step;
		int tempX = x;
		int size = 1;
		int w = im.getWidth()/10;
		int h = im.getHeight();
		while((temp = temp/10) > 0){
			size++;
		}
		 tempX = x - size*w/2;
		for(int i = size; i >0; i--){
			temp = 1;
			// temp becomes 10^(i-1), so step/temp%10 is the digit at that place; for 305 the first
			// digit is 305/100%10 = 3. Shifting the strip left by digit*w puts that digit's cell
			// under the one-cell clip.
			for(int j = 1; j < i; j++){
				temp *=10;
			}
			g.setClip(tempX, y , w,h);
			g.drawImage(im, tempX - step/temp%10*w, y, 0);
			tempX += w;
		}
	}
	/**//**
	 * 
	 * @param strSource 需要分段的字符串
	 * @param font      指定的字体
	 * @param width     
	 * @param strSplit  断句标识（比如“,”,“.”等）
	 * @return
	 */
	public static Vector<String> getSubsection(String strSource, Font font, int width, String strSplit) 
	{
	       
			// Each pass takes one line off the front of the string and keeps going until nothing
			// is left. A newline ends the line when the text before it fits the width. Otherwise
			// the longest prefix that fits is used, then cut back to just after the last split
			// character. Any exception stops the wrapping, and the lines found so far are
			// returned.
			Vector<String> vector = new Vector<String>();
	        String string = strSource;
	        int j = 1;
	        int lastLength = 1;
	 		try{
	 		while (!string.equals("")) 
	                {
						j = string.indexOf("\n");
	                        if(j>0){
	                        	// A newline at index 0 gives j 0, which adds an empty line; the
	                        	// newline is then dropped further down.
	                        	j = (font.stringWidth(string.substring(0, j)) < width)?j:-1;
	                	}
	                        
	                        if (j == -1) {
	                            /**//*->求得（width）的最大实际长度子字符串 */

	                                j = lastLength;
	                			// The rest is taken whole only when it fits. Otherwise the previous
	                			// line length is the first guess, and the search steps down from it
	                			// when that prefix is too wide, or up when it fits.
	                			if(font.stringWidth(string) <= width)
	                			{

	                				j=string.length();
	                			}
	                			else
	                			{
	                				j = Math.min(lastLength, string.length());
	                				int stop = 1;
	                				
	                				if(font.stringWidth(string.substring(0, j))>width){
	                					stop = -1;

	                				}
	 	                			while (j <= string.length()) {
	 	                                if (font.stringWidth(string.substring(0, j)) <= width 
	 	                                    && font.stringWidth(string.substring(0, j + 1)) > width) {
	 	                                    break;
	 	                                }
	 	                                j = j + stop;
	 	                                if (j == string.length()) {
	 	                                    break;
	 	                                }
	 	                            }
	 	                        }

	                            // Scans k back from j until the character before k is in strSplit;
	                            // if k reaches 0 the cut stays at j. When the whole rest fits (j
	                            // equals the length), no scan happens.
	                            if ( !strSplit.equals("")) {
	                                int k = j;
	                                while (k < string.length()){
	                                    if (strSplit.indexOf(string.substring(k-1, k))
	                                        != -1) {
	                                        break;
	                                    }
	                                    k--;
	                                    if (k == 0) {
	                                        k = j;
	                                        break;
	                                    }
	                                }
	                                j = k;
	                            }
	                        }
	                        // The length found here becomes the next line's starting guess,
	                        // because lines of wrapped text tend to be of similar length.
	                        lastLength = j;
	                        vector.addElement(string.substring(0, j));
	                        if (j == string.length()) {
	                            string = "";
	                        } else {
	                            string = string.substring(j);
	                            if (string.substring(0, 1).equals("\n")) {
	                                string = string.substring(1);
	                            }
	                        }
	                     
	                

	            }
		    }
		    catch (Exception e) {
		    	System.out.println("getSubsection:" + e);
		    }
	                    
	                       
	        return vector;
	    }
	
	/**
	 * 
	 * @param g 
	 * @param x 左位中心坐标 
	 * @param y 
	 * @param w	长
	 * @param h	宽
	 * @param sign
	 * @return true 大于整个条长  false 不能
	 */
	public static boolean drawPlan (Graphics g,int x,int y,int w,int h,int sign){
		// Returns true once sign reaches w. It draws a grey rounded track, then a red bar with
		// round caps at both ends. sign is capped at w-h so the right cap stays inside the track;
		// for w 100 and h 12 the cap is 88.
		boolean b = false ;
		if(sign>=w){
			b = true;
		}
		g.setColor(0xffc7c7c7);
		setFullClip(g);
		g.fillRoundRect(x, y, w, h, 10, 10);
		
		int h_new = h-2; 
		int max_sign = w -(h_new+2);
		y+=1;
		x+=1;
		g.setColor(0xffff0000);
		if(sign>max_sign)
			sign = max_sign;
		g.fillRect(x+2, y+3, sign, h_new-6);
		g.fillCircle(h_new/2+x, h_new/2+y, h_new/2);
		g.fillCircle(h_new/2+x+sign, h_new/2+y, h_new/2);
		return b;
	}
	/**
	 * 把LOGO分成游戏里面用的格来显示
	 * @param col	//列
	 * @param row	//行
	 * @return
	 */
	public static int[] getLogoArrayRandom(int col,int row){
		// Builds a random order of 0 to col*row-1 by retrying. first holds 1..n, with 0 marking a
		// value already taken, and each slot of second draws until it hits an untaken one; for 4
		// by 6 this gives 24 distinct tile indices.
		Random rand = new Random();
		int index = 0;
		int first[] = new int[col*row];
		int second[] = new int[col*row];
		for(int i = 0; i < first.length; i++){
			first[i] = i+1;
		}
		
		for(int i = 0; i < second.length; i++){
			while(true){
								
				index = rand.nextInt()>>>1;
				index = index%second.length;
				if(first[index]!=0){
					second[i]=first[index]-1;
					first[index] = 0;	
					break;
				}
			}
		}
		return second;
	}
	
	/**
	 * 
	 * @param g	 
	 * @param im1 左图片
	 * @param im2 右图片
	 * @param index1 左图索引 -1 不显示
	 * @param index2 右图索引 -1 不显示
	 */
	public static void drawKeySoft(Graphics g,boolean sign,Image im1,Image im2,int index1,int index2){
		/**//*->返回位图在对象中的高度和宽度（以像素为单位）*/
		int width = im1.getWidth();
		// im1 is a strip of 7 frames stacked vertically and im2 one of 3. sign true puts im1 at
		// the bottom left and im2 at the bottom right, false swaps them, and a negative index
		// skips that image.
		int height = im1.getHeight()/7;
		int x = sign?2:(ScreenW-width);
		int y = ScreenH - height-2;
		
		if(index1>=0){
		
			g.setClip(x, y, width, height);
			g.drawImage(im1, x, y - index1*height, 0);
		}
		height = im2.getHeight()/3;
		width = im2.getWidth();
		y = ScreenH - height-2;
		x = sign?(ScreenW-width):2;

		
		if(index2>=0){
			g.setClip(x, y, width, height);
			g.drawImage(im2, x, y - index2*height, 0);
			
		}
	}
	
	/**
	 * Draws the first min(count, col*row) tiles in LogoArray order. Each tile is a clipped cell of
	 * the centred image, with column index%col and row index/col; for index 9 and col 4 that is
	 * column 1, row 2.
	 */
	public void drawLogo(Graphics g,Image im,int col,int row,int count){
		/**//*->im:高度和宽度（以像素为单位）*/
		int x = ScreenW/2 - im.getWidth()/2;
		int y = ScreenH/2 - im.getHeight()/2;
		if(LogoArray == null)
			LogoArray = getLogoArrayRandom( col, row);
		int imW = im.getWidth()/col;
		int imH = im.getHeight()/row;
		int time = (count<(col*row)?count:(col*row));
 		for(int i=0; i<time; i++){
			int changX = LogoArray[i]%col;
			int changY = LogoArray[i]/col;
 			g.setClip(changX*imW+x, changY*imH+y, imW, imH);
			g.drawImage(im, x, y, 0);
		}
		
	}
	
 	/**
 	 * Loads the resource only when image is null, so an image already loaded is returned
 	 * unchanged.
 	 */
 	public static Image CreateImage(Image image,int res){
		if (image==null)
			image = Image.createImage(res);
		return image;
	}
	
	/**
	 * im holds two columns of frame rows; changeDirection shows the right column by shifting the
	 * image left by one column.
	 */
	public static void drawImageStr(Graphics g,Image im,int x,int y,int frame,int index,boolean changeDirection){
		// frame is the number of rows; index picks a row by moving the image up index*height under
		// the clip.
		int width =im.getWidth()/2;
		int height = im.getHeight()/frame;//所有格数
		g.setClip(x, y, width, height);
		if(changeDirection){
			g.drawImage(im, x-width, y - index*height, 0);
		}else{
			g.drawImage(im, x, y - index*height, 0);
		}
	}
	
  	public void hideNotify() {
 		// If the app is hidden during play, the screen switches to the menu, the menu is set to
 		// GAME_PAUSE and the puzzle to PAUSE.
 		if(this.getStatus()==GAMEING){
 			this.setStatus(MAIN_MENU);
 			MMC.setStatus(GAME_PAUSE);
 			this.DC.setStatus(Dodopuzzle.PAUSE);
 		}
  			
 	}

	@Override
	public void run() {
 		while(!this.dieThread)
		{
 			// Yields in a loop until SleepTime ms have passed and isRun is true, then runs one
 			// tick of logic and asks for a redraw.
 			long First = System.currentTimeMillis()+SleepTime;
			while(System.currentTimeMillis()<First||!isRun)
				Thread.yield();
 			KeyManage();
			GameLogic();
			repaint(0,0, ScreenW, ScreenH);
			serviceRepaints();
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
	    // A new Graphics wraps the Canvas on every draw, and paint does all the drawing through
	    // it.
	    paint(new Graphics(canvas));
    }

	void repaint(int x, int y, int w, int h) {
	    // postInvalidate takes left, top, right and bottom, so width and height are added to the
	    // origin.
	    postInvalidate(x, y, x+w, y+h);
    }

	void repaint() {
	    postInvalidate();
    }

	void serviceRepaints() {
	    postInvalidate();
    }
	
	
	/**//*->触摸*/
	protected void pointerPressed(int x, int y) {
		if(getStatus()==MAIN_MENU){
 			
 			if(MMC!=null){
 				MMC.pp(this, x, y);
 			}
 		}
 		else if(getStatus()==GAMEING){
 			Dodopuzzle dc = DC;
 			if(dc!=null)
 				dc.pp(this, x, y);
 		}
	}
	protected void pointerDragged(int x, int y) {
 		if(getStatus()==MAIN_MENU){
			if(MMC!=null){
				MMC.pd(this, x, y);
			}
		}
		else if(getStatus()==GAMEING){
			Dodopuzzle dc = DC;
			if(dc!=null)
				dc.pd(this, x, y);
		}
		
	}
	protected void pointerReleased(int x, int y) {
		if(getStatus()==MAIN_MENU){
			if(MMC!=null){
				MMC.pr(this, x, y);
			}
		}
		else if(getStatus()==GAMEING){
			Dodopuzzle dc = DC;
			if(dc!=null)
	 			dc.pr(this, x, y);
		}
		// Lifting the finger also clears any key code, as keyReleased does.
		InputKey=0;

	}
	/**
	 * True while no finger is down; after the first ACTION_DOWN it is false, so further downs do
	 * not reach pointerPressed until ACTION_UP.
	 */
	boolean booltouch=true;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		int y =(int) event.getY();
		int touchType = event.getAction();

		if(touchType==MotionEvent.ACTION_DOWN){
			if(booltouch){
				this.pointerPressed(x, y);	
			}
			booltouch=false;
		}
		else if(touchType==MotionEvent.ACTION_UP){
			this.pointerReleased(x, y);
		booltouch=true;
		}
		// While the finger is down, every event that is not an up, including the first down and
		// each move, is also sent as a drag; ACTION_UP resets the flag first, so no drag follows a
		// release.
		if(!booltouch){
		this.pointerDragged(x,y);
		}
		return super.onTouchEvent(event);
	}

	
}
