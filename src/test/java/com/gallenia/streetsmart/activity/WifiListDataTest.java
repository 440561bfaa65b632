package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiListDataTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void listsTheRetailersDealsAtTheMallAndATapShowsTheDeal() throws Exception {
		Intent intent = new Intent(app, WifiListData.class).putExtra("retailerid", "12").putExtra("mallid", "501")
				.putExtra("mallname", "Commercial Street");
		WifiListData activity = Robolectric.buildActivity(WifiListData.class, intent).setup().get();
		assertEquals("Commercial Street",
				((TextView) activity.getActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		TestServer.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("105", WifiListData.Deal_id);
		Intent display = shadowOf(app).getNextStartedActivity();
		assertEquals(DisplayDealActivity.class.getName(), display.getComponent().getClassName());

		DisplayDealActivity deal = Robolectric.buildActivity(DisplayDealActivity.class, display).setup().get();
		final TextView brand = (TextView) deal.findViewById(R.id.brandName);
		TestServer.waitFor(() -> brand.getText().length() > 0);
		assertEquals("Shirt House", brand.getText().toString());
		assertEquals("Women's shirts in cotton and rayon.",
				((TextView) deal.findViewById(R.id.textDescription)).getText().toString());
	}

	@Test
	public void unknownDealHidesTheCard() throws Exception {
		WifiListData.Deal_id = "999";
		final DisplayDealActivity deal = Robolectric.buildActivity(DisplayDealActivity.class).setup().get();
		TestServer.waitFor(() -> deal.findViewById(R.id.cardParent).getVisibility() == View.GONE);
		assertEquals(View.GONE, deal.findViewById(R.id.productScroll).getVisibility());
	}
}
