/*
 * Lists the single fixed location in a ListView. Tapping a row saves its name to the
 * "LocationCheck" preferences under "Location", opens CategoriesActivity with that name and the
 * row position, and closes this screen.
 */
package com.gallenia.streetsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.adapter.LocationListAdapter;
import com.gallenia.streetsmart.app.StreetSmartApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationListPopUp extends Activity{

    ListView listView;
    String [] locationArray = {"Commercial Street"};
    public static List<String> locationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.busstoplist);
        try {
            listView = (ListView) findViewById(R.id.listView);
            // Rebuilt from locationArray on every onCreate; it is public and static so other
            // classes can read the current list.
            locationList = new ArrayList<>();
            for (String location : locationArray) {
                locationList.add(location);
            }
            listView.setAdapter(new LocationListAdapter(this, locationList));
        }catch (Exception e){
            StreetSmartApplication.getInstance().trackException(e);
        }


        super.onCreate(savedInstanceState);

        /**
         * Saves the location selected by the user and opens
         * the categories screen for it.
         */

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the row's textView2 rather than from locationList, so it is
                // whatever LocationListAdapter displays.
                String locationName = ((TextView) view.findViewById(R.id.textView2)).getText().toString();

                SharedPreferences preferences = getSharedPreferences("LocationCheck", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Location", locationName);
                // apply writes to disk in the background, so starting the next activity does not
                // wait for it.
                editor.apply();

                Intent intent = new Intent(LocationListPopUp.this, CategoriesActivity.class);
                intent.putExtra("LocationName", locationName);
                // The row index is passed as the id, so the only entry gives 0.
                intent.putExtra("LocationId", position);
                startActivity(intent);
                // Removes this picker from the back stack, so Back from CategoriesActivity does
                // not return here.
                finish();


            }
        });

    }
}
