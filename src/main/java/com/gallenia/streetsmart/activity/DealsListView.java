/*
 * Lists deals for one category, subcategory and brand. onCreate reads those ids and a title from
 * the intent into static fields, builds the action bar title and, if a connection is present,
 * starts GetSetJsonData. Its background step, getHttpData, posts the ids with fixed area, sort,
 * city and user values to the server's filtersort endpoint and turns each returned deal into a
 * card in cardArrayAdapter. onPostExecute then shows the no-deal messages if no card was added and
 * attaches the adapter. The no-deal link and Back both return to CategoriesActivity with the
 * subcategory id as PageNum, so it reopens on the matching tab.
 */
package com.gallenia.streetsmart.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.adapter.DealsListAdapter;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.DealsCard;
import com.gallenia.streetsmart.model.MyTextview;
import com.gallenia.streetsmart.model.MyTextviewBlack;
import com.gallenia.streetsmart.network.AlertDialogManager;
import com.gallenia.streetsmart.network.ConnectionDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import khandroid.ext.apache.http.HttpEntity;
import khandroid.ext.apache.http.HttpResponse;
import khandroid.ext.apache.http.NameValuePair;
import khandroid.ext.apache.http.client.ClientProtocolException;
import khandroid.ext.apache.http.client.HttpClient;
import khandroid.ext.apache.http.client.entity.UrlEncodedFormEntity;
import khandroid.ext.apache.http.client.methods.HttpPost;
import khandroid.ext.apache.http.impl.client.DefaultHttpClient;
import khandroid.ext.apache.http.message.BasicNameValuePair;
import khandroid.ext.apache.http.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealsListView extends Activity {

	private static final String TAG = "nearest_busstop";
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	ProgressDialog pdialog;
	MyTextviewBlack noDeal1;
	MyTextview noDeal2;

	private ListView listView;
	private DealsListAdapter cardArrayAdapter;
	TextView btv_no_result;
	private ImageView imageButton;

	/**
	 * These fields are static, so their values outlive the instance and are shared by every
	 * DealsListView; onCreate overwrites them each time it runs.
	 */
	public static String get_category_id;
	public static String get_subcategory_id;
	public static String get_title, brand_id;
	/**
	 * Number of outer arrays in the last response, not the number of deals.
	 */
	int arrayLength = 0;

	String category_id;
	public static String[] deal_id;
	String retailer_id;
	String retailer_name;
	String retailer_logo;
	String edate;
	String offername;
	String promotext;
	String offerimage;
	String offerthumbnails;
	String dealtype;
	String price;
	String percentage;
	String gender;
	String creditcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_routes_list);
		try {

			listView = (ListView) findViewById(R.id.bus_routes_list_view);
			cardArrayAdapter = new DealsListAdapter(getApplicationContext(),
					R.layout.product_item_card);
			noDeal1 = (MyTextviewBlack) findViewById(R.id.noDeal1);
			noDeal2 = (MyTextview) findViewById(R.id.noDeal2);
			
			// add a dummy view. This is the first line of row
			listView.addHeaderView(new View(DealsListView.this));
			// Because of the blank header, ListView positions run one ahead of adapter positions.
			listView.addFooterView(new View(DealsListView.this));
			
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			// Extras are read on every creation, so a recreated screen shows its own tile again.
			// With no extras the title falls back to "Lifestyle" and the ids are null.
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				get_category_id = null;
				get_subcategory_id = null;
				get_title = "Lifestyle";
				brand_id = null;
			} else {
				get_title = extras.getString("Title");
				get_category_id = extras.getString("category_id");
				get_subcategory_id = extras.getString("subcategory_id");
				brand_id = extras.getString("brand_id");
				// A matched title falls through every case below it, and each case writes the same
				// text, so all four titles end with Deals Coming Soon; any other title keeps the
				// layout's text. A missing Title extra makes this string switch throw
				// NullPointerException. The catch at the end of onCreate reports it, and the title
				// bar and the fetch are skipped.
				switch (get_title) {
				case "Denim @ Best Prices":
					noDeal1.setText("Deals Coming Soon");
				case "Buy 1 Get 1 Free":
					noDeal1.setText("Deals Coming Soon");
				case "Offer Below ₹ 399":
					noDeal1.setText("Deals Coming Soon");
				case "Offer Below ₹ 699":
					noDeal1.setText("Deals Coming Soon");
				}

			}
			
			LayoutInflater factory = LayoutInflater.from(this);
			final View v = factory.inflate(R.layout.titleview, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(get_title);

			ImageView arrow = (ImageView) v.findViewById(R.id.imageDown);
			arrow.setVisibility(View.GONE);
			getActionBar().setCustomView(v);

			ActionBar ab = getActionBar();
			assert ab != null;
			ab.show();
			getActionBar().setTitle("Commercial Street");

			cd = new ConnectionDetector(getApplicationContext());

			// Without a connection only the dialog appears: no request is made, the no-deal views
			// are not made visible and the list never gets its adapter.
			if (!cd.isConnectingToInternet()) {

				alert.showAlertDialog(DealsListView.this,
						"Internet Connection Lost",
						"Please connect to Internet and Try again..", false);

			} else {
				
				// This listener is attached only on the connected path. It opens
				// CategoriesActivity on the tab matching the subcategory id and finishes this
				// screen.
				noDeal2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0){
						Intent homeIntent = new Intent(getApplicationContext(),
								CategoriesActivity.class);
						homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						homeIntent.putExtra("PageNum", get_subcategory_id);
						DealsListView.this.startActivity(homeIntent);
						DealsListView.this.finish();
						
					}
				});
				new GetSetJsonData().execute();
			}
		} catch (Exception e) {

			StreetSmartApplication.getInstance().trackException(e);

		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first. A fresh CategoriesActivity is then started with
		// PageNum, so it opens on the subcategory's tab instead of its default page.
		super.onBackPressed();
		Intent back = new Intent(this, CategoriesActivity.class);
		back.putExtra("PageNum", get_subcategory_id);
		startActivity(back);

		
	}

	/**
	 * Runs on GetSetJsonData's background thread and blocks on the network. Null ids from missing
	 * extras are still added as form pairs. On any JSON, protocol or I/O failure the exception is
	 * reported and printed, and cards added before the failure stay in the adapter.
	 */
	private void getHttpData() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				StreetSmartApplication.getServerUrl() + "filtersort");
		String result2 = null;
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("category_id",
					get_category_id));
			nameValuePairs.add(new BasicNameValuePair("subcategory_id",
					get_subcategory_id));
			nameValuePairs.add(new BasicNameValuePair("brand_id", brand_id));
			// Area, sort order, city and user are fixed values, the same for every request.
			nameValuePairs.add(new BasicNameValuePair("area_id", "674"));
			nameValuePairs.add(new BasicNameValuePair("sort", "4"));
			nameValuePairs.add(new BasicNameValuePair("city_id", "2"));
			nameValuePairs.add(new BasicNameValuePair("user_id", "1857"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			result2 = EntityUtils.toString(entity);

			// The response is read as an array of arrays of deal objects. arrayLength counts the
			// outer arrays, not the deals; the empty views go by the cards added. deal_id is
			// reallocated for each inner array, so afterwards it holds only the last group's ids.
			JSONArray jsonArray = new JSONArray(result2);
			arrayLength = jsonArray.length();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray jArray = jsonArray.getJSONArray(i);
				deal_id = new String[jArray.length()];
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject person = (JSONObject) jArray.get(j);
					deal_id[j] = person.getString("deal_id");
					// These fields are overwritten for every deal, so after the loop they hold the
					// last deal's values; only offerimage, retailer_name, offername and promotext
					// reach the card. getString throws JSONException if a key is missing, which
					// ends the whole parse at that deal.
					retailer_id = person.getString("retailer_id");
					retailer_name = person.getString("retailer_name");
					retailer_logo = person.getString("retailer_logo");
					edate = person.getString("edate");
					category_id = person.getString("category_id");
					offername = person.getString("offername");
					promotext = person.getString("promotext");
					offerimage = person.getString("offerimage");
					offerthumbnails = person.getString("offerthumbnails");
					price = person.getString("price");
					percentage = person.getString("percentage");
					dealtype = person.getString("dealtype");
					gender = person.getString("gender");
					creditcard = person.getString("creditcard");
					DealsCard card = new DealsCard(offerimage,
							retailer_name, offername, promotext);
					cardArrayAdapter.add(card);
					Log.i("List", "Deal_id Main" + deal_id[j] + " " + j);
					Log.i("price", price);

				}
			}

		} catch (JSONException e) {

			StreetSmartApplication.getInstance().trackException(e);

			e.printStackTrace();
		} catch (ClientProtocolException e) {

			StreetSmartApplication.getInstance().trackException(e);

			e.printStackTrace();
		} catch (IOException e) {

			StreetSmartApplication.getInstance().trackException(e);

			e.printStackTrace();
		}

	}

	/**
	 * doInBackground always returns null, so the result passed to onPostExecute carries nothing.
	 * The deals travel through cardArrayAdapter, which getHttpData fills before onPostExecute runs
	 * on the main thread.
	 */
	class GetSetJsonData extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... arg0) {
			getHttpData();
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			// Also true when the request or JSON parsing fails before any card is added.
			if (cardArrayAdapter.getCount() == 0) {
				noDeal1.setVisibility(View.VISIBLE);
				noDeal2.setVisibility(View.VISIBLE);
			}
			// The adapter is attached only once the fetch has ended, even when it is empty; until
			// then the list shows only its blank header and footer.
			listView.setAdapter(cardArrayAdapter);

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reported every time the screen returns to the foreground, not only on its first
		// creation.
		StreetSmartApplication.getInstance().trackScreenView("Discount Pages");
	}
}
