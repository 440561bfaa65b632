/*
 * Shows one deal fetched from the server. onCreate builds a custom action bar, binds the detail
 * views, sends the request through jsonPart and wires the call and map buttons. The deal id is
 * read from the static WifiListData.Deal_id rather than from intent extras. The success listener
 * fills the text views and stores the landline number and coordinates in fields that the button
 * handlers read later, so both buttons do nothing until a response has arrived. A failed request
 * hides the whole card and scroll view.
 */
package com.gallenia.streetsmart.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.MyVolley;
import com.gallenia.streetsmart.model.ProximaNovaRegularTextView;

import org.json.JSONObject;

public class DisplayDealActivity extends Activity {
    ImageView callNum, openMap;
    NetworkImageView offerImage;
    ProximaNovaRegularTextView brandName, termsacond, landnum, address, textDescription;
    /**
     * These stay null until the response listener sets them; the click handlers test landlineNum
     * and shoplat for null before acting.
     */
    String shoplat, shoplong, landlineNum;
    ScrollView productScroll;
    RelativeLayout cardParent;
    /**
     * Evaluated once when the activity is constructed; jsonPart appends the deal id, so id 42
     * gives the server URL plus "displaydeal/42".
     */
    String jsonUrl = StreetSmartApplication.getServerUrl() + "displaydeal/";
    String dealId = null;
    String get_subcat_id = null;
    private static String get_title;
    private static String get_category_id;
    private static String get_subcategory_id;
    private static String brand_id;
    private ImageLoader mImageLoader1;
    private ImageLoader mImageLoader2;

    @Override
    protected void  onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdetails);
        try {

            // The inflated titleview replaces the platform title, so the default title is switched
            // off and custom views are enabled before it is set.
            getActionBar().setDisplayShowCustomEnabled(true);
            getActionBar().setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(this);
            View  v = inflator.inflate(R.layout.titleview, null);
            TextView title = (TextView)v.findViewById(R.id.title);
            title.setText("Offer Information");
            ImageView scrollDown = (ImageView)v.findViewById(R.id.imageDown);
            // The down-arrow icon in the shared title layout is not used on this screen.
            scrollDown.setVisibility(View.GONE);
            getActionBar().setCustomView(v);

            /**
             *To show the action bar and set its title.
             */
            ActionBar ab = getActionBar();
            assert ab != null;
            ab.show();
            getActionBar().setTitle("Commercial Street");


            brandName = (ProximaNovaRegularTextView)findViewById(R.id.brandName);
            landnum = (ProximaNovaRegularTextView)findViewById(R.id.landnum);
            address = (ProximaNovaRegularTextView)findViewById(R.id.address);
            textDescription = (ProximaNovaRegularTextView)findViewById(R.id.textDescription);
            termsacond = (ProximaNovaRegularTextView)findViewById(R.id.termsacond);
            offerImage = (NetworkImageView)findViewById(R.id.offerImage);
            callNum = (ImageView)findViewById(R.id.callNum);
            openMap = (ImageView)findViewById(R.id.openMap);

            // The loading drawable stays visible until a URL is set and its image arrives, or for
            // good if the response has no image.
            offerImage.setDefaultImageResId(R.drawable.loading);

            // Volley posts responses to the main thread, so the listeners in jsonPart run after
            // onCreate returns, when the click handlers below are already in place.
            jsonPart();

            callNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps made before the response has stored a number.
                    if (landlineNum == null) return;
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DisplayDealActivity.this);
                    alertDialogBuilder.setMessage(landlineNum);

                    alertDialogBuilder.setTitle("Call To Retailer");
                    alertDialogBuilder.setIcon(R.drawable.callgosmall);

                    alertDialogBuilder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // The stored number gets a +91 prefix, so "12345" becomes
                            // "tel:+9112345"; ACTION_CALL places the call directly rather than
                            // opening the dialer.
                            callIntent.setData(Uri.parse("tel:+91"+landlineNum));
                            startActivity(callIntent);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
            openMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the fields are still null this string contains "null", but the intent is
                    // started only after shoplat is checked below.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+shoplat+","+shoplong);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // resolveActivity returns null when no installed app handles the Maps package,
                    // so startActivity is never called without a target.
                    if (shoplat != null && mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only reported to the tracker; the screen stays with
            // whatever was set up before the exception.
            StreetSmartApplication.getInstance().trackException(e);
        }
    }

    /**
     * Queues one GET request for the deal JSON on the shared Volley queue; results arrive only
     * through the two listeners.
     */
    private void jsonPart() {
        RequestQueue queue = MyVolley.getRequestQueue();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                jsonUrl + WifiListData.Deal_id, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException on a missing key, so fields are
                            // filled in this order: those before the missing key keep their new
                            // values, and later ones stay unset.
                            brandName.setText(response.getString("Retailername"));
                            landnum.setText(response.getString("landline_num"));
                            address.setText(response.getString("address"));
                            textDescription.setText(response.getString("dealdescription"));
                            termsacond.setText(response.getString("tandc"));
                            shoplong = response.getString("Longitiude");
                            shoplat = response.getString("Latitude");
                            landlineNum = response.getString("landline_num");
                            String offerimg = response.getString("offerimage");

                            // An empty offerimage skips the network load and leaves the
                            // placeholder.
                            if (offerimg.length() > 0) {
                                offerImage.setImageUrl(offerimg, MyVolley.getImageLoader());
                            }


                        } catch (Exception e) {
                            StreetSmartApplication.getInstance().trackException(e);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("DisplayDealActivity", "Error: " + error.getMessage());
                        // These containers are not bound in onCreate, so they are looked up here
                        // and hidden so that no empty card is shown.
                        cardParent = (RelativeLayout) findViewById(R.id.cardParent);
                        cardParent.setVisibility(View.GONE);

                        productScroll = (ScrollView) findViewById(R.id.productScroll);
                        productScroll.setVisibility(View.GONE);
                    }
                });

        // Adding request to request queue
        queue.add(jsonObjReq);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every return to the foreground, under the same label
        // ProductDetails uses.
        StreetSmartApplication.getInstance().trackScreenView("Product Details Page");
    }
}
