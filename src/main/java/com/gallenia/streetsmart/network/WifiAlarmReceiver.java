/*
 * Starts the deals download service from a repeating wakeup alarm. setAlarm registers a broadcast
 * back to this receiver and enables WifiBootReceiver. onReceive turns each alarm broadcast into a
 * wakeful start of WifiDownloadDealsList.
 */
package com.gallenia.streetsmart.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

public class WifiAlarmReceiver extends WakefulBroadcastReceiver {
	private AlarmManager alarmMgr;
	private PendingIntent alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service1 = new Intent(context, WifiDownloadDealsList.class);
		// startWakefulService holds a wake lock while the service is started, so the device is not
		// put back to sleep before onHandleIntent runs.
		startWakefulService(context, service1);
	}

	public void setAlarm(Context context) {

		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, WifiAlarmReceiver.class);
		// Request code 0 and no flags give the same PendingIntent on each call, so calling
		// setAlarm again replaces the alarm instead of adding another.
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		// Repeat roughly every six hours
		alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, AlarmManager.INTERVAL_HALF_DAY / 2, alarmIntent);

		// Enable WifiBootReceiver
		ComponentName receiver = new ComponentName(context, WifiBootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

}
