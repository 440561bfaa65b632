/*
 * Each start of this IntentService clears the local access point records and downloads a JSON
 * array of them from the server's wifilist endpoint, inserting one row per element through
 * DBController. The stored MAC names are then joined into one lowercase string and saved to the
 * private file macaddressfile. A Wi-Fi scan result whose BSSID appears in that text is chosen, the
 * strongest one winning. Its retailer and mall data are looked up and a notification is posted,
 * with a downloaded image when one loads. That MAC is then removed from the table and from the
 * file. Instance fields carry values between Wififunction, createNotificaton and
 * DownloadImageTask, so Wififunction must set them before the notification is built.
 */
package com.gallenia.streetsmart.network;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.activity.WifiListData;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.DBController;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import khandroid.ext.apache.http.HttpResponse;
import khandroid.ext.apache.http.client.ClientProtocolException;
import khandroid.ext.apache.http.client.HttpClient;
import khandroid.ext.apache.http.client.methods.HttpGet;
import khandroid.ext.apache.http.impl.client.DefaultHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiDownloadDealsList extends IntentService {

	String imageUrl, retid, offer_image, retlistid, offer_image_lts, retname, retlist, wifiidlist;
	DBController controller;
	List<String> wifiList;
	String wifi, wifilistval;
	BroadcastReceiver br;
	PendingIntent pIntent;
	PendingIntent pi;
	AlarmManager am;
	Uri soundUri;
	Context context;

	String wifimall_id;
	String wifimall_name;
	String wifimall;
	String wifilistadd;
	String wifilistvaladd;
	String wifiliadd;
	String wifili;
	/**
	 * Built once when the service object is created, from the server URL plus the wifilist path.
	 */
	String wifiurl = StreetSmartApplication.getServerUrl() + "wifilist";
	String wifiid, mac_id, wifiretailerid, wifiretailername, wifimallid, wifimallname, wificityid, wificityname,
			wififlag;
	String retailername, wifiadd;

	public WifiDownloadDealsList() {
		super("WifiDownloadDealsList");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A new controller is made for each intent. deleterecords runs before myWifiList1 inserts
		// rows again from the server response.
		controller = new DBController(getApplicationContext());
		controller.deleterecords();

		// Runs synchronously on the IntentService worker thread, where blocking network calls are
		// allowed.
		myWifiList1(wifiurl);
	}

	/**
	 * Does the same download as myWifiList1, but split across threads. doInBackground fetches and
	 * inserts the rows, and onPostExecute builds the MAC string and calls Wififunction on the main
	 * thread.
	 */
	class MyWifiList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			controller.deleterecords();
		}

		@Override
		protected String doInBackground(String... arg0) {
			System.out.print("doInBackground arg0: " + arg0);
			try {

				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter("http.useragent", "android");
				HttpGet request = new HttpGet();
				request.setHeader("Content-Type", "text/plain; charset=utf-8");
				// The request URL comes from the wifiurl field; the arguments passed to execute
				// only appear in the debug print.
				request.setURI(new URI(wifiurl));
				HttpResponse response = client.execute(request);
				System.out.print("response: " + response);
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));

				StringBuffer stringBuffer = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = bufferedReader.readLine()) != null) {
					stringBuffer.append(line + NL);
					System.out.print("stringBuffer" + stringBuffer);
				}
				bufferedReader.close();

				String result = stringBuffer.toString();

				// The body must be a top-level JSON array; anything else throws JSONException,
				// which is caught, so nothing is inserted.
				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = (JSONObject) jArray.get(i);
					// get throws JSONException for a missing key, which ends the loop; rows
					// inserted before that element stay in the table.
					wifiid = (String) jObject.get("wifi_id");

					mac_id = (String) jObject.get("mac_id");

					wifiretailerid = (String) jObject.get("retailer_id");

					wifiretailername = (String) jObject.get("retailer_name");

					wifimallid = (String) jObject.get("mall_id");

					wifimallname = (String) jObject.get("mall_name");

					wificityid = (String) jObject.get("city_id");

					wificityname = (String) jObject.get("city_name");

					imageUrl = (String) jObject.get("img_url");

					// Every downloaded row starts with flag "0".
					wififlag = "0";

					// An empty img_url is stored as the text "null". Later, new URL("null") fails
					// inside DownloadImageTask, so that retailer gets the text-only notification.
					if (imageUrl == null || imageUrl.equals("")) {
						imageUrl = "null";
					}
					Log.d("Response: ", "jsonObject1: " + wifiid + mac_id + wifiretailerid + wifiretailername
							+ wifimallid + wifimallname + wificityid + wificityname + wififlag);

					// Inserting Row
					controller.insertData(wifiid, mac_id, wifiretailerid, wifiretailername, wifimallid,
							wifimallname, wificityid, wificityname, wififlag, imageUrl);
				}
				return null;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			wifiList = controller.getwifimacNAmes();
			Log.e("MainActivity", "wifiList:" + wifiList);

			// List.toString gives "[AA:BB, CC:DD]". Cutting the first and last characters and
			// lowercasing gives "aa:bb, cc:dd". An empty list gives "[]" and then "".
			wifi = wifiList.toString();
			Log.e("MainActivity", "wifi:" + wifi);

			wifilistval = wifi.substring(1, wifi.length() - 1);
			Log.e("MainActivity", "wifilistval:" + wifilistval);
			wifili = wifilistval.toLowerCase();
			Log.e("MainActivity", "wifili:" + wifili);
			Wififunction();
		}

	}

	/**
	 * Every caught exception only prints a stack trace, so the MAC string is still built and
	 * Wififunction still runs with whatever the table holds.
	 */
	public void myWifiList1(String wifiurl) {

		try {

			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.useragent", "android");
			HttpGet request = new HttpGet();
			request.setHeader("Content-Type", "text/plain; charset=utf-8");
			request.setURI(new URI(wifiurl));
			HttpResponse response = client.execute(request);
			System.out.print("response: " + response);
			// response.getEntity() is read as text in the platform default charset.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line + NL);
				System.out.print("stringBuffer" + stringBuffer);
			}
			bufferedReader.close();

			String result = stringBuffer.toString();

			JSONArray jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = (JSONObject) jArray.get(i);
				wifiid = (String) jObject.get("wifi_id");

				mac_id = (String) jObject.get("mac_id");

				wifiretailerid = (String) jObject.get("retailer_id");

				wifiretailername = (String) jObject.get("retailer_name");

				wifimallid = (String) jObject.get("mall_id");

				wifimallname = (String) jObject.get("mall_name");

				wificityid = (String) jObject.get("city_id");

				wificityname = (String) jObject.get("city_name");

				imageUrl = (String) jObject.get("img_url");

				wififlag = "0";

				if (imageUrl == null || imageUrl.equals("")) {
					imageUrl = "null";
				}
				Log.d("Response: ", "jsonObject1: " + wifiid + mac_id + wifiretailerid + wifiretailername + wifimallid
						+ wifimallname + wificityid + wificityname + wififlag);

				// Inserting Row
				controller.insertData(wifiid, mac_id, wifiretailerid, wifiretailername, wifimallid, wifimallname,
						wificityid, wificityname, wififlag, imageUrl);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try block whether or not the download succeeded.
		wifiList = controller.getwifimacNAmes();
		Log.e("MainActivity", "wifiList:" + wifiList);

		wifi = wifiList.toString();
		Log.e("MainActivity", "wifi:" + wifi);

		wifilistval = wifi.substring(1, wifi.length() - 1);
		Log.e("MainActivity", "wifilistval:" + wifilistval);
		wifili = wifilistval.toLowerCase();
		Log.e("MainActivity", "wifili:" + wifili);
		Wififunction();
	}

	private void Wififunction() {

		// Store the known MAC addresses before scanning
		try {
			// MODE_PRIVATE replaces any earlier content of the file with the current MAC string.
			FileOutputStream writeToFile = openFileOutput("macaddressfile", Context.MODE_PRIVATE);
			writeToFile.write(wifili.getBytes());
			writeToFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		WifiManager mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// startScan only requests a scan. getScanResults returns the results of the last completed
		// scan, which may be older than this request.
		mainWifi.startScan();
		List<ScanResult> scanResults = mainWifi.getScanResults();
		ScanResult sc = null;
		String filename = "macaddressfile";
		String temp = "";
		// z starts at -200, below the dBm level of real scan results, so the first matching access
		// point always becomes the initial choice.
		int z = -200;

		ArrayList<ScanResult> resultsmatching = new ArrayList<ScanResult>();
		try {

			FileInputStream fin = openFileInput(filename);
			int c;
			temp = "";
			// Each byte is cast to a char, which suits plain ASCII MAC text.
			while ((c = fin.read()) != -1) {
				temp = temp + Character.toString((char) c);
			}
			fin.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (ScanResult app : scanResults) {

			// This is a substring test against the lowercased file text, so a BSSID matches only
			// if its letter case agrees with that text.
			if (temp.contains(app.BSSID)) {
				Log.i("LISt", app.BSSID + "");
				resultsmatching.add(app);
			}
		}

		// Pick the matching access point with the strongest signal
		for (int i = 0; i < resultsmatching.size(); i++) {
			ScanResult rm = resultsmatching.get(i);
			int signallevel = rm.level;
			// Strict > means that when two matches have equal levels, the earlier one in
			// resultsmatching is kept.
			if (signallevel > z) {
				z = signallevel;
				sc = rm;
			}
		}

		// With no matching access point, no notification is posted and the table and file are left
		// as they are.
		if (sc == null) {

		} else {
			try {
				retailername = sc.BSSID;
				// Every lookup is keyed by the chosen BSSID. If several rows share it, each list
				// holds several values, and the bracket stripping below joins them, as in "12,
				// 15".
				List<String> widList = controller.getwid(retailername);
				List<String> wifiID = controller.getwifiid(retailername);
				List<String> wificityid = controller.getcityid(retailername);
				List<String> wificityname = controller.getcityname(retailername);
				List<String> wififlag = controller.getflag(retailername);
				List<String> off_img_list = controller.getimageurl(retailername);

				List<String> wifiRetailerList = controller.getwifiRetailerNAmes(retailername);

				List<String> wifiMallName = controller.getwifiMallNAmes(retailername);
				List<String> wifiRetailerid = controller.getwifiRetailerid(retailername);
				List<String> wifiMallid = controller.getwifimallid(retailername);

				String widlist = widList.toString();
				widlist = widlist.substring(1, widlist.length() - 1);

				String wifiid = wifiID.toString();
				wifiidlist = wifiid.substring(1, wifiid.length() - 1);

				String cityid = wificityid.toString();
				String cityidlist = cityid.substring(1, cityid.length() - 1);

				String cityname = wificityname.toString();
				cityname = cityname.substring(1, cityname.length() - 1);

				String flag = wififlag.toString();
				String flaglist = flag.substring(1, flag.length() - 1);

				retlist = wifiRetailerList.toString();
				offer_image_lts = off_img_list.toString();

				retname = retlist.substring(1, retlist.length() - 1);

				wifimall = wifiMallName.toString();
				wifimall_name = wifimall.substring(1, wifimall.length() - 1);

				offer_image = offer_image_lts.substring(1, offer_image_lts.length() - 1);

				retlistid = wifiRetailerid.toString();
				retid = retlistid.substring(1, retlistid.length() - 1);

				wifimallid = wifiMallid.toString();
				wifimall_id = wifimallid.substring(1, wifimallid.length() - 1);

				Log.i("TestService", "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");

				Log.i("wifiid", wifiidlist);
				Log.i("mac_id", retailername);
				Log.i("retailer_id", retid);
				Log.i("retailername", retname);

				Log.i("offer_image", offer_image);
				Log.i("mall_id", wifimall_id);
				Log.i("wifimall_name", wifimall_name);
				Log.i("cityidlist", cityidlist);
				Log.i("cityidlist", cityidlist);
				Log.i("flag", flaglist);

				// The offer_image field is set just above, so DownloadImageTask, which reads that
				// field, downloads the image for this access point.
				createNotificaton(retname, wifimall_name, retid, wifimall_id, offer_image, sc.level, sc.SSID);
				wifiList = controller.getwifimacNAmes();

				wifi = wifiList.toString();

				wifilistval = wifi.substring(1, wifi.length() - 1);

				wifili = wifilistval.toLowerCase();

				Log.i("Mac id Before", " **************************************************************");
				Log.i("wifiList", " " + wifili);
				// Removes the BSSID text but keeps its separator. For example, "aa:bb, cc:dd"
				// without "aa:bb" becomes ", cc:dd". The remaining MACs still match by substring.
				String re = wifili.replace(retailername, "");

				controller.delwifi(retailername);

				Log.i("Mac Id After", " **************************************************************");
				Log.i("wifiList", " " + re);

				try {
					// Rewriting the file with re stops this BSSID from matching again until
					// macaddressfile is next written from the table.
					FileOutputStream writeToFile = openFileOutput("macaddressfile", Context.MODE_PRIVATE);
					writeToFile.write(re.getBytes());
				writeToFile.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (NoSuchMethodError e) {
				Log.i("NO Value", "Vnfjgvsdj");
				e.printStackTrace();
			}

		}

	}

	protected void createNotificaton(String retname, String wifimall_name, String retid, String wifimall_id,
			String imageUrl, int level, String sSID) {

		// The current time in milliseconds is cut to an int. Used as both request code and action
		// suffix, it makes each PendingIntent distinct, so earlier notifications keep their own
		// retailer and mall extras.
		int requestID = (int) System.currentTimeMillis();
		Intent intent = new Intent(this, WifiListData.class);

		intent.putExtra("retailerid", retid);
		intent.putExtra("mallid", wifimall_id);
		intent.putExtra("mallname", wifimall_name);

		intent.setAction("myString" + requestID);
		this.pIntent = PendingIntent.getActivity(this, requestID, intent, 0);

		soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The notification itself is posted later, from DownloadImageTask.onPostExecute, once the
		// image download has finished or failed.
		DownloadImageTask runner = new DownloadImageTask();

		// Executes the task with the specified parameter(s)
		runner.execute(offer_image);

	}

	// ASYNCTASK for DOWNLOADING AND SETTING IMAGE To NOTIFICATION
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... strings) {
			Bitmap mIcon11 = null;
			try {
				// The URL comes from the offer_image field, not from strings. Any exception,
				// including a malformed "null" URL, yields a null bitmap.
				URL url = new URL(offer_image);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				mIcon11 = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();
			} catch (Exception excp) {
				excp.printStackTrace();
				mIcon11 = null;
			}
			return mIcon11;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bitmap s) {
			// Without a bitmap, a standard notification is shown, with the mall name in the title
			// and the retailer name as its text.
			if (s == null) {

				Notification noti = new Notification.Builder(WifiDownloadDealsList.this)
						.setContentTitle("Checkout Offers @ " + wifimall_name).setContentText(retname)
						.setSmallIcon(R.drawable.ic_launcher).setSound(soundUri).setContentIntent(pIntent)
						.setAutoCancel(true).build();

				NotificationManager notificationManager = (NotificationManager) WifiDownloadDealsList.this
						.getSystemService(NOTIFICATION_SERVICE);
				noti.flags |= Notification.FLAG_AUTO_CANCEL;

				// An empty retid posts under id 0, so each such notification replaces the previous
				// one.
				if (retid == null || retid.equals("")) {
					notificationManager.notify(0, noti);

				} else {

					// Spaces and commas are removed before parsing. For example, "12, 15" becomes
					// "1215", which is used as the notification id. Any other non-digit left makes
					// parseInt throw NumberFormatException.
					retid = retid.replaceAll(" ", "");
					retid = retid.replaceAll(",", "");

					notificationManager.notify(Integer.parseInt(retid), noti);
					Toast.makeText(getApplicationContext(), "retid: " + retid, Toast.LENGTH_SHORT).show();

				}
			} else {

				// The custom_notification layout shows only the downloaded bitmap in imageNotif;
				// no title or text is set.
				RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
				remoteViews.setImageViewBitmap(R.id.imageNotif, s);

				Notification noti = new Notification.Builder(WifiDownloadDealsList.this)
						.setSmallIcon(R.drawable.ic_launcher).setContent(remoteViews).setSound(soundUri)
						.setContentIntent(pIntent).setAutoCancel(true).build();

				NotificationManager notificationManager = (NotificationManager) WifiDownloadDealsList.this
						.getSystemService(NOTIFICATION_SERVICE);
				noti.flags |= Notification.FLAG_AUTO_CANCEL;

				if (retid == null || retid.equals("")) {
					notificationManager.notify(0, noti);
				} else {
					// Uses the same id rule as the text-only branch, so a later notification for
					// the same retailer id replaces this one.
					retid = retid.replaceAll(" ", "");
					retid = retid.replaceAll(",", "");

					notificationManager.notify(Integer.parseInt(retid), noti);
					Toast.makeText(getApplicationContext(), "retid: " + retid, Toast.LENGTH_SHORT).show();

				}
				super.onPostExecute(s);
			}
		}
	}// ASYNCTASK Ends
}
