/*
 * Lets the user photograph a bill, pick an operator and enter a mobile number, then posts all
 * three to the server's uploadbill path. The takePhoto button runs dispatchTakePictureIntent,
 * which creates an empty file and has the camera write into it. onActivityResult decodes a
 * quarter-size preview and records mBillPath only when that decode succeeds; it also takes the
 * operator picker's choice. upload checks the three inputs in order, Base64-encodes the full photo
 * file and sends everything as POST form fields. A JSON reply with status "success" opens
 * BillUploadSuccessful and closes this screen; anything else shows a toast.
 */
package com.gallenia.streetsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.app.StreetSmartApplication;
import com.gallenia.streetsmart.model.AlbumStorageDirFactory;
import com.gallenia.streetsmart.model.BaseAlbumDirFactory;
import com.gallenia.streetsmart.model.MyVolley;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a photo of a bill with the user's mobile number and mobile operator.
 */
public class PhotoIntentActivity extends Activity {
	/**
	 * Request codes that tell the camera result apart from the operator picker result in
	 * onActivityResult.
	 */
	private static final int ACTION_TAKE_PHOTO = 1;
	private static final int ACTION_CHOOSE_OPERATOR = 2;
	private static final String ALBUM_NAME = "StreetSmart";

	private AlbumStorageDirFactory mAlbumStorageDirFactory = new BaseAlbumDirFactory();
	/**
	 * Set just before the camera starts, so it names the file the camera is writing.
	 */
	private String mCurrentPhotoPath;
	/**
	 * Copied from mCurrentPhotoPath only after a preview decodes; a cancelled capture leaves the
	 * earlier bill, or null, and upload checks this field.
	 */
	private String mBillPath;
	ImageView billImage;
	EditText mobile;
	TextView operator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_intent);
		// Any failure while building the action bar or wiring the views is passed to
		// trackException, and onCreate returns normally.
		try {
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			View v = LayoutInflater.from(this).inflate(R.layout.titleview, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText("Upload Bill");
			v.findViewById(R.id.imageDown).setVisibility(View.GONE);
			getActionBar().setCustomView(v);

			billImage = (ImageView) findViewById(R.id.billImage);
			mobile = (EditText) findViewById(R.id.mobile);
			operator = (TextView) findViewById(R.id.operator);
			findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dispatchTakePictureIntent();
				}
			});
			operator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen operator comes back through onActivityResult under
					// ACTION_CHOOSE_OPERATOR.
					startActivityForResult(new Intent(PhotoIntentActivity.this, OperatorListPopUp.class),
							ACTION_CHOOSE_OPERATOR);
				}
			});
			findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					upload();
				}
			});
		} catch (Exception e) {
			StreetSmartApplication.getInstance().trackException(e);
		}
	}

	private void dispatchTakePictureIntent() {
		try {
			File albumDir = mAlbumStorageDirFactory.getAlbumStorageDir(ALBUM_NAME);
			albumDir.mkdirs();
			// createTempFile inserts generated characters between the prefix and the suffix, so
			// every capture gets a new file, for example BILL_<digits>.jpg in the album folder.
			File photo = File.createTempFile("BILL_", ".jpg", albumDir);
			mCurrentPhotoPath = photo.getAbsolutePath();
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image to that file, so onActivityResult
			// reads the file and ignores the returned intent.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTO);
		} catch (IOException e) {
			StreetSmartApplication.getInstance().trackException(e);
			Toast.makeText(this, "Could not create the photo file", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTION_TAKE_PHOTO && resultCode == RESULT_OK) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Each dimension is divided by 4: a 4000×3000 photo decodes to 1000×750, a sixteenth
			// of the pixels. This is only the preview; upload reads the full file.
			options.inSampleSize = 4;
			Bitmap bill = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
			// decodeFile returns null when the file is empty or not an image, and then the
			// previous bill stays selected.
			if (bill != null) {
				mBillPath = mCurrentPhotoPath;
				billImage.setImageBitmap(bill);
			}
		} else if (requestCode == ACTION_CHOOSE_OPERATOR && resultCode == 2) {
			operator.setText(data.getStringExtra("OperatorName"));
		}
	}

	private void upload() {
		// The checks run in this order (photo, number, operator), and the first missing input gets
		// its toast.
		if (mBillPath == null) {
			Toast.makeText(this, "Take a photo of your bill first", Toast.LENGTH_SHORT).show();
			return;
		}
		final String number = mobile.getText().toString().trim();
		if (number.length() == 0) {
			Toast.makeText(this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
			return;
		}
		// Unlike the number, the operator text is not trimmed.
		final String operatorName = operator.getText().toString();
		if (operatorName.length() == 0) {
			Toast.makeText(this, "Choose your mobile operator", Toast.LENGTH_SHORT).show();
			return;
		}
		final String bill;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			FileInputStream in = new FileInputStream(mBillPath);
			// Copies the whole file in 8 KB chunks. Base64 then adds about a third, so a 3 MB
			// photo becomes a string of about 4 MB.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
			// value.
			bill = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			StreetSmartApplication.getInstance().trackException(e);
			Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
			return;
		}
		StringRequest request = new StringRequest(Request.Method.POST,
				StreetSmartApplication.getServerUrl() + "uploadbill", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A reply that is not JSON, has no status, or has any status other
							// than "success" falls through to uploadFailed.
							if ("success".equals(new JSONObject(response).getString("status"))) {
								startActivity(new Intent(PhotoIntentActivity.this, BillUploadSuccessful.class));
								finish();
								return;
							}
						} catch (Exception e) {
							StreetSmartApplication.getInstance().trackException(e);
						}
						uploadFailed();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						uploadFailed();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", number);
				params.put("operator", operatorName);
				params.put("bill", bill);
				return params;
			}
		};
		// The request goes on the shared queue, and its listeners run on the main thread once the
		// server replies.
		MyVolley.getRequestQueue().add(request);
	}

	private void uploadFailed() {
		Toast.makeText(this, "Upload failed, please try again", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		StreetSmartApplication.getInstance().trackScreenView("Upload Bill Page");
	}
}
