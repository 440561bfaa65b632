/*
 * Shows a men's category screen of five tappable images. In onCreateView each one is wired to open
 * DealsListView with its own title and brand id under the shared category "6" and subcategory "1",
 * then finish the host activity. The five handlers differ only in the Title and brand_id extras.
 * Each resume reports the screen name to the application for tracking.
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

public class MensFragment extends Fragment {

	private ImageView categoryImage1,categoryImage2,categoryImage3,categoryImage4,categoryImage5;
	
	/**
	 * Returns a fresh fragment with an empty argument bundle; no part of this screen depends on
	 * arguments.
	 */
	public static MensFragment newInstance() {
		MensFragment fragmentStarter = new MensFragment();
		Bundle args = new Bundle();
		
		fragmentStarter.setArguments(args);
		return fragmentStarter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mens, container, false);
	
		// All five ids must be present in R.layout.mens; a missing one leaves a null field, and
		// the matching setOnClickListener call throws.
		categoryImage1=(ImageView)rootView.findViewById(R.id.mencat1);
		categoryImage2=(ImageView)rootView.findViewById(R.id.mencat2);
		categoryImage3=(ImageView)rootView.findViewById(R.id.mencat3);
		categoryImage4=(ImageView)rootView.findViewById(R.id.mencat4);
		categoryImage5=(ImageView)rootView.findViewById(R.id.mencat5);
		
		categoryImage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Extras are Strings, so the receiver reads them with getStringExtra. Tapping
				// mencat1 sends Title "Shirts", category "6", subcategory "1" and brand "1307".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        // CLEAR_TOP removes activities above an existing DealsListView in the task instead
		        // of adding another copy on top.
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Shirts");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "1");
				catIntent.putExtra("brand_id", "1307");
				startActivity(catIntent);
				// The host activity is finished so that Back from the deals list skips this
				// screen.
				getActivity().finish();
			}
		});
		

		categoryImage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same route as the first image; only Title "T-shirts" and brand "1305" change.
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "T-shirts");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "1");
				catIntent.putExtra("brand_id", "1305");
				startActivity(catIntent);
				getActivity().finish();
				
			}
		});
		
		categoryImage3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Title "Jacket" with brand "1330"; category and subcategory match the other
				// handlers.
				catIntent.putExtra("Title", "Jacket");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "1");
				catIntent.putExtra("brand_id", "1330");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		
		categoryImage4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The women's screen also uses Title "Bottom Wear" but with subcategory "2" and a
				// different brand, so the title alone does not identify the listing.
				catIntent.putExtra("Title", "Bottom Wear");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "1");
				catIntent.putExtra("brand_id", "1322");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		categoryImage5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Title "Accessories" with brand "1317"; this is the last of the five handlers,
				// all under subcategory "1".
				catIntent.putExtra("Title", "Accessories");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "1");
				catIntent.putExtra("brand_id", "1317");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fires on each resume, so returning to this screen counts as another view.
		StreetSmartApplication.getInstance().trackScreenView("Mens Fragment");
	}

}
