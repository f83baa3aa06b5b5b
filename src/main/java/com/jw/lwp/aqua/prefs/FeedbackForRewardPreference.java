package com.jw.lwp.aqua.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jw.lwp.aqua.IconResources;
import com.jw.lwp.aqua.LayoutIds;
import com.jw.lwp.aqua.StringIds;
import com.jw.lwp.aqua.ViewIds;

/**
 * A preference which shows a feedback dialog and calls the store launcher
 * when the user confirms it.
 */
public class FeedbackForRewardPreference extends Preference {

    /**
     * Passed to the store launcher by the dialog's OK handler; nothing in this class changes it.
     */
    boolean rewardEnabled = true;

    /**
     * Stays null unless set from within this package.
     */
    FeedbackListener feedbackListener = null;

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public FeedbackForRewardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false, because this preference is not intended to store a
     * persistent value.
     *
     * @return False.
     */
    @Override
    public boolean isPersistent() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected void onClick() {
        final LayoutInflater layoutInflater = (LayoutInflater) this
                .getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new layout is inflated per click, so each dialog has its own text view.
        final View textEntryView = layoutInflater.inflate(LayoutIds.feedbackDialog, null);

        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.getContext());
        alertBuilder.setNegativeButton(android.R.string.cancel, null);
        // Only the OK button opens the store; Cancel and back just dismiss.
        alertBuilder.setPositiveButton(android.R.string.ok,
                new FeedbackClickListener(this));
        alertBuilder.setTitle(StringIds.feedbackTitle);
        alertBuilder.setIcon(IconResources.icon);
        alertBuilder.setView(textEntryView);
        alertBuilder.setCancelable(true);

        final AlertDialog alert = alertBuilder.create();

        final TextView textView = (TextView) textEntryView
                .findViewById(ViewIds.feedbackText);
        // The message names the OK button that opens the store.
        textView.setText(this.getContext().getString(StringIds.feedbackMessage,
                this.getContext().getString(android.R.string.ok)));
        textView.invalidate();

        alert.show();

    }
}
