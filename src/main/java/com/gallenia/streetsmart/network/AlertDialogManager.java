package com.gallenia.streetsmart.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gallenia.streetsmart.R;

public class AlertDialogManager {

	/**
	 * Shows an alert with an OK button that closes it; status picks a success or a failure icon.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		if (status != null) {
			alertDialog.setIcon(status ? android.R.drawable.ic_dialog_info : R.drawable.ico_error);
		}
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
