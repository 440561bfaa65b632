/*
 * Builds the home screen with three actions: browse deals, call a support number, and upload a
 * bill photo. The deals action reads a saved location from the LocationCheck preferences. If one
 * is saved, it opens CategoriesActivity with it; if not, it opens the location picker. The call
 * action asks for confirmation in a dialog before dialing directly. Each resume reports a screen
 * view to the application tracker.
 */
package com.gallenia.streetsmart.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.activity.CategoriesActivity;
import com.gallenia.streetsmart.activity.LocationListPopUp;
import com.gallenia.streetsmart.activity.PhotoIntentActivity;
import com.gallenia.streetsmart.app.StreetSmartApplication;

/**
 * Uses android.app.Fragment rather than the support Fragment that the category fragments use, so
 * it must be hosted through the framework fragment manager.
 */
public class HomeFragment extends Fragment {
	TextView textView, textView2, textView3, textview4;
	LinearLayout dealOffers, uploadbill, callph;
	private Context context;
	private ImageView homealpha;
	View rootView;
	String location;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {


		// Kept in a field because the deals click listener later reads its context to open the
		// preferences.
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		context = rootView.getContext();


		textView2 = (TextView) rootView.findViewById(R.id.textView2);
		textView3 = (TextView) rootView.findViewById(R.id.textView3);	
		textview4 = (TextView) rootView.findViewById(R.id.textView4);
		dealOffers = (LinearLayout) rootView.findViewById(R.id.dealOffers);
		uploadbill = (LinearLayout) rootView.findViewById(R.id.uploadbill);
		callph = (LinearLayout) rootView.findViewById(R.id.callph);
		homealpha = (ImageView) rootView.findViewById(R.id.homealpha);
		// Hidden every time the view is created, whatever the layout sets.
		homealpha.setVisibility(View.GONE);

		dealOffers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A saved "Location" sends the user straight to categories; null opens the
				// location picker first.
				SharedPreferences LocationCheckPreferences = rootView.getContext().getSharedPreferences("LocationCheck", Context.MODE_PRIVATE);
				String restoredLocation = LocationCheckPreferences.getString("Location", null);
				if (restoredLocation != null) {
					Intent categoriesIntent=new Intent(getActivity(),CategoriesActivity.class);
					categoriesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The saved name travels as LocationName, so categories open for that location
					// without asking again.
					categoriesIntent.putExtra("LocationName",restoredLocation);
					startActivity(categoriesIntent);
				}else {
					Intent locationIntent = new Intent(getActivity(), LocationListPopUp.class);
					locationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(locationIntent);
				}


			}
		});
		callph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				// The title shows the number in local form; the Call button dials it with an
				// international prefix.
				alertDialogBuilder.setTitle("Giv a miss call or whatsapp to 5550100123");
				alertDialogBuilder.setIcon(R.drawable.callgosmall);
				alertDialogBuilder.setPositiveButton("Call",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ACTION_CALL dials without showing the dialer and needs the
								// CALL_PHONE permission; without it, startActivity throws a
								// SecurityException.
								Intent myIntent = new Intent(Intent.ACTION_CALL);
								String phNum = "tel:+915550100123";
								myIntent.setData(Uri.parse(phNum));
								startActivity(myIntent);
							}
						});

				// Cancel only closes the dialog; nothing is dialed.
				alertDialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();


			}
		});
		uploadbill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent photoIntent = new Intent(getActivity(), PhotoIntentActivity.class);
				// Clears the activities above an existing PhotoIntentActivity, so repeated taps do
				// not stack capture screens.
				photoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(photoIntent);

			}
		});



		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		StreetSmartApplication.getInstance().trackScreenView("Home Fragment");
	}



}
