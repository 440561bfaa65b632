/*
 * Shows four festive offer tiles, each of which opens DealsListView for one offer group and then
 * finishes the host activity. The tiles share category "6" and subcategory "107" and differ only
 * in title and brand_id, sent as strings. Resuming the fragment logs a screen view to the
 * application tracker.
 */
package com.gallenia.streetsmart.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.activity.DealsListView;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.SquareImageView;

public class DiwaliDhamakaFragment extends Fragment {
	private SquareImageView categoryImage1;
	private SquareImageView categoryImage2;
	private SquareImageView categoryImage3;
	private SquareImageView categoryImage4;

	/**
	 * Uses the same factory pattern as the other category fragments: an empty Bundle, set before
	 * attach, ready for arguments.
	 */
	public static DiwaliDhamakaFragment newInstance() {
		DiwaliDhamakaFragment fragmentStarter = new DiwaliDhamakaFragment();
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
		View rootView = inflater.inflate(R.layout.diwali_dhamaka, container, false);

		// The tiles are SquareImageView, so these ids must resolve to that class in
		// R.layout.diwali_dhamaka or the casts throw a ClassCastException.
		categoryImage1 = (SquareImageView) rootView.findViewById(R.id.ddcat1);
		categoryImage2 = (SquareImageView) rootView.findViewById(R.id.ddcat2);
		categoryImage3 = (SquareImageView) rootView.findViewById(R.id.ddcat3);
		categoryImage4 = (SquareImageView) rootView.findViewById(R.id.ddcat4);

		categoryImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				// CLEAR_TOP drops any activities above an existing DealsListView, so only one
				// deals list sits on top.
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Non-ASCII title text goes into the extra unchanged; Intent extras carry Java
				// strings, so no encoding step is needed.
				catIntent.putExtra("Title", "Offer Below ₹ 399");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "107");
				catIntent.putExtra("brand_id", "1334");

				startActivity(catIntent);
				// The host activity is finished right after the launch, so Back from the list
				// skips this screen.
				getActivity().finish();

			}
		});
		categoryImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Offer Below ₹ 699");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "107");
				catIntent.putExtra("brand_id", "1335");

				startActivity(catIntent);
				getActivity().finish();

			}
		});
		categoryImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Denim @ Best Prices");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "107");
				catIntent.putExtra("brand_id", "1336");

				startActivity(catIntent);
				getActivity().finish();

			}
		});
		categoryImage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
				catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Buy 1 Get 1 Free");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "107");
				catIntent.putExtra("brand_id", "1337");

				startActivity(catIntent);
				getActivity().finish();

			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tracker records this string as the screen name, not the class name.
		StreetSmartApplication.getInstance().trackScreenView("Diwali Fragment");

	}

}
