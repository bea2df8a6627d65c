/*
 * Drives the scanner activity under Robolectric. Each test stores the settings it needs and opens
 * the activity. It then plays a touch on the print while stepping the scanning line's animation by
 * hand, and checks sounds, vibration, drawables, toasts and finishing. Time after release is
 * mostly advanced by idling the paused main looper, so steps posted there fire at exact offsets
 * such as 2000 ms.
 */
package com.taldatro.finger_security_scanner;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FingerActTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The create listener appends every player the activity creates here, in creation order, so
	 * tests can pick out the ones built from a given raw sound.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void sounds() {
		// The shadow player needs media info for each source it is given. Both raw sounds get a
		// 5000 ms duration and no preparation delay, keyed by the android.resource URI of each raw
		// id.
		for (int raw : new int[] { R.raw.dot, R.raw.denied }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ app.getPackageName() + "/" + raw), new MediaInfo(5000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Stores the scanner's settings as the settings screen does, then opens the scanner. */
	private FingerAct open(int times, boolean vibrateAndTip) {
		// commit writes synchronously, so both values are stored before setup runs the activity's
		// onCreate. The one boolean feeds both the vibrate and the tip settings.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("unlock_times", times)
				.putBoolean("cb_vibrate", vibrateAndTip).putBoolean("cb_tipshow", vibrateAndTip).commit();
		return Robolectric.buildActivity(FingerAct.class).setup().get();
	}

	/** Holds a finger on the print while the line passes over it, then releases it. */
	private void scan(FingerAct act, int passes) {
		View fp = act.findViewById(R.id.fp);
		View line = act.findViewById(R.id.scanning_line);
		// After ACTION_DOWN the line must already carry an animation, because the loop below reads
		// it without a null check.
		fp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Stands in for the host's animation: each pass of the line starts on its first frame, and
		// all but the one under way at release end.
		for (int i = 0; i <= passes; i++) {
			// For passes = 5 the loop asks for a transformation six times and calls onAnimationEnd
			// five times, so passes counts the completed passes before release.
			if (i > 0) {
				act.onAnimationEnd(null);
			}
			// Asking for a transformation at the current time starts the animation, which sends
			// its start callback to the activity.
			line.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(),
					new Transformation());
		}
		fp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void scannerShowsTodaysDate() {
		FingerAct act = open(3, true);
		assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()),
				((TextView) act.findViewById(R.id.display_text)).getText().toString());
		assertNotNull(shadowOf(app.getSystemService(TelephonyManager.class)).getListener());
	}

	@Test
	public void releaseAfterTheSetPassesOpensThenFinishes() throws Exception {
		FingerAct act = open(5, true);
		ImageView center = act.findViewById(R.id.center_bg);
		scan(act, 5);
		long released = System.currentTimeMillis();
		for (MediaPlayer player : players) {
			if (shadowOf(player).getSourceResId() == R.raw.dot) {
				assertEquals(State.END, shadowOf(player).getState());
			}
		}
		Drawable processing = center.getDrawable();
		// The processing drawable must still show 1 ms before the 2000 ms mark and be replaced
		// exactly at it.
		ShadowLooper.idleMainLooper(1999, MILLISECONDS);
		assertSame(processing, center.getDrawable());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		AnimationDrawable opening = (AnimationDrawable) center.getDrawable();
		// The 19 frames single out the opening animation among the activity's drawables.
		assertEquals(19, opening.getNumberOfFrames());
		assertTrue(opening.isRunning());
		assertFalse(act.isFinishing());
		// Sleeps on the wall clock until 5.5 s after release, so the finish is checked in real
		// time rather than on the idled looper.
		Thread.sleep(released + 5500 - System.currentTimeMillis());
		assertTrue(act.isFinishing());
	}

	@Test
	public void releaseOnAWrongCountDeniesAndTellsTheTip() {
		FingerAct act = open(5, true);
		scan(act, 4);
		// With 5 set and only 4 passes, the device vibrates for 30 ms; getMilliseconds reports the
		// length of the last vibration.
		assertEquals(30, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		View prompt = act.findViewById(R.id.text);
		assertEquals(View.INVISIBLE, prompt.getVisibility());
		// The denial animation, the sound, the visible prompt and the tip all wait for the 2000 ms
		// step.
		ShadowLooper.idleMainLooper(2000, MILLISECONDS);
		assertFalse(shadowOf((View) act.findViewById(R.id.access_denied)).getAnimations().isEmpty());
		MediaPlayer denied = players.stream().filter(p -> shadowOf(p).getSourceResId() == R.raw.denied)
				.findFirst().get();
		assertTrue(denied.isPlaying());
		assertEquals(View.VISIBLE, prompt.getVisibility());
		// The tip puts the set count, 5, between two string resources.
		assertEquals(act.getString(R.string.tip_prefix) + " 5 " + act.getString(R.string.tip_suffix),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noVibrationNorTipWhenTheyAreOff() {
		FingerAct act = open(5, false);
		scan(act, 4);
		// With both flags off nothing vibrates, and no toast appears even after the 2000 ms step.
		assertEquals(0, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		ShadowLooper.idleMainLooper(2000, MILLISECONDS);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backKeyDoesNotLeaveTheScanner() {
		FingerAct act = open(3, true);
		// Both key down and key up are sent, since a back press completes on key up.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(act.isFinishing());
	}
}
