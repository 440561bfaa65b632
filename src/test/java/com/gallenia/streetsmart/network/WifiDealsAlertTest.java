/*
 * Robolectric tests of the background wifi deal alert and of the receivers around it.
 * scanAndHandle sets the WifiManager's scan results, fires WifiAlarmReceiver, checks that it
 * started WifiDownloadDealsList and delivers that intent to a freshly built service. The service
 * then queries the TestServer and may post a notification. Going by the assertions, only access
 * points stored in DBController count, the strongest known one is chosen, and its address is
 * removed from the database once notified. Further tests check that boot re-arms the six-hour
 * alarm and that NetworkUtil turns the active network into a sentence.
 */
package com.gallenia.streetsmart.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.TestServer;
import com.gallenia.streetsmart.activity.WifiListData;
import com.gallenia.streetsmart.model.DBController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiDealsAlertTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Its shadow records every notification posted, keyed by id.
	 */
	private final NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	private static ScanResult ap(String bssid, int level) {
		// The SSID is "shop" and the frequency is 2412 MHz; level is in dBm, so -40 is stronger
		// than -70.
		return ShadowScanResult.newInstance("shop", bssid, "", level, 2412);
	}

	/** Scans the given access points and lets the service handle the alarm's intent. */
	private WifiDownloadDealsList scanAndHandle(ScanResult... scan) throws Exception {
		// These are the scan results the service reads.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(scan));
		// An empty intent is enough; the receiver only starts the service.
		new WifiAlarmReceiver().onReceive(app, new Intent());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(WifiDownloadDealsList.class.getName(), service.getComponent().getClassName());
		// Delivers the intent as the system would, with flags 0 and start id 1; the work finishes
		// asynchronously, so callers poll.
		return Robolectric.buildIntentService(WifiDownloadDealsList.class, service).create().startCommand(0, 1).get();
	}

	@Test
	public void strongestKnownAccessPointIsNotifiedWithItsOfferImageThenForgotten() throws Exception {
		// The access point at -20 is strongest but not stored, so the known one at -40 (…:01) is
		// chosen.
		scanAndHandle(ap("0a:1b:2c:3d:4e:02", -70), ap("0a:1b:2c:3d:4e:01", -40), ap("ff:ff:ff:00:00:01", -20));
		TestServer.waitFor(() -> shadowOf(notifications).size() > 0);
		// The notification for retailer 12 is posted under id 12.
		Notification notification = shadowOf(notifications).getNotification(12);
		// This deal has an offer image, so the notification uses the custom layout.
		assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(WifiListData.class.getName(), open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("retailerid"));
		assertEquals("501", open.getStringExtra("mallid"));
		assertEquals("Commercial Street", open.getStringExtra("mallname"));
		// Address …:01 has been removed, while …:02 and …:03 remain.
		assertEquals(Arrays.asList("0a:1b:2c:3d:4e:02", "0a:1b:2c:3d:4e:03"), new DBController(app).getwifimacNAmes());
	}

	@Test
	public void plainNotificationWithoutImageAndNoneForUnknownAccessPoints() throws Exception {
		final WifiDownloadDealsList handled = scanAndHandle(ap("ff:ff:ff:00:00:01", -20));
		// The service stopping itself marks the end of handling when no notification is expected.
		TestServer.waitFor(() -> shadowOf(handled).isStoppedBySelf());
		assertEquals(0, shadowOf(notifications).size());
		// An unknown scan removes no stored address.
		assertEquals(3, new DBController(app).getwifimacNAmes().size());

		scanAndHandle(ap("0a:1b:2c:3d:4e:02", -70));
		TestServer.waitFor(() -> shadowOf(notifications).size() > 0);
		Notification notification = shadowOf(notifications).getNotification(11);
		// With no offer image, the notification uses the standard layout, so contentView is null.
		assertNull(notification.contentView);
		assertEquals("Checkout Offers @ Commercial Street", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Denim Co", notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void bootSetsTheAlarmAgain() {
		new WifiBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The boot receiver sets the same six-hour repeating alarm again.
		assertEquals(AlarmManager.INTERVAL_HALF_DAY / 2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().getIntervalMs());
		// setAlarm enabled the receiver, so the next boot reaches it
		assertTrue(app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)
				.stream().anyMatch(r -> r.activityInfo.name.equals(WifiBootReceiver.class.getName())));
	}

	@Test
	public void connectivityChangesAreReadAsASentence() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("Wifi enabled", NetworkUtil.getConnectivityStatusString(app));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("Mobile data enabled", NetworkUtil.getConnectivityStatusString(app));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("Not connected to Internet", NetworkUtil.getConnectivityStatusString(app));

		// The manifest must register NetworkChangeReceiver for CONNECTIVITY_ACTION.
		assertTrue(app.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0)
				.stream().anyMatch(r -> r.activityInfo.name.equals(NetworkChangeReceiver.class.getName())));
		// Called while no network is active; the test passes as long as it does not throw.
		new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
