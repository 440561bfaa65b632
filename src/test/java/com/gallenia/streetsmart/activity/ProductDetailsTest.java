/*
 * Robolectric tests of the deal detail screen against the local TestServer. open() takes the
 * intent built by DealsListViewTest.tile, retargets it at ProductDetails with a DealId and page 1,
 * and runs the full lifecycle. Details arrive asynchronously, so each test polls with waitFor
 * until a field is filled or the card is hidden. The first test also covers the call dialog, the
 * navigation intent once installMaps has registered a maps activity, and back navigation to
 * DealsListView with the listing extras.
 */
package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	private ActivityController<ProductDetails> open(String dealId) {
		// The list extras from the tile stay in the intent, so back navigation can rebuild the
		// same listing.
		Intent intent = DealsListViewTest.tile(app, "Shirts", "1", "1307").setClass(app, ProductDetails.class)
				.putExtra("DealId", dealId).putExtra("PageNum", "1");
		return Robolectric.buildActivity(ProductDetails.class, intent).setup();
	}

	/** Makes the navigation intents resolve to a maps app. */
	static void installMaps(Application app) throws Exception {
		// Registers a maps activity so navigation intents have something to resolve to.
		ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(maps);
		// The filter matches ACTION_VIEW with the default category and the google.navigation
		// scheme, for example google.navigation:q=12.9818,77.6091.
		IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
		navigation.addCategory(Intent.CATEGORY_DEFAULT);
		navigation.addDataScheme("google.navigation");
		packages.addIntentFilterForActivity(maps, navigation);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDealCallsAndMapsTheShop() throws Exception {
		ProductDetails activity = open("102").get();
		final View screen = activity.getWindow().getDecorView();
		// An empty brand name means the server reply has not been applied yet.
		TestServer.waitFor(() -> text(screen, R.id.brandName).length() > 0);
		assertEquals("Shirt House", text(screen, R.id.brandName));
		assertEquals("8025550102", text(screen, R.id.landnum));
		assertEquals("45 Commercial Street, Bengaluru", text(screen, R.id.address));
		assertEquals("Buy any two formal shirts and take a third free.", text(screen, R.id.textDescription));
		assertEquals("Lowest priced shirt is free.", text(screen, R.id.termsacond));

		activity.findViewById(R.id.callNum).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows the number as stored; the call intent adds the +91 prefix.
		assertEquals("8025550102", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+918025550102", call.getDataString());

		// Must run before openMap is tapped; WifiListDataTest shows that with activity checking
		// on, nothing starts without it.
		installMaps(app);
		activity.findViewById(R.id.openMap).performClick();
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals("google.navigation:q=12.9818,77.6091", map.getDataString());
		// The navigation intent is tied to the maps package.
		assertEquals("com.google.android.apps.maps", map.getPackage());

		// Back starts DealsListView again with the category, subcategory and brand extras, rather
		// than only finishing.
		activity.onBackPressed();
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(DealsListView.class.getName(), back.getComponent().getClassName());
		assertEquals("Shirts", back.getStringExtra("Title"));
		assertEquals("6", back.getStringExtra("category_id"));
		assertEquals("1", back.getStringExtra("subcategory_id"));
		assertEquals("1307", back.getStringExtra("brand_id"));
	}

	@Test
	public void unknownDealHidesTheCard() throws Exception {
		final ProductDetails activity = open("999").get();
		// The server has no deal 999, so the screen hides both the card and the scroll area.
		TestServer.waitFor(() -> activity.findViewById(R.id.cardParent).getVisibility() == View.GONE);
		assertEquals(View.GONE, activity.findViewById(R.id.productScroll).getVisibility());
	}

	@Test
	public void recreatedScreenLoadsTheDealAgain() throws Exception {
		// recreate() destroys the activity and builds a new instance, which must fetch the deal
		// again.
		ActivityController<ProductDetails> controller = open("102").recreate();
		final View screen = controller.get().getWindow().getDecorView();
		TestServer.waitFor(() -> text(screen, R.id.brandName).length() > 0);
		assertEquals("Shirt House", text(screen, R.id.brandName));
	}
}
