package com.taldatro.finger_security_scanner;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lock-style screen: holding a finger on the print counts passes of the scanning line, and
 * releasing compares that count with the configured unlock times.
 */
public class FingerAct extends Activity implements View.OnTouchListener,
		Animation.AnimationListener, MobclixAdViewListener { 
	// --- For using touch events and applying animation for scanning and finger images on center bg
	private AnimationDrawable openFrameAnimation, openFrameAnimation2;
	private Animation lineTranslate, accessDeniedAlpha, scanDbAlpha;
	private ImageView centerbgView, fpView, scanlineView, centerbgView2,
			accessDeniedView, scanDbView;
	private MediaPlayer mpDot, mpDenied; 
	protected static Typeface tf, tf1, tff;
	private static int i = 0;
	private int c, counter, times;
	private long t, t1, t2;
	private Handler mHandler;
	private Vibrator vibrator;
	private boolean vibrateEnabled, homeDisabled, tipShownEnabled;
	private SharedPreferences sp;
	private Toast tipToast;

	private RelativeLayout layout;
	final Handler updateHandler = new Handler();
	final Handler handler = new Handler();

	private Bitmap bMap, bMap1;
	private TextView displayTextView;
	protected static String dstr;

	private PhoneStateListener mPhoneStateListener = new PhoneStateListener();

	MobclixMMABannerXLAdView adview_banner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
    	layout = (RelativeLayout) findViewById(R.id.rl); 
		 
		new Airpush(this.getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "airpush", false);

		// --- Call for respective banner
		adview_banner = (MobclixMMABannerXLAdView) findViewById(R.id.banner_adview);
		adview_banner.addMobclixAdViewListener(this);


		DigitalClock dc = (DigitalClock) findViewById(R.id.dc);
		tf = Typeface.createFromAsset(getAssets(), "DF.TTF");
		dc.setTypeface(tf);
		fpView = (ImageView) findViewById(R.id.fp);
		// Apply touch event on scanning fp
		fpView.setOnTouchListener(this);
		accessDeniedView = (ImageView) findViewById(R.id.access_denied);
		scanDbView = (ImageView) findViewById(R.id.scan_db);

		// --- Apply animation for scanning fp line and center bg frame when app
		// start
		lineTranslate = AnimationUtils.loadAnimation(this, R.anim.line_translate);
		lineTranslate.setAnimationListener(this); 
		centerbgView = (ImageView) findViewById(R.id.center_bg);
		// Both fields point to the same center_bg view, so after the next two lines both hold the
		// fpanim drawable; check(1) reloads the opening frames before starting them.
		centerbgView2 = (ImageView) findViewById(R.id.center_bg);
		centerbgView.setImageResource(R.anim.open_frame_animation);
		centerbgView2.setImageResource(R.anim.fpanim);
		openFrameAnimation = (AnimationDrawable) centerbgView.getDrawable();
		openFrameAnimation2 = (AnimationDrawable) centerbgView2.getDrawable();

		scanlineView = (ImageView) findViewById(R.id.scanning_line);
		// --- Apply ACCESS DENIED and SCANNING ALPHA animations
		accessDeniedAlpha = AnimationUtils.loadAnimation(this,
				R.anim.accessdenied_alpha);
		scanDbAlpha = AnimationUtils.loadAnimation(this, R.anim.scanning);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mpDenied = MediaPlayer.create(this, R.raw.denied);

		displayTextView = (TextView) findViewById(R.id.display_text);

		Typeface font = Typeface.createFromAsset(getAssets(), "DF.TTF");
		displayTextView.setTypeface(font);

		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		String strDate = formatter.format(new Date());
		displayTextView.setText(strDate);

		// -- Register the phone state listener
		mHandler = new Handler();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean checkAction1 = false, checkAction2 = false;

		// --- To detect wheather it is action down or ACTION UP event
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)
			checkAction2 = true;
		else
			checkAction2 = false;

		// ACTION_DOWN starts a new scan, and the counters are reset here so each touch is counted
		// on its own.
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
			checkAction1 = true; 
		else
			checkAction1 = false;

		if (checkAction1) { 

			// --- Hide the scanning text display while scanning
			findViewById(R.id.text).setVisibility(View.INVISIBLE);

			// --- Touch sound
			mpDot = MediaPlayer.create(this, R.raw.dot);

			// --- Start scanning when touch and display 1st frame
			bMap = BitmapFactory.decodeResource(getResources(), R.drawable.fp);
			fpView.setVisibility(View.VISIBLE);
			fpView.setImageBitmap(bMap);
			scanlineView.startAnimation(lineTranslate);

			c = 0;
			counter = 0;
		}

		if (checkAction2) {
			// --- Stop and release the touch sound and record the release time
			mpDot.stop();
			mpDot.release();
			t2 = System.currentTimeMillis();

			// --- Scanner state when user is not touching the screen
			bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.fp1);
			fpView.setVisibility(View.VISIBLE);
			fpView.setImageBitmap(bMap1);
			// --- Stop the scanning line animation; the listener is off meanwhile, so the end that
			// clearing reports is not taken for a pass
			lineTranslate.setAnimationListener(null);
			scanlineView.clearAnimation();
			lineTranslate.setAnimationListener(this);
			fpView.setVisibility(View.INVISIBLE);

			// --- Animation for center bg frame
			openFrameAnimation2.setVisible(false, true);
			openFrameAnimation2.start();

			// --- Verify counter and current user touch count if matched go for
			// unlock check else No
			c = counter;

			if (c == times) {
				check(1);
			} else if (c != times) {
				check(0);
			} 
		}
		return true; 
	}

	// Handles initialization
	private void initPref() {
		// Read on every resume so that settings changes apply the next time this screen shows;
		// times defaults to 3.
		times = sp.getInt("unlock_times", 3);
		homeDisabled = sp.getBoolean("cb_home", false);
		vibrateEnabled = sp.getBoolean("cb_vibrate", true);
		// tff is static and MaskedTextView reads it through getttf(), so its typeface depends on
		// this having run.
		tff = tf1 = Typeface.createFromAsset(getAssets(), "DF.TTF");
		tipShownEnabled = sp.getBoolean("cb_tipshow", true);

		// tipToast is only created when the tip flag is set, and check(0) shows it only under the
		// same flag.
		if (tipShownEnabled) {
			String tip = new StringBuilder(getString(R.string.tip_prefix))
					.append(" ").append(String.valueOf(times)).append(" ")
					.append(getString(R.string.tip_suffix)).toString();
			tipToast = Toast.makeText(this, tip, Toast.LENGTH_LONG);
		}
	}

	public String getstr() {
		return dstr;
	}

	public Typeface getttf() {

		return tff;
	}

	public void check(int chk) {
		if (chk == 1) {

			// --- If the count matches, the unlock animation is played

			Handler fpHandler = new Handler();
			// The opening frames start 2 s after release, and the thread below closes the activity
			// 5 s after release, so they play for about 3 s.
			fpHandler.postDelayed(new Runnable() {
				public void run() {

					fpView.setVisibility(View.INVISIBLE);
					centerbgView.setImageResource(R.anim.open_frame_animation);
					openFrameAnimation = (AnimationDrawable) centerbgView
							.getDrawable();
					openFrameAnimation.start();

				}

			}, 2000);

			// --- After 5 sec the activity is closed
			Thread t = new Thread() {
				public void run() {
					try {
						sleep(5000);

						finish();

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
		} else if (chk == 0) {
			// --- If count is not matched and finger does not recognised

			fpView.setVisibility(View.INVISIBLE);
			// fpView is hidden at once; the denied animation, the sound and the tip follow 2 s
			// later.
			handler.postDelayed(new Runnable() {
				public void run() {
					// --- After 2 seconds the access denied animation is shown and
					// the access denied sound is played
					fpView.setVisibility(View.VISIBLE);
					accessDeniedView.startAnimation(accessDeniedAlpha);
					// mpDenied is created once and reused across failures, so it is rewound before
					// each play.
					mpDenied.seekTo(0);
					mpDenied.start();
					if (tipShownEnabled) {
						tipToast.show();
					}

					// --- It is for display text animation
					MaskedTextView mtv = (MaskedTextView) findViewById(R.id.text);
					mtv.setVisibility(View.VISIBLE);

				}

			}, 2000);

		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key delivered to the activity is consumed, so back and the other keys cannot leave
		// the screen.
		return true;
	}

	// --- When animation end for scanning it reapplies the animations
	public void onAnimationEnd(Animation anim) {
		// Counts one pass of the scanning line and starts the next one; this loops until onTouch
		// clears the animation on release.
		counter += 1;

		scanlineView.startAnimation(lineTranslate);
		mpDot.start();

		if (vibrateEnabled) {
			vibrator.vibrate(30);
		}

	}

	public void onAnimationRepeat(Animation anim) {

	}

	public void onAnimationStart(Animation anim) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The denied step may still be pending; it would play the released sound.
		handler.removeCallbacksAndMessages(null);
		mpDenied.release();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Starting the view makes its gradient slide and keep redrawing.
		MaskedTextView mtv = (MaskedTextView) findViewById(R.id.text);
		mtv.setStart(true);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		initPref();

		// The system keyguard is disabled each time this screen resumes.
		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard(); 
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public String keywords() {
		return null;
	}

	@Override
	public String query() {
		return null;
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView arg0) {
		// The banner is only made visible here, after an ad has loaded.
		adview_banner.setVisibility(View.VISIBLE); 
	}

	@Override
	public void onFailedLoad(MobclixAdView arg0, int arg1) {
		
	}

	@Override
	public void onAdClick(MobclixAdView arg0) {
		
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) {
		
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView arg0, int arg1) {
		return false;
	}

}
