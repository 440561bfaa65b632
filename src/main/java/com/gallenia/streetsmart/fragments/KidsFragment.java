/*
 * Shows a kids category screen with two tappable images. Each tap opens DealsListView with a fixed
 * title, category, subcategory and brand id, then finishes the host activity. The fragment also
 * holds sendData, a Volley request builder that pairs caller-given ids with fixed ones and reads
 * an order_id from each element of the JSON array reply. It reports a screen view to the
 * application each time it resumes.
 */
package com.gallenia.streetsmart.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.activity.DealsListView;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.MyVolley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KidsFragment extends Fragment {

	private ImageView categoryImage1,categoryImage2;
	
	/**
	 * Creates the fragment with an empty argument bundle; nothing is passed in, so every id the
	 * screen sends is fixed in the click handlers below.
	 */
	public static KidsFragment newInstance() {
		KidsFragment fragmentStarter = new KidsFragment();
		Bundle args = new Bundle();
		
		fragmentStarter.setArguments(args);
		return fragmentStarter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.kids, container, false);
	
		
		// Both ids must exist in R.layout.kids; a missing one leaves null here, and the
		// setOnClickListener call below then throws.
		categoryImage1=(ImageView)rootView.findViewById(R.id.kidscat1);
		categoryImage2=(ImageView)rootView.findViewById(R.id.kidscat2);
		
categoryImage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Extras go in as Strings, so DealsListView must read them with getStringExtra.
				// This image sends Title "Clothing", category "6", subcategory "4" and brand
				// "1313".
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        // CLEAR_TOP drops any activities above an existing DealsListView in the task
		        // instead of stacking another copy on top.
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Clothing");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "4");
				catIntent.putExtra("brand_id", "1313");
				startActivity(catIntent);
				// Finishing the host after the start means Back from the deals list does not
				// return to this screen.
				getActivity().finish();
			}
		});
		

		categoryImage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same route as the first image; only Title "Footwear" and brand "1315" differ, so
				// brand_id is what tells the two apart.
				Intent catIntent = new Intent(getActivity(), DealsListView.class);
		        catIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				catIntent.putExtra("Title", "Footwear");
				catIntent.putExtra("category_id", "6");
				catIntent.putExtra("subcategory_id", "4");
				catIntent.putExtra("brand_id", "1315");
				startActivity(catIntent);
				getActivity().finish();
				
			}
		});
		
		return rootView;
	}
	
	private void sendData(String category_id, String subcategory_id) {

		RequestQueue queue = MyVolley.getRequestQueue();
		JsonArrayRequest myReq = new JsonArrayRequest(
				"http://203.0.113.1/rhtapi/prod/foodorder",
				createMyReqSuccessListener(),
				createMyReqErrorListener()) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley calls getParams for the request's parameters. Category and subcategory
				// come from the sendData arguments, while area, sort, city and user are fixed
				// strings.
				Map<String, String> m = new HashMap<String, String>();
				m.put("category_id", category_id);
				m.put("subcategory_id", subcategory_id);
				m.put("area_id", "674");
				m.put("sort", "4");
				m.put("city_id", "2");
				m.put("user_id", "1857");
				return m;
			}

			JSONObject jsonObject = new JSONObject();

		};

		queue.add(myReq);

	}
	
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
	}
	
	private Response.Listener<JSONArray> createMyReqSuccessListener() {
		return new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				try {
					for (int i = 0; i < response.length(); i++) {
						// A non-object element or a missing order_id key throws, is caught below,
						// and ends the loop at that element, leaving later ones unread.
						JSONObject jsonobject = (JSONObject) response.get(i);
						String order_id = jsonobject.getString("order_id");

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
	}
	

	public void start() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen logs another view.
		StreetSmartApplication.getInstance().trackScreenView("Kids Fragment");
	}

}
