/*
 * Handles the feedback dialog's OK button by opening the store with the owning preference's
 * context and reward flag.
 */
package com.jw.lwp.aqua.prefs;

import android.content.DialogInterface;

import com.jw.lwp.aqua.StoreLauncher;

final class FeedbackClickListener implements DialogInterface.OnClickListener {

    final FeedbackForRewardPreference preference;

    FeedbackClickListener(FeedbackForRewardPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is read at click time, not when the dialog was built.
        StoreLauncher.openStore(this.preference.getContext(), this.preference.rewardEnabled);
        if (this.preference.feedbackListener != null) {
            FeedbackListener listener = this.preference.feedbackListener;
        }
    }
}
