/*
 * Robolectric tests for DealsListView against the shopping server that TestServer starts. tile()
 * builds the same intent a category tile sends. The tests check that the server's deals become one
 * card each and a card opens ProductDetails, and that a recycled row keeps the logo of the card it
 * now shows. They also check that a recreated screen reloads its own tile, that a tile with no
 * deals shows the no-deal views leading back to its tab, and that being offline raises an alert
 * and fetches nothing.
 */
package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.TestServer;
import com.gallenia.streetsmart.adapter.DealsListAdapter;
import com.gallenia.streetsmart.model.DealsCard;
import com.gallenia.streetsmart.model.MyVolley;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DealsListViewTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * start() returns at once after the first call, so only one server process runs for the whole
	 * JVM.
	 */
	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	/**
	 * category_id is always "6"; only the title, subcategory and brand vary between tiles.
	 */
	static Intent tile(Context context, String title, String subcategory, String brand) {
		return new Intent(context, DealsListView.class).putExtra("Title", title).putExtra("category_id", "6")
				.putExtra("subcategory_id", subcategory).putExtra("brand_id", brand);
	}

	@Test
	public void listsOneCardPerDealAndACardOpensItsDetails() throws Exception {
		// On the server, subcategory 1 with brand 1307 is expected to have two deals.
		DealsListView activity = Robolectric.buildActivity(DealsListView.class, tile(app, "Shirts", "1", "1307"))
				.setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.bus_routes_list_view);
		// The adapter is set only after the server replies, so the test runs the main looper until
		// it appears.
		TestServer.waitFor(() -> list.getAdapter() != null);
		// The list carries a header or footer, so ListView wraps the card adapter, and the count
		// is read from the wrapped one.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(2, adapter.getWrappedAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.noDeal1).getVisibility());

		// The row built for the second card handles its own click, which is expected to open deal
		// 103 with the screen's tile extras.
		adapter.getWrappedAdapter().getView(1, null, list).performClick();
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("103", details.getStringExtra("DealId"));
		assertEquals("Shirts", details.getStringExtra("Title"));
		assertEquals("1", details.getStringExtra("subcategory_id"));
		assertEquals("1307", details.getStringExtra("brand_id"));
	}

	/** Loads an image through the app's image loader, running the main looper for its delivery. */
	private static Bitmap fetch(String url) throws InterruptedException {
		// A one-element array lets the anonymous listener store its result in a variable the
		// method can read.
		final Bitmap[] bitmap = new Bitmap[1];
		MyVolley.getImageLoader().get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				bitmap[0] = response.getBitmap();
			}

			// Errors are ignored, so a failed load ends when waitFor times out.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		TestServer.waitFor(() -> {
			// Advancing the paused main looper's clock by 100 ms lets messages posted with a delay
			// run. A plain idle() would leave them queued.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return bitmap[0] != null;
		});
		return bitmap[0];
	}

	@Test
	public void recycledRowKeepsTheLogoOfTheCardItShows() throws Exception {
		// The base comes from the property that TestServer.start set. Images are served under
		// /images/.
		String images = System.getProperty("streetsmart.server") + "/images/";
		DealsListAdapter cards = new DealsListAdapter(app, R.layout.product_item_card);
		cards.add(new DealsCard(images + "offer2.png", "Shirt House", "Shirt Week", "Buy 2 shirts, get 1 free"));
		cards.add(new DealsCard(images + "offer3.png", "Threads", "Linen Shirts", "Linen shirts from 899"));
		ListView list = new ListView(app);
		// Loading offer3 first puts it in the image cache, so the row can show it at once when it
		// is rebound.
		Bitmap threads = fetch(images + "offer3.png");

		// The row view is itself an ImageView. It is first bound to card 0, which starts loading
		// offer2.
		ImageView row = (ImageView) cards.getView(0, null, list);
		// The same view is reused for card 1. This is the recycling a ListView does while
		// scrolling.
		cards.getView(1, row, list);
		// The offer2 response for the row's old card arrives after the rebind.
		fetch(images + "offer2.png");
		// assertSame checks for the exact cached Bitmap, so a late offer2 delivery must not
		// replace the logo of the card the row now shows.
		assertSame(threads, ((BitmapDrawable) row.getDrawable()).getBitmap());
	}

	@Test
	public void recreatedScreenShowsItsOwnTileAgain() throws Exception {
		// A Shirts screen is set up, then a Jacket screen is opened before the Shirts screen is
		// recreated.
		ActivityController<DealsListView> shirts = Robolectric
				.buildActivity(DealsListView.class, tile(app, "Shirts", "1", "1307")).setup();
		Robolectric.buildActivity(DealsListView.class, tile(app, "Jacket", "1", "1330")).setup();
		final ListView list = (ListView) shirts.recreate().get().findViewById(R.id.bus_routes_list_view);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// Two cards means the recreated screen loaded the Shirts tile again, not the Jacket one
		// opened in between.
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void tileWithoutDealsShowsNoDealViewsLeadingBackToItsTab() throws Exception {
		// On the server, subcategory 1 with brand 1330 is expected to have no deals.
		DealsListView activity = Robolectric.buildActivity(DealsListView.class, tile(app, "Jacket", "1", "1330"))
				.setup().get();
		final View noDeal2 = activity.findViewById(R.id.noDeal2);
		// noDeal2 becomes visible only after the empty reply is handled, so the test waits for
		// that.
		TestServer.waitFor(() -> noDeal2.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noDeal1).getVisibility());

		noDeal2.performClick();
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(CategoriesActivity.class.getName(), back.getComponent().getClassName());
		// The PageNum handed back matches the tile's subcategory_id "1", so CategoriesActivity
		// reopens on that tab.
		assertEquals("1", back.getStringExtra("PageNum"));

		// Back is expected to lead to the same tab, PageNum "1".
		activity.onBackPressed();
		assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("PageNum"));
	}

	@Test
	public void offlineAlertsAndFetchesNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the screen is expected to show its alert and send no request.
		shadowOf(cm).setActiveNetworkInfo(null);
		DealsListView activity = Robolectric.buildActivity(DealsListView.class, tile(app, "Shirts", "1", "1307"))
				.setup().get();
		assertEquals("Internet Connection Lost",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Waiting half a second and then running the main looper gives any stray response time to
		// arrive. A null adapter afterwards shows that nothing was loaded.
		Thread.sleep(500);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertNull(((ListView) activity.findViewById(R.id.bus_routes_list_view)).getAdapter());
	}
}
