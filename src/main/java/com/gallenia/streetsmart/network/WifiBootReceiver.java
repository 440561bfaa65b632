package com.gallenia.streetsmart.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the Wi-Fi deals alarm again after the device boots; WifiAlarmReceiver.setAlarm enables it.
 */
public class WifiBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		new WifiAlarmReceiver().setAlarm(context);
	}
}
