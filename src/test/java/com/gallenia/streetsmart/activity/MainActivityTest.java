/*
 * Robolectric tests that start the app from its launcher intent and check the home screen, the
 * deal-offers flow and the help-line call. launch() resolves the package's launch intent, checks
 * that it names MainActivity, runs the activity through its full lifecycle and drains the main
 * looper so work posted during startup has run. Every activity started by any screen is recorded
 * on the one shadow Application. nextStarted() takes those intents off in the order they were
 * started, so each test reads them in sequence. Launching also arms a repeating alarm to
 * WifiAlarmReceiver and enables WifiBootReceiver, which the first test checks.
 */
package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.network.WifiAlarmReceiver;
import com.gallenia.streetsmart.network.WifiBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The shared Application whose shadow records intents started by MainActivity,
	 * LocationListPopUp and CategoriesActivity alike.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry stops pointing at MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Runs tasks posted to the main thread during setup, so the alarm and views are in place
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private Intent nextStarted() {
		// Removes and returns the oldest unread started intent, or null when none is left; calling
		// it twice never returns the same intent.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startShowsHomeAndArmsWifiAlarm() {
		MainActivity main = launch();
		assertEquals("Deal offers", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
		assertEquals("Upload bill", ((TextView) main.findViewById(R.id.textView3)).getText().toString());
		assertEquals("Call", ((TextView) main.findViewById(R.id.textView4)).getText().toString());

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// INTERVAL_HALF_DAY is twelve hours, so the alarm repeats every six hours.
		assertEquals(AlarmManager.INTERVAL_HALF_DAY / 2, alarm.getIntervalMs());
		// The alarm's PendingIntent must be aimed at WifiAlarmReceiver, which later starts the
		// deal download service.
		assertEquals(WifiAlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Enabling the boot receiver lets the alarm be set again after a reboot;
		// WifiDealsAlertTest covers that path.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, WifiBootReceiver.class)));
	}

	@Test
	public void dealOffersAsksForLocationOnceThenOpensCategories() {
		MainActivity main = launch();
		main.findViewById(R.id.dealOffers).performClick();
		// With no location saved yet, the first tap opens the location picker instead of the
		// categories.
		Intent picker = nextStarted();
		assertEquals(LocationListPopUp.class.getName(), picker.getComponent().getClassName());

		LocationListPopUp popUp = Robolectric.buildActivity(LocationListPopUp.class, picker).setup().get();
		ListView list = (ListView) popUp.findViewById(R.id.listView);
		// Row 0 is "Commercial Street"; the picker must pass it on as the LocationName extra,
		// store it and finish.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent categories = nextStarted();
		assertEquals(CategoriesActivity.class.getName(), categories.getComponent().getClassName());
		assertEquals("Commercial Street", categories.getStringExtra("LocationName"));
		// Mode 0 is MODE_PRIVATE; the picker stores the choice under the key "Location" in the
		// "LocationCheck" preferences.
		assertEquals("Commercial Street", app.getSharedPreferences("LocationCheck", 0).getString("Location", null));
		assertTrue(popUp.isFinishing());

		CategoriesActivity opened = Robolectric.buildActivity(CategoriesActivity.class, categories).setup().get();
		TextView title = (TextView) opened.getSupportActionBar().getCustomView().findViewById(R.id.title);
		assertEquals("Commercial Street", title.getText().toString());

		// The second tap reads the saved location and goes straight to CategoriesActivity without
		// showing the picker.
		main.findViewById(R.id.dealOffers).performClick();
		Intent direct = nextStarted();
		assertEquals(CategoriesActivity.class.getName(), direct.getComponent().getClassName());
		assertEquals("Commercial Street", direct.getStringExtra("LocationName"));
	}

	@Test
	public void homeCallDialsTheHelpLine() {
		MainActivity main = launch();
		main.findViewById(R.id.callph).performClick();
		// The call button first asks for confirmation; the positive button places the call.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The call intent is started from a posted task, so the looper must be drained before it
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+915550100123", call.getDataString());
	}
}
