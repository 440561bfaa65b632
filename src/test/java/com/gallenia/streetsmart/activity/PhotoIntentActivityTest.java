/*
 * Robolectric tests of the bill upload flow: from the home "Upload bill" button, through a camera
 * capture and an operator choice, to an upload to the local TestServer. Before each test the
 * server is started, and MediaScanner is registered at the media store authority. The activity's
 * request to index its photo file therefore lands in MediaScanner.call(), which records the path
 * and returns a fixed content URI. openAndTakePhoto writes a real JPEG at that path and delivers
 * RESULT_OK. chooseOperator drives the operator picker and feeds its result back. The tests then
 * check either the stored upload and success screen, or the toast shown for an empty number.
 */
package com.gallenia.streetsmart.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoIntentActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		TestServer.start();
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** The device's media store: the platform has it index the camera's output file. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Returned for every scan; the activity must hand this same URI to the camera as
		 * EXTRA_OUTPUT.
		 */
		static final Uri URI = Uri.parse("content://media/external/images/media/1");
		/**
		 * Static so the test can read it after the activity's call; it holds the argument of the
		 * most recent call and is overwritten by each test.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The argument is the file path of the photo to be taken; openAndTakePhoto opens it as
			// a File.
			scanned = arg;
			Bundle out = new Bundle();
			// The URI is returned under EXTRA_STREAM, where the activity reads it.
			out.putParcelable(Intent.EXTRA_STREAM, URI);
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as successfully loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Home's "Upload bill", then the camera's part: a JPEG at the requested file. */
	private PhotoIntentActivity openAndTakePhoto(byte[][] photo) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.uploadbill).performClick();
		// The intent that MainActivity started becomes PhotoIntentActivity's launch intent.
		PhotoIntentActivity activity = Robolectric
				.buildActivity(PhotoIntentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

		activity.findViewById(R.id.takePhoto).performClick();
		// Tapping takePhoto starts the camera for a result; the captured request is used to answer
		// it.
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(MediaScanner.URI, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The scanned path is the camera's output file, and it must sit in a StreetSmart folder
		// under the public Pictures directory.
		File file = new File(MediaScanner.scanned);
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"StreetSmart"), file.getParentFile());
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes what a camera would leave: a 40 by 60 bitmap compressed as a JPEG at quality
			// 90.
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Keeps the exact bytes so the uploaded copy can be compared byte for byte; the array of
		// arrays carries them back to the caller.
		photo[0] = Files.readAllBytes(file.toPath());
		// The result data is null, as a camera writing to EXTRA_OUTPUT returns no data, so the
		// activity has to read the file itself.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertNotNull(((ImageView) activity.findViewById(R.id.billImage)).getDrawable());
		return activity;
	}

	private static void chooseOperator(PhotoIntentActivity activity, int row) {
		activity.findViewById(R.id.operator).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		OperatorListPopUp popUp = Robolectric.buildActivity(OperatorListPopUp.class, request.intent).setup().get();
		ListView list = (ListView) popUp.findViewById(R.id.listView);
		// The picker lists 12 operators.
		assertEquals(12, list.getAdapter().getCount());
		// The row index selects the operator; row 1 is Airtel, as the first test checks.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The picker answers with result code 2 rather than RESULT_OK.
		assertEquals(2, shadowOf(popUp).getResultCode());
		assertTrue(popUp.isFinishing());
		// Passes that same code and intent back, so the operator label is updated.
		shadowOf(activity).receiveResult(request.intent, 2, shadowOf(popUp).getResultIntent());
		// Drops intents started so far, so the next started activity after the upload is the one
		// the test looks for.
		shadowOf(activity.getApplication()).clearNextStartedActivities();
	}

	@Test
	public void billWithNumberAndOperatorIsUploadedAndConfirmed() throws Exception {
		byte[][] photo = new byte[1][];
		PhotoIntentActivity activity = openAndTakePhoto(photo);
		chooseOperator(activity, 1);
		assertEquals("Airtel", ((TextView) activity.findViewById(R.id.operator)).getText().toString());
		((EditText) activity.findViewById(R.id.mobile)).setText("9876500001");

		activity.findViewById(R.id.upload).performClick();
		final Intent[] next = new Intent[1];
		// The upload runs in the background; the test polls until the activity starts the next
		// screen.
		TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(BillUploadSuccessful.class.getName(), next[0].getComponent().getClassName());
		boolean stored = false;
		// The server stores each bill as a .txt of fields beside a .jpg of the same name; every
		// .txt is scanned and the one with this number and operator is picked.
		for (File bill : new File(TestServer.BILLS).listFiles((dir, name) -> name.endsWith(".txt"))) {
			String fields = new String(Files.readAllBytes(bill.toPath()), "UTF-8");
			if (fields.contains("mobile=9876500001") && fields.contains("operator=Airtel")) {
				// The stored JPEG must equal the bytes written by the camera step.
				assertArrayEquals(photo[0], Files.readAllBytes(new File(bill.getPath().replace(".txt", ".jpg")).toPath()));
				stored = true;
			}
		}
		assertTrue(stored);

		BillUploadSuccessful done = Robolectric.buildActivity(BillUploadSuccessful.class, next[0]).setup().get();
		assertEquals("Congratulations!",
				((TextView) done.getActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
		// The success screen's home button must lead back to MainActivity.
		done.findViewById(R.id.home).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyNumberIsToldAndNothingIsSent() throws Exception {
		PhotoIntentActivity activity = openAndTakePhoto(new byte[1][]);
		chooseOperator(activity, 0);
		activity.findViewById(R.id.upload).performClick();
		// An empty mobile field must be reported with a toast before anything is sent.
		assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());
		// Gives any background upload half a second to finish before checking that no screen was
		// started.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(!activity.isFinishing());
	}
}
