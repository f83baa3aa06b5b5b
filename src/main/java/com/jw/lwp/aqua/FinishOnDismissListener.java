/*
 * Finishes the held AquaActivity whenever the dialog it is attached to is dismissed, for any
 * reason.
 */
package com.jw.lwp.aqua;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final AquaActivity activity;
	
	FinishOnDismissListener(AquaActivity activity) { this.activity = activity; }
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
