/*
 * Drives background music through one MediaPlayer held in a static field, so it is shared by all
 * instances. load creates the player from a raw resource and registers this object for completion.
 * The play variants set looping or a play count and then call setlevel, which sets the volume and
 * starts playback, while level 0 or hide mutes instead of stopping. curVol is static too, and
 * onCompletion uses it to restart at the last level.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MusicPlayer implements MediaPlayer.OnCompletionListener{
	static final public int	 NO_PLAYER = -1;
	static final public int	 UNREALIZED = 1;
	static final public int	 REALIZED = 2;
	static final public int	 PREFETCHED = 3;
	static final public int	 STARTED = 4;
	static final public int	 CLOSED = 5;
	Context context;
 	public static MediaPlayer mpl ;
  	static int curVol = 0;
 	public  int playCount;
 	boolean hide = false;
 	int maxVol = 100;
 	boolean looping = true;
	boolean notActive;
	
	public MusicPlayer(Context context, int resourceid){
		this.context = context;
		load(resourceid);
	}
	
	public MusicPlayer(Context context) {
		this.context = context;
	}

	/**//*->mid 资源资源放raw里面*/ 
 	public void load(int resourceid){
		// The player being replaced may still play, muted by stop; it is released first.
		if(mpl!=null)
			mpl.release();
		mpl = MediaPlayer.create(context, resourceid) ;
		mpl.setOnCompletionListener(this);
		LoomaPuzzle.game.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
 
 	/**
 	 * If the last level was 0, the track is sought back to the start, so unmuting begins from the
 	 * top. The level is scaled by maxVol: a level of 50 gives 0.5 on each channel.
 	 */
 	public void setlevel(int level){
		if(level==0||hide){
 			mpl.setVolume(0, 0);
		}else{
		try {
 		 	if(curVol==0){
		 		mpl.seekTo(0);
		 	}
			float temp = ((float)level)/maxVol;
			mpl.setVolume(temp,temp);
			mpl.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		curVol = level;
	}
 	
 	public void destroyAt(){
 		
 		if(mpl!=null){
  			mpl.release(); 
  			mpl = null; 
  		}
 		
  	}
	  
 	public void destroyAll(){

			if(mpl!=null){
				mpl.release(); 
				mpl = null; 
			}
		
	}
	 
 	public void play(int count,int volume){
  		if(mpl!=null){
			playCount = count;
			setlevel(volume);
		}
	}
	
 	public void play(int volume){
 		if(mpl!=null){
			mpl.setLooping(looping);
			setlevel(volume);
		}
	}
	
 	public void play(){
 		if(mpl!=null){
			mpl.setLooping(looping);
			setlevel(curVol);
		}
	}
	
	public void setPlayCount(int count){
		playCount = count;
	}
   
 	public int getPlayState(){
		// Reports only three states: no player, playing, or loaded but not playing.
		return mpl==null ? NO_PLAYER : (mpl.isPlaying()?STARTED:PREFETCHED);
	}
	
	/**
	*播放器 停止音乐
	*/
	public void  stop(){
		if(mpl!=null){
			setlevel(0);
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		System.out.println("************end************");
 	 	// Restarts at the level it had unless muted, already playing, or its plays are used up.
 	 	if(curVol==0||getPlayState()==STARTED||(!looping&&playCount<=1))
		 	return;
	 	
	 	
	 	
	 	setlevel(curVol);
		System.out.println("play");
 
		// The play count goes down only for non-looping playback, so a count of 3 restarts twice
		// before onCompletion stops at 1.
		if(!looping)
			playCount--;
  }
}
