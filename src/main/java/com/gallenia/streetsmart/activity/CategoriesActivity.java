/*
 * Hosts six category pages in a swipeable pager with tabs: a sale page, mens, womens, kids,
 * footwear and bags. It opens on the page chosen by the PageNum extra. The action bar carries the
 * shared title layout, which shows a location name taken from the LocationName extra unless one is
 * saved in the LocationCheck preferences. Tapping that bar or its arrow opens LocationListPopUp
 * for a result. setupWithViewPager fills the pager in a fixed order that the PageNum switch in
 * onCreate relies on, and Back always goes to MainActivity.
 */
package com.gallenia.streetsmart.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.fragments.BagsFragment;
import com.gallenia.streetsmart.fragments.DiwaliDhamakaFragment;
import com.gallenia.streetsmart.fragments.FootwearFragment;
import com.gallenia.streetsmart.fragments.KidsFragment;
import com.gallenia.streetsmart.fragments.MensFragment;
import com.gallenia.streetsmart.fragments.WomensFragment;
import com.gallenia.streetsmart.network.AlertDialogManager;
import com.gallenia.streetsmart.network.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends AppCompatActivity {
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	/**
	 * Holds the PageNum extra as text; onCreate parses it to pick the opening tab, so it must be a
	 * number string.
	 */
	String get_subcat_id = null;
	ProgressDialog pdialog;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    String location;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_pick_up);
		try {
			tabLayout = (TabLayout) findViewById(R.id.tabs);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);

			LayoutInflater factory = LayoutInflater.from(this);
			final View v = factory.inflate(R.layout.titleview, null);

			// Without extras both location and get_subcat_id stay null: the title is blank unless
			// a location was saved, and the later parse of the page number throws.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				location = bundle.getString("LocationName");
				get_subcat_id = bundle.getString("PageNum");
			}


			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(location);
            SharedPreferences prefs = getSharedPreferences("LocationCheck", MODE_PRIVATE);

			// A location saved under Location in the LocationCheck preferences takes precedence
			// over the intent's LocationName.
			String restoredLocation = prefs.getString("Location", null);
			if(restoredLocation != null){
				TextView title1 = (TextView) v.findViewById(R.id.title);
				title1.setText(restoredLocation);
			}
			
			RelativeLayout actionBarLayout = (RelativeLayout) v.findViewById(R.id.actionBarLayout);
			actionBarLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CategoriesActivity.this, LocationListPopUp.class);
					// The whole title bar and the arrow both open the same picker with request
					// code 1, so its result comes back to this activity under that code.
					startActivityForResult(intent, 1);
				}
			});
			ImageView imageButton = (ImageView) v.findViewById(R.id.imageDown);
			imageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CategoriesActivity.this, LocationListPopUp.class);
					startActivityForResult(intent, 1);

				}
			});

			getSupportActionBar().setCustomView(v);

			cd = new ConnectionDetector(getApplicationContext());

			viewPager = (ViewPager) findViewById(R.id.viewpager);

			// The lost-connection dialog is only a notice; the pager is set up whether or not a
			// connection exists.
			if (!cd.isConnectingToInternet()) {
				alert.showAlertDialog(CategoriesActivity.this,
						"Internet Connection Lost",
						"Please connect to Internet and Try again..", false);

			}

			// The adapter must be filled before the tab layout is linked to the pager, because the
			// tabs take their labels from the adapter's page titles.
			setupWithViewPager(viewPager);
			tabLayout.addTab(tabLayout.newTab());
			tabLayout.addTab(tabLayout.newTab());
			tabLayout.addTab(tabLayout.newTab());
			tabLayout.addTab(tabLayout.newTab());
			tabLayout.addTab(tabLayout.newTab());
			tabLayout.addTab(tabLayout.newTab());

			// setting the tabLayout with the viewPager
			tabLayout.setupWithViewPager(viewPager);
			// PageNum values map to pager positions: 107 opens Sale at 0, 1 opens Mens, 2 Womens,
			// 4 Kids, 92 Footwear and 100 Bags; any other number leaves the first page. A null or
			// non-numeric PageNum throws NumberFormatException, which the catch below reports. The
			// tabs are already built by then, so the screen still opens on page 0.
			switch (Integer.parseInt(get_subcat_id)){
				case 1:{
					viewPager.setCurrentItem(1);
					break;
				}
				case 2:{
					viewPager.setCurrentItem(2);
					break;
				}
				case 4:{
					viewPager.setCurrentItem(3);
					break;
				}
				case 92:{
					viewPager.setCurrentItem(4);
					break;
				}
				case 100:{
					viewPager.setCurrentItem(5);
					break;
				}
				case 107:{
					viewPager.setCurrentItem(0);
					break;
				}
			}


        } catch (Exception e) {


			StreetSmartApplication.getInstance().trackException(e);

		}
	}

    @Override
	public void onBackPressed() {
		Intent intent1 = new Intent(CategoriesActivity.this,
				MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing MainActivity,
		// and finishing here ensures the categories screen is gone as well.
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);
		CategoriesActivity.this.finish();
	}

	/**
	 * The order of the adds fixes each fragment's position: Sale 0, Mens 1, Womens 2, Kids 3,
	 * Footwear 4, Bags 5. This matches the PageNum switch in onCreate, so reordering these calls
	 * changes which tab each PageNum opens.
	 */
	private void setupWithViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        DiwaliDhamakaFragment fragmentDD = DiwaliDhamakaFragment.newInstance();
        adapter.addFrag(fragmentDD, "Sale !");
        viewPager.setAdapter(adapter);

		MensFragment fragmentMen = MensFragment.newInstance();
		adapter.addFrag(fragmentMen, "Mens");
		viewPager.setAdapter(adapter);

		WomensFragment fragmentWomen = WomensFragment.newInstance();
		adapter.addFrag(fragmentWomen, "Womens");
		viewPager.setAdapter(adapter);

		KidsFragment fragmentKids = KidsFragment.newInstance();
		adapter.addFrag(fragmentKids, "Kids");
		viewPager.setAdapter(adapter);

		FootwearFragment fragmentFoot = FootwearFragment.newInstance();
		adapter.addFrag(fragmentFoot, "Footwear");
		viewPager.setAdapter(adapter);

		BagsFragment fragmentBags = BagsFragment.newInstance();
		adapter.addFrag(fragmentBags, "Bags");
		viewPager.setAdapter(adapter);
	}


	/**
	 * Keeps fragments and their tab titles in two parallel lists that addFrag grows together, so
	 * index i of each list describes the same page. The pager calls getItem to create a page's
	 * fragment and getPageTitle for its tab label.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to size minus one throws IndexOutOfBoundsException; getCount
			// bounds the positions the pager asks for.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}

	}
}
