/*
 * Shows a fixed list of mobile operators under a custom action bar and returns the tapped one to
 * the calling activity. A tap puts the row text in the "OperatorName" extra, sets result code 2
 * and finishes, so the caller receives it in onActivityResult.
 */
package com.gallenia.streetsmart.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.adapter.OperatorListAdapter;
import com.gallenia.streetsmart.app.StreetSmartApplication;

import java.util.ArrayList;
import java.util.List;

public class OperatorListPopUp extends Activity{

    ListView listView;
    String [] operArray = {"Aircel","Airtel", "BSNL", "Idea Cellular", "MTNL", "MTS India",
            "Reliance Communications", "Tata Docomo", "Uninor", "Videocon", "Vodafone India", "Other"};
    public static List<String> operatorList;
    public static List<String> busNameList;
    public static List<String> busNameLongitude;
    public static List<String> busNameLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.busstoplist);

        super.onCreate(savedInstanceState);
        try {
            listView = (ListView) findViewById(R.id.listView);
            // Rebuilt in array order on each onCreate, ending with "Other"; it is public and
            // static so other classes can read it.
            operatorList = new ArrayList<>();
            for (String opr : operArray) {
                operatorList.add(opr);
            }

            getActionBar().setDisplayShowCustomEnabled(true);
            getActionBar().setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(this);
            View  v = inflator.inflate(R.layout.titleview, null);
            ImageView scrollDown = (ImageView)v.findViewById(R.id.imageDown);
            scrollDown.setVisibility(View.GONE);
            getActionBar().setCustomView(v);
            getActionBar().setTitle("Choose Mobile Operator");

            /**
             *To show the action bar with the custom title view.
             */
            ActionBar ab = getActionBar();
            assert ab != null;
            ab.show();
            getActionBar().setCustomView(v);

            listView.setAdapter(new OperatorListAdapter(this, operatorList));

        // Registered inside the try, so if a setup step above throws, taps on rows are never
        // handled.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The returned name is the text shown in the row's textView2, as set by
                // OperatorListAdapter.
                String operatorName = ((TextView) view.findViewById(R.id.textView2)).getText().toString();
                Intent intent = new Intent();
                intent.putExtra("OperatorName", operatorName);
                // Result code 2 differs from RESULT_OK (-1), so the caller must match on 2 to
                // accept the choice.
                setResult(2, intent);
                // finish delivers the result to the caller; leaving with Back and no tap gives
                // RESULT_CANCELED and no extra.
                finish();
            }
        });
        }catch (Exception e){
            StreetSmartApplication.getInstance().trackException(e);
        }
    }
}
