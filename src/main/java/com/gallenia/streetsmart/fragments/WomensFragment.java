/*
 * Shows a women's category screen of nine tappable images. In onCreateView each image gets a
 * handler that opens DealsListView with its own Title and brand_id under the shared category "6"
 * and subcategory "2", then finishes the host activity. The handlers differ only in those two
 * extras. Several titles also appear on the men's screen, and there the subcategory and brand
 * differ. Each resume reports the screen name to the application for tracking.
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

public class WomensFragment extends Fragment {

	private ImageView categoryImage1,categoryImage2,categoryImage3,categoryImage4,categoryImage5,categoryImage6,categoryImage7,categoryImage8,categoryImage9;
	
	/**
	 * Returns a new fragment with an empty argument bundle; the screen reads no arguments, and all
	 * its ids are fixed below.
	 */
	public static WomensFragment newInstance() {
		WomensFragment fragmentStarter = new WomensFragment();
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
		// The layout must define womencat1 through womencat9; findViewById returns null for any
		// missing id, and its setOnClickListener call then throws.
		View rootView = inflater.inflate(R.layout.women, container, false);
	
		
		categoryImage1=(ImageView)rootView.findViewById(R.id.womencat1);
		categoryImage2=(ImageView)rootView.findViewById(R.id.womencat2);
		categoryImage3=(ImageView)rootView.findViewById(R.id.womencat3);
		categoryImage4=(ImageView)rootView.findViewById(R.id.womencat4);
		categoryImage5=(ImageView)rootView.findViewById(R.id.womencat5);
		categoryImage6=(ImageView)rootView.findViewById(R.id.womencat6);
		categoryImage7=(ImageView)rootView.findViewById(R.id.womencat7);
		categoryImage8=(ImageView)rootView.findViewById(R.id.womencat8);
		categoryImage9=(ImageView)rootView.findViewById(R.id.womencat9);
		
		categoryImage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Extras are Strings, so DealsListView must use getStringExtra. Tapping womencat1
				// sends Title "Sarees", category "6", subcategory "2" and brand "1321".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        // CLEAR_TOP removes activities above an existing DealsListView in the task instead
		        // of stacking another copy.
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Sarees");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1321");
				startActivity(catIntent);
				// Finishing the host activity after the start keeps Back from the deals list from
				// returning to this screen.
				getActivity().finish();
			}
		});
		

		categoryImage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same route with Title "Kurthis" and brand "1319".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Kurthis");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1319");
				startActivity(catIntent);
				getActivity().finish();
				
			}
		});
		
		categoryImage3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "Tops" with brand "1306".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Tops");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1306");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		
		categoryImage4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "Dresses" with brand "1312".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Dresses");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1312");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		categoryImage5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "Shirts" matches the first men's image, but this handler sends subcategory
				// "2" and brand "1308" instead of "1" and "1307", so listings stay separate.
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Shirts");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1308");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		categoryImage6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "T-shirts" with brand "1309"; the men's screen uses the same title with
				// brand "1305".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "T-shirts");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1309");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		categoryImage7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "Denim Jacket" with brand "1310".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Denim Jacket");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1310");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		categoryImage8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "Bottom Wear" with brand "1323"; the men's handler with this title sends
				// "1322".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Bottom Wear");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1323");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		
		categoryImage9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title "Accessories" with brand "1338", the last of the nine handlers, all under
				// subcategory "2".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Accessories");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "2");
				catIntent.putExtra("brand_id", "1338");
				startActivity(catIntent);
				getActivity().finish();
			}
		});
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen records another view.
		StreetSmartApplication.getInstance().trackScreenView("Womens Fragment");
	}

}
