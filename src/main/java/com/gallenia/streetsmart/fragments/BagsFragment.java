/*
 * Shows four bag category tiles. Tapping one opens DealsListView filtered by title, category_id,
 * subcategory_id and brand_id, then closes the host activity so the deals list takes its place.
 * The tiles share category "6" and subcategory "100" and differ only in title and brand_id, all
 * passed as strings. Each time the fragment resumes, it reports a screen view to the application's
 * tracker.
 */
package com.gallenia.streetsmart.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.activity.DealsListView;
import com.gallenia.streetsmart.app.StreetSmartApplication;

public class BagsFragment extends Fragment {
	private ImageView categoryImage1;
	private ImageView categoryImage2;
	private ImageView categoryImage3;
	private ImageView categoryImage4;

	/**
	 * Attaches an empty argument Bundle; arguments must be set before the fragment is attached, so
	 * any that are added belong here.
	 */
	public static BagsFragment newInstance() {
		BagsFragment fragmentStarter = new BagsFragment();
		Bundle args = new Bundle();

		fragmentStarter.setArguments(args);
		return fragmentStarter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bags, container, false);

		// Each id must be an ImageView in R.layout.bags; a missing one returns null, and the
		// setOnClickListener call below then throws.
		categoryImage1 = (ImageView) rootView.findViewById(R.id.bagcat1);
		categoryImage2 = (ImageView) rootView.findViewById(R.id.bagcat2);
		categoryImage3 = (ImageView) rootView.findViewById(R.id.bagcat3);
		categoryImage4 = (ImageView) rootView.findViewById(R.id.bagcat4);

		categoryImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				// Removes the activities above an existing DealsListView in the task, so deal
				// lists do not pile up on the back stack.
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Sling Bags");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "100");
				catIntent.putExtra("brand_id", "1326");
				startActivity(catIntent);
				// Finishing after startActivity means Back from the deals list does not return to
				// this screen's activity.
				getActivity().finish();

			}
		});
		categoryImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Clutches");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "100");
				catIntent.putExtra("brand_id", "1327");
				startActivity(catIntent);
				getActivity().finish();

			}
		});
		categoryImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Hand Bags");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "100");
				catIntent.putExtra("brand_id", "1328");
				startActivity(catIntent);
				getActivity().finish();

			}
		});
		categoryImage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Bag Packs");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "100");
				catIntent.putExtra("brand_id", "1329");
				startActivity(catIntent);
				getActivity().finish();

			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this fragment counts as a new screen view.
		StreetSmartApplication.getInstance().trackScreenView("Bags Fragment");

	}

}
