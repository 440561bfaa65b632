/*
 * Shows HomeFragment in the content area and sets the Wi-Fi deals alarm through WifiAlarmReceiver
 * each time onCreate runs.
 */
package com.gallenia.streetsmart.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gallenia.streetsmart.fragments.HomeFragment;
import com.gallenia.streetsmart.network.WifiAlarmReceiver;

/**
 * The launcher: shows HomeFragment and arms the Wi-Fi deals alarm.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the FragmentManager is restoring the earlier fragment, so adding
		// one here would stack a second HomeFragment.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
		}
		new WifiAlarmReceiver().setAlarm(this);
	}
}
