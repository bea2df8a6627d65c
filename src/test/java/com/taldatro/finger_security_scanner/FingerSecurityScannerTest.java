/*
 * Checks the settings activity and what it wires up: launching it from the package's launcher
 * intent, its five preference rows, its options menu intents, and the Ser service its enable box
 * starts and stops. It also checks the boot receiver declared in the manifest. Ser is driven
 * directly through a service controller, so broadcasts sent to the application reach its receiver
 * once the main looper is idled.
 */
package com.taldatro.finger_security_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SeekBarPreference;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FingerSecurityScannerTest {

	/** Opens the settings screen as a tap on the launcher icon does. */
	static Activity launch() throws Exception {
		// Resolves the launcher activity from the manifest instead of naming it, so the test
		// follows whatever activity a launcher would open. asSubclass throws if that class is not
		// an Activity.
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The launch intent is passed in so the activity sees the same intent a launcher tap
		// delivers.
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	@Test
	public void settingsOpenFromLauncherAndStoreUnlockTimesAsInt() throws Exception {
		FingerSecurityScanner settings = (FingerSecurityScanner) launch();
		// Index 4 is the fifth and last row.
		assertEquals(5, settings.getListView().getCount());
		assertEquals(settings.getString(R.string.help),
				((Preference) settings.getListView().getItemAtPosition(4)).getSummary());

		((SeekBarPreference) settings.findPreference("unlock_times")).setProgress(5);
		// Reading with getInt proves the value was written as an int; the default 3 is returned
		// only when the key is missing.
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(settings).getInt("unlock_times", 3));
	}

	@Test
	public void menuItemsSendTheirIntents() throws Exception {
		Activity settings = launch();
		// Each item is picked as the options menu that fmenu inflates does it.
		Window window = settings.getWindow();
		// getNextStartedActivity hands back started intents oldest first, so each check matches
		// the pick just before it.
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.rate, 0);
		assertEquals("https://market.android.com/details?id=com.taldatro.finger_security_scanner",
				shadowOf(settings).getNextStartedActivity().getDataString());
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.more, 0);
		assertEquals("https://market.android.com/search?q=sample+studio",
				shadowOf(settings).getNextStartedActivity().getDataString());
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.feedback, 0);
		// Feedback is wrapped in a chooser whose EXTRA_INTENT holds the send intent.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for Finger Security Scanner", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Insert your feedback", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void enableStartsSerWhoseReceiverBringsUpTheScannerWhenTheScreenGoesOff() throws Exception {
		FingerSecurityScanner settings = (FingerSecurityScanner) launch();
		Application app = RuntimeEnvironment.getApplication();
		// cb_enable is the first row of the list: a click checks it, the next unchecks it.
		settings.getListView().performItemClick(null, 0, 0);
		assertTrue(((CheckBoxPreference) settings.findPreference("cb_enable")).isChecked());
		// The intent the settings screen started is kept to build the service below.
		Intent started = shadowOf(settings).getNextStartedService();
		assertEquals(Ser.class.getName(), started.getComponent().getClassName());
		settings.getListView().performItemClick(null, 0, 0);
		assertEquals(Ser.class.getName(),
				shadowOf(settings).getNextStoppedService().getComponent().getClassName());

		// Only create runs, which is where Ser registers its receiver; the broadcast path does not
		// need onStartCommand.
		ServiceController<Ser> ser = Robolectric.buildService(Ser.class, started).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// The broadcast reaches the receiver only once the main looper is idled.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent scanner = shadowOf(app).getNextStartedActivity();
		assertEquals(FingerAct.class.getName(), scanner.getComponent().getClassName());
		// NEW_TASK is required because the activity is started from a receiver's context, not from
		// an activity.
		assertTrue((scanner.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Destroying the service unregisters the receiver, so the next screen-off broadcast must
		// start nothing.
		ser.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootCompletedReachesBootReceiver() {
		// get(0) takes the first receiver that the package manager resolves for the boot
		// broadcast, and it throws if nothing matches.
		assertEquals(BootReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);
	}
}
