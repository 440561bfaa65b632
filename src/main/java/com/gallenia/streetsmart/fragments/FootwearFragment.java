/*
 * Shows two footwear tiles, for men and women. Each opens DealsListView with category "6",
 * subcategory "92" and its own brand_id, then finishes the host activity. A screen view is
 * reported on each resume.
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

public class FootwearFragment extends Fragment {
	private ImageView categoryImage1;
	private ImageView categoryImage2;

	public static FootwearFragment newInstance() {
		FootwearFragment fragmentStarter = new FootwearFragment();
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
		View rootView = inflater.inflate(R.layout.footwear, container, false);

		// Both ids must exist as ImageViews in R.layout.footwear, or the listener calls below
		// fail.
		categoryImage1 = (ImageView) rootView.findViewById(R.id.footcat1);
		categoryImage2 = (ImageView) rootView.findViewById(R.id.footcat2);

		categoryImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				// Clears the activities above an existing DealsListView, so a fresh list replaces
				// it.
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Men's Footwear");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "92");
				catIntent.putExtra("brand_id", "1324");

				startActivity(catIntent);
				// Called after startActivity, so the new list is launched before this screen's
				// activity closes and Back skips this screen.
				getActivity().finish();

			}
		});
		categoryImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Women's Footwear");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "92");
				catIntent.putExtra("brand_id", "1325");

				startActivity(catIntent);
				getActivity().finish();

			}
		});

		return rootView;
	}

	/**
	 * This is not a lifecycle override: the framework never calls start(), and calling it runs
	 * Fragment.onStart directly, outside the normal lifecycle order.
	 */
	public void start() {

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reported on every resume, including returns from other screens.
		StreetSmartApplication.getInstance().trackScreenView("Footware Fragment");

	}

}
