package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.baas.tbk682.activity.VipMembershipActivity;

/**
 * Dialog button listener that dismisses the dialog and opens the VIP membership screen.
 */
public final class VipMembershipClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	public VipMembershipClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent i = new Intent(context, VipMembershipActivity.class);
		// The context should be an Activity; starting one from another context without
		// FLAG_ACTIVITY_NEW_TASK fails.
		context.startActivity(i);
	}
}
