/*
 * Abstract base for a game screen driven by a MainCanvas: the constructor caches the canvas, its
 * Bufg graphics, input key and screen size, and loads nine pictures into gameImage. Subclasses
 * supply MatchingScreen, Logic, paint and loadRes, and keep their state through setStatus and
 * getStatus.
 */
package iec.LoomaSlidingPuzzle.en.admob;

public abstract class CustomCanvas {
	/**
	 * Static, so every instance shares the canvas and graphics set by the latest constructor.
	 */
	protected static MainCanvas MC;
    protected static Graphics g;	
	public int GameSign;
	private int Status;
	protected int Key;
	public int ScreenW, ScreenH;
	public static int cancelKey;
	public Font font;	
	Image[] gameImage = new Image[9];    
	
	public boolean keyLock = true;
	
	public CustomCanvas(MainCanvas mc) {
		
		MC = mc;
		g = mc.Bufg;
		Key = MainCanvas.InputKey;
		ScreenW = MainCanvas.ScreenW;
		ScreenH = MainCanvas.ScreenH;	

		// gameImage is a per-instance field, so this check holds for each new object and every
		// construction loads all nine images.
		if(gameImage[0] == null) {
			gameImage[0] = Image.createImage(R.drawable.image0);
			gameImage[1] = Image.createImage(R.drawable.image1);
			gameImage[2] = Image.createImage(R.drawable.image2);
			gameImage[3] = Image.createImage(R.drawable.image3);
			gameImage[4] = Image.createImage(R.drawable.image4);
			gameImage[5] = Image.createImage(R.drawable.image5);
			gameImage[6] = Image.createImage(R.drawable.image6);
			gameImage[7] = Image.createImage(R.drawable.image7);
			gameImage[8] = Image.createImage(R.drawable.image8);
		}
	}

	public void setStatus(int status){Status = status;}
	public int getStatus(){return Status;}

	public abstract void MatchingScreen(int w, int h);
	public abstract void Logic(int key);
	public abstract void paint();

	public abstract void loadRes();
	
}
