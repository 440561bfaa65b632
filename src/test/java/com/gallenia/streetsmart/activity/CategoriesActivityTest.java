/*
 * Robolectric tests for CategoriesActivity opened with a PageNum extra. They check the six tab
 * titles, which tab each PageNum selects, that back goes to MainActivity, the offline alert, the
 * location picker opened from the action bar, and the extras a category tile passes to
 * DealsListView. No server is started, so only behaviour that needs no network is checked.
 */
package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.gallenia.streetsmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start and resume. Idling the main looper then runs work those steps
	 * posted, such as selecting the tab.
	 */
	private CategoriesActivity open(String pageNum) {
		Intent intent = new Intent(app, CategoriesActivity.class).putExtra("PageNum", pageNum);
		CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void sixTabsPageNumPicksOneAndBackGoesHome() {
		CategoriesActivity activity = open("92");
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTabAt(i).getText().toString());
		}
		assertEquals(Arrays.asList("Sale !", "Mens", "Womens", "Kids", "Footwear", "Bags"), titles);
		// PageNum "92" is expected to open tab 4, the Footwear tab.
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

		activity.onBackPressed();
		// getNextStartedActivity removes the intent it returns, so each recorded start can be
		// checked only once.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageNumMapsEachSubcategoryToItsTab() {
		String[] pageNums = { "107", "1", "2", "4", "92", "100", "55" };
		// Expected tab for each PageNum at the same index. Both "107" and "55" are expected to
		// land on the first tab, Sale !.
		int[] tabs = { 0, 1, 2, 3, 4, 5, 0 };
		for (int i = 0; i < pageNums.length; i++) {
			assertEquals(pageNums[i], tabs[i], ((ViewPager) open(pageNums[i]).findViewById(R.id.viewpager)).getCurrentItem());
		}
	}

	@Test
	public void titleOpensLocationPickerAndOfflineAlerts() {
		// Clearing the active network before the activity is built makes its connectivity check
		// see no network while it is being created.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CategoriesActivity activity = open("1");
		assertEquals("Internet Connection Lost",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The click goes to the custom action bar view, and the picker has to start with
		// startActivityForResult.
		activity.getSupportActionBar().getCustomView().findViewById(R.id.actionBarLayout).performClick();
		assertEquals(LocationListPopUp.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void tileOpensDealsListWithItsExtras() {
		CategoriesActivity activity = open("92");
		// footcat1 is a tile on the Footwear page that page 92 opens.
		activity.findViewById(R.id.footcat1).performClick();
		Intent deals = shadowOf(app).getNextStartedActivity();
		assertEquals(DealsListView.class.getName(), deals.getComponent().getClassName());
		assertEquals("Men's Footwear", deals.getStringExtra("Title"));
		// The tile is expected to pass category 6, the screen's own subcategory 92 and brand 1324.
		// The activity is expected to finish afterwards.
		assertEquals("6", deals.getStringExtra("category_id"));
		assertEquals("92", deals.getStringExtra("subcategory_id"));
		assertEquals("1324", deals.getStringExtra("brand_id"));
		assertTrue(activity.isFinishing());
	}
}
