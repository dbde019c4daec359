/*
 * Hosts the game: onCreate scales the layout from the screen width, puts an ad banner over the
 * MainCanvas view, and publishes itself and the context through static fields. The back and volume
 * keys are handled here, while touches and the menu key go on to MainCanvas. Pausing the activity
 * pauses a running game and stops the music. A license check runs through a bound ARM service; any
 * result other than 1 shows a dialog, and the activity then finishes.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.skt.arm.aidl.IArmService;

public class LoomaPuzzle extends Activity implements AdListener  {

	MainCanvas MC;

	static LoomaPuzzle game;
	static float scaleTimes = 1;// The size of mobile phone to restore the
								// magnification
	static boolean pause = false;
	static boolean hide = false;
	AdView adView;

	// ARM
	private IArmService service;
	private ArmServiceConnection armCon;
	private String AID = "YOUR_ARM_APP_ID";
	private int arm_res = 1;
	int h1 = 427;
	int h2 = 480;
	int h3 = 533;
	int h4 = 569;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Finishes the activity each time it regains focus while the license result is a failure.
		if (hasFocus == true) {
			if (arm_res != 1) {
				close();
			}
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored: every dialog reports arm_res, and its only button closes the
		// activity.
		return new AlertDialog.Builder(this).setTitle(R.string.classarm_license_check).setMessage(getARMMessage(arm_res)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				close();
			}
		}).create();
	}
	/**
	 * Maps a license result code to a string resource; codes not listed, and the 0 set after a
	 * failed service call, get err_arm.
	 */
	private String getARMMessage(int res) {
		String message = "";
		switch (res) {
		case 0:
			message = getString(R.string.err_arm);
			break;
		case 1:
			message = getString(R.string.err_01);
			break;
		case -268435452:
			message = getString(R.string.err_04);
			break;
		case -268435448:
			message = getString(R.string.err_08);
			break;
		case -268435447:
			message = getString(R.string.err_09);
			break;
		case -268435446:
			message = getString(R.string.err_0a);
			break;
		case -268435444:
			message = getString(R.string.err_0c);
			break;
		case -268435443:
			message = getString(R.string.err_0d);
			break;
		case -268435442:
			message = getString(R.string.err_0e);
			break;
		case -268435439:
			message = getString(R.string.err_11);
			break;
		case -268435438:
			message = getString(R.string.err_12);
			break;
		case -268435437:
			message = getString(R.string.err_13);
			break;
		case -268435436:
			message = getString(R.string.err_14);
			break;
		default:
			message = getString(R.string.err_arm);
		}

		return message;
	}

	private void close() {
		finish();
	}
	/**
	 * Binds only when no connection exists; a failed bind, an exception or an existing connection
	 * all end in releaseService and false.
	 */
	private boolean runService() {
		boolean conRes = false;
		try {

			if (armCon == null) {
				armCon = new ArmServiceConnection();
				Intent i = new Intent(IArmService.class.getName());
				conRes = bindService(i, armCon, Context.BIND_AUTO_CREATE);
				if (conRes) {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		releaseService();

		return false;
	}

	private void releaseService() {
		if (armCon != null) {
			unbindService(armCon);
			armCon = null;
			service = null;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		game = this;
		Image.context = this;

		MC = new MainCanvas(this);

		sizeEvent();

		FrameLayout layout = new FrameLayout(this);

		layout.addView(MC);

		// The banner is added after MC, so it sits on top of the canvas across the full width.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.setAdListener(this);
		adView.loadAd(new AdRequest());
		layout.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(layout);

	}

	private void sizeEvent() {

		Display d = getWindowManager().getDefaultDisplay();
		// scaleTimes and the four candidate heights follow the width; a width of 480 gives 1.5 and
		// heights of 640, 720, 799 and 853.
		scaleTimes = d.getWidth() / 320f;
		h1 = (int) (h1 * scaleTimes);
		h2 = (int) (h2 * scaleTimes);
		h3 = (int) (h3 * scaleTimes);
		h4 = (int) (h4 * scaleTimes);
		MainCanvas.ScreenH = d.getHeight();
		// ScreenH snaps to the nearest candidate by midpoints. With the numbers above, the
		// thresholds are 680, 759 and 826, so a real height of 800 becomes 799.
		if (MainCanvas.ScreenH < (h1+h2)/2)
			MainCanvas.ScreenH = h1;
		else if (MainCanvas.ScreenH < (h3+h2)/2)
			MainCanvas.ScreenH = h2;
		else if (MainCanvas.ScreenH < (h3+h4)/2)
			MainCanvas.ScreenH = h3;
		else
			MainCanvas.ScreenH = h4;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume controller

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (MainCanvas.Music_OFFON && Dodopuzzle.MusicEffect != null) {

				// Level 110 is the player's full volume, 1.0, as the down key reckons it.
				if (MainCanvas.Musiclevel <= (110 - 20))
					MainCanvas.Musiclevel += 20;
				// Volume is level/100 minus 0.1, so level 70 plays at 0.6; the up key adds only
				// while the level is at most 90.
				float vol = (float) ((MainCanvas.Musiclevel * 0.01) - 0.1);
				System.out.println("aaaaaaaa " + vol);
				MusicPlayer.mpl.setVolume(vol, vol);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (MainCanvas.Music_OFFON && Dodopuzzle.MusicEffect != null) {

				if (MainCanvas.Musiclevel >= 20)
					MainCanvas.Musiclevel -= 20;

				float voll = (float) ((MainCanvas.Musiclevel * 0.01) - 0.1);
				System.out.println("aaaaaaaa " + voll);
				MusicPlayer.mpl.setVolume(voll, voll);
			}
			break;
		// Ask before exiting on the back key
		case KeyEvent.KEYCODE_BACK:
			// pause stays true while the dialog is open; the dialog cannot be cancelled, so one of
			// its buttons must clear the flag or end the activity.
			pause = true;

			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle("Looma Puzzle v1.0")
					.setMessage("Exit now?")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
									LoomaPuzzle.this.finish();
									android.os.Process.myPid();
								}
							})
					.setNegativeButton("BACK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
									pause = false;
								}
							}).setCancelable(false).show();
			break;

		case KeyEvent.KEYCODE_MENU:
			Dodopuzzle dc = MC == null ? null : MC.DC;
			// Forwarded as the left soft key only while both MainCanvas and its Dodopuzzle are in
			// their GAMEING states.
			if (dc != null && MC.getStatus() == MainCanvas.GAMEING && dc.getStatus() == Dodopuzzle.GAMEING) {
				MC.keyPressed(MainCanvas.KEY_LEFT_SOFT);
			}
			break;
		}

		// Returning true for every key keeps all keys from the system, so the volume keys change
		// only the music level.
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {

		return MC.onTouchEvent(event);
	}

	@Override
	protected void onPause() {

		Dodopuzzle dc = MC == null ? null : MC.DC;
		if (dc != null && MC.getStatus()==MainCanvas.GAMEING && dc.getStatus() == Dodopuzzle.GAMEING) {
			MC.keyPressed(MainCanvas.KEY_LEFT_SOFT);
		}
		// hide keeps the music from being stopped twice across repeated pauses; onResume only
		// clears the flag and does not restart it.
		if (MC != null && MusicPlayer.curVol != 0 && !hide) {
			hide = true;
			Dodopuzzle.MusicEffect.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {

		if (hide == true)
			hide = false;
		super.onResume();

	}

	/**
	 * The ad callbacks do nothing; the banner loads and shows without any reaction from the
	 * activity.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
	/**
	 * Runs one license check per bind: the result of executeArm is kept in arm_res, and the
	 * connection is released afterwards either way.
	 */
	class ArmServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			if (service == null) {
				service = IArmService.Stub.asInterface(boundService);
			}
			try {
				arm_res = service.executeArm(AID);
				if (arm_res != 1) {
					showDialog(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				releaseService();
				// 0 selects the generic err_arm message.
				arm_res = 0;
				showDialog(0);
				return;
			}
			releaseService();
		}

		public void onServiceDisconnected(ComponentName className) {
			service = null;
		}
	}

}
