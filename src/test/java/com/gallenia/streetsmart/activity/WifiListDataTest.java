/*
 * Robolectric tests of the mall deal list that a wifi notification opens, and of the deal screen
 * reached from it, against the local TestServer. open() passes retailer 12, mall 501 and the mall
 * name, and the list is filled once the server replies. Tapping a row stores the deal id in the
 * static WifiListData.Deal_id before starting DisplayDealActivity, and the deal screen reads that
 * field. That field is state shared between the two activities, so the last test sets it directly
 * and builds the deal screen without an intent. Another test checks that a reused row loses its
 * old image.
 */
package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiListDataTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	private WifiListData open() {
		Intent intent = new Intent(app, WifiListData.class).putExtra("retailerid", "12").putExtra("mallid", "501")
				.putExtra("mallname", "Commercial Street");
		return Robolectric.buildActivity(WifiListData.class, intent).setup().get();
	}

	private static Bitmap bitmap(ImageView image) {
		Drawable drawable = image.getDrawable();
		// Returns null when there is no drawable or it is not a BitmapDrawable, so null means no
		// loaded image.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	@Test
	public void listsTheRetailersDealsAtTheMallAndATapShowsTheDeal() throws Exception {
		WifiListData activity = open();
		assertEquals("Commercial Street",
				((TextView) activity.getActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		// The adapter is set only after the server reply.
		TestServer.waitFor(() -> list.getAdapter() != null);
		// The server has three deals for this retailer and mall.
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// The deal id travels in a static field, not in the intent.
		assertEquals("105", WifiListData.Deal_id);
		Intent display = shadowOf(app).getNextStartedActivity();
		assertEquals(DisplayDealActivity.class.getName(), display.getComponent().getClassName());

		DisplayDealActivity deal = Robolectric.buildActivity(DisplayDealActivity.class, display).setup().get();
		final TextView brand = (TextView) deal.findViewById(R.id.brandName);
		TestServer.waitFor(() -> brand.getText().length() > 0);
		assertEquals("Shirt House", brand.getText().toString());
		assertEquals("Women's shirts in cotton and rayon.",
				((TextView) deal.findViewById(R.id.textDescription)).getText().toString());

		// With activity checking on, starting an intent that no activity resolves fails, so the
		// first map tap records nothing.
		shadowOf(app).checkActivities(true);
		deal.findViewById(R.id.openMap).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		ProductDetailsTest.installMaps(app);
		deal.findViewById(R.id.openMap).performClick();
		assertEquals("google.navigation:q=12.9818,77.6091", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void recycledRowOfADealWithoutImageDropsTheOldImage() throws Exception {
		WifiListData activity = open();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// Measuring and laying out the list at 480 by 1200 makes it create row views; without this
		// getChildAt(0) is null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1200);
		// Each row is itself an ImageView.
		final ImageView row = (ImageView) list.getChildAt(0);
		// Row images load asynchronously; each poll advances the main looper clock by 100 ms so
		// posted image updates run.
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return bitmap(row) != null;
		});

		// Reuses the loaded row as convertView for position 2, a deal without an image; the
		// adapter must clear the old bitmap.
		list.getAdapter().getView(2, row, list);
		assertNull(bitmap(row));
	}

	@Test
	public void unknownDealHidesTheCard() throws Exception {
		// Set directly because DisplayDealActivity reads the deal id from this static field.
		WifiListData.Deal_id = "999";
		final DisplayDealActivity deal = Robolectric.buildActivity(DisplayDealActivity.class).setup().get();
		TestServer.waitFor(() -> deal.findViewById(R.id.cardParent).getVisibility() == View.GONE);
		assertEquals(View.GONE, deal.findViewById(R.id.productScroll).getVisibility());

		ProductDetailsTest.installMaps(app);
		deal.findViewById(R.id.openMap).performClick();
		// An unknown deal gives the screen no location, so the map tap starts nothing even with
		// maps installed.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
