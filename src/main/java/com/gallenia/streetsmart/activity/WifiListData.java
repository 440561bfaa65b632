/*
 * Lists the Wi-Fi deals of one retailer at one mall. onCreate reads retailerid, mallid and
 * mallname from the starting intent, shows the mall name as the custom action bar title and calls
 * getDeals. getDeals posts retailer_id and mall_id to the server's wifideals path, turns each
 * object of the returned JSON array into a WifiDealList, and then sets the adapter over wifiDeals.
 * A tap puts that deal's id in the static Deal_id and starts DisplayDealActivity with no extras.
 */
package com.gallenia.streetsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.adapter.WifiDealPageAdapter;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.MyVolley;
import com.gallenia.streetsmart.model.WifiDealList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opened from the Wi-Fi notification: the deals of one retailer at one mall. A tap opens
 * DisplayDealActivity for that deal.
 */
public class WifiListData extends Activity {
	/**
	 * Public and static, so other classes can read it and every instance writes the same value.
	 * Each tap overwrites it before DisplayDealActivity starts.
	 */
	public static String Deal_id;
	ListView listView;
	/**
	 * The adapter is built over this list, so a list position is also an index into it.
	 */
	ArrayList<WifiDealList> wifiDeals = new ArrayList<WifiDealList>();
	String retailerid, mallid, mallname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busstoplist);
		try {
			// If the intent has no extras, getExtras returns null and the NullPointerException
			// goes to the catch below. In that case getDeals never runs.
			Bundle extras = getIntent().getExtras();
			retailerid = extras.getString("retailerid");
			mallid = extras.getString("mallid");
			mallname = extras.getString("mallname");

			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			View v = LayoutInflater.from(this).inflate(R.layout.titleview, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(mallname);
			ImageView arrow = (ImageView) v.findViewById(R.id.imageDown);
			arrow.setVisibility(View.GONE);
			getActionBar().setCustomView(v);

			listView = (ListView) findViewById(R.id.listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position matches wifiDeals because the adapter shows that same list in
					// the same order.
					Deal_id = wifiDeals.get(position).getWifidealdealid();
					startActivity(new Intent(WifiListData.this, DisplayDealActivity.class));
				}
			});
			getDeals();
		} catch (Exception e) {
			StreetSmartApplication.getInstance().trackException(e);
		}
	}

	private void getDeals() {
		StringRequest request = new StringRequest(Request.Method.POST,
				StreetSmartApplication.getServerUrl() + "wifideals", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// The reply has to be a top-level JSON array.
							JSONArray deals = new JSONArray(response);
							for (int i = 0; i < deals.length(); i++) {
								// getString throws if any of the ten keys is missing. The catch
								// then stops the whole loop, and the adapter is never set.
								JSONObject deal = deals.getJSONObject(i);
								WifiDealList item = new WifiDealList();
								item.setWifidealdealid(deal.getString("deal_id"));
								item.setWifidealofferimage(deal.getString("offerimage"));
								item.setWifidealoffername(deal.getString("offername"));
								item.setWifidealpromo(deal.getString("promotext"));
								item.setWifidealType(deal.getString("dealtype"));
								item.setWifidealretailername(deal.getString("retailer_name"));
								item.setWifidealPrices(deal.getString("price"));
								item.setWifidealcredit(deal.getString("creditcard"));
								item.setWifipercentage(deal.getString("percentage"));
								item.setWifiDate(deal.getString("edate"));
								wifiDeals.add(item);
							}
							// The adapter is set once, after every deal has been parsed.
							listView.setAdapter(new WifiDealPageAdapter(WifiListData.this, wifiDeals));
						} catch (JSONException e) {
							StreetSmartApplication.getInstance().trackException(e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Request failures are only logged, so the list stays empty with no
						// message to the user.
						VolleyLog.d("WifiListData", "Error: " + error.getMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("retailer_id", retailerid);
				params.put("mall_id", mallid);
				return params;
			}
		};
		MyVolley.getRequestQueue().add(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		StreetSmartApplication.getInstance().trackScreenView("Wifi Deals Page");
	}
}
