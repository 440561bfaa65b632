/*
 * Shows a confirmation screen after a bill upload. The shared title bar layout goes into the
 * action bar with its drop-down arrow hidden and a fixed heading, and the home button returns to
 * MainActivity. Any exception during setup, such as a missing action bar, is reported through the
 * application's exception tracking instead of crashing the screen, and the steps after it,
 * including the button listener, are skipped.
 */
package com.gallenia.streetsmart.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.ButtonText;

public class BillUploadSuccessful extends Activity {
	private ButtonText home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_upload_res);

		try {
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);

			LayoutInflater factory = LayoutInflater.from(this);
			final View v = factory.inflate(R.layout.titleview, null);

			ImageView arrow = (ImageView) v.findViewById(R.id.imageDown);
			arrow.setVisibility(View.GONE);
			getActionBar().setCustomView(v);

			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText("Congratulations!");

			ActionBar ab = getActionBar();
			assert ab != null;
			ab.show();
			getActionBar().setCustomView(v);
			
			home = (ButtonText) findViewById(R.id.home);
			home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent homeIntent = new Intent(BillUploadSuccessful.this, MainActivity.class);
					startActivity(homeIntent);
					// Finishing after starting MainActivity removes this screen from the back
					// stack, so Back from the home screen does not come here again.
					BillUploadSuccessful.this.finish();
					
				}
			});
		} catch (Exception e) {

			StreetSmartApplication.getInstance().trackException(e);

		}
	}

}
