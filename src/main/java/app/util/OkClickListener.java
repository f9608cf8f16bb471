package app.util;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

	/**
	 * which is ignored here; any click only dismisses.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button was clicked.
		dialog.dismiss();

	}

}
