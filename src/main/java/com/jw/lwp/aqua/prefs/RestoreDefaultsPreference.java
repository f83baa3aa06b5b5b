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
 * A preference which asks the user to confirm restoring the default settings.
 */
public class RestoreDefaultsPreference extends Preference {

    /**
     * Stays null until setDefaultsListener is called.
     */
    RestoreDefaultsListener defaultsListener = null;

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     */
    public RestoreDefaultsPreference(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public RestoreDefaultsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the restore defaults handler for this preference.
     * 
     * @param listener
     *            A callback which is to handle the actual restoring of the
     *            defaults.
     */
    public final void setDefaultsListener(RestoreDefaultsListener listener) {
        this.defaultsListener = listener;
    }

    /**
     * Returns false, because this preference is not intended to store a
     * persistent value.
     * @return False, this is not a persistent preference.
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

        final View textEntryView = layoutInflater.inflate(LayoutIds.restoreDefaultsDialog, null);

        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.getContext());
        alertBuilder.setNegativeButton(android.R.string.cancel, null);
        // Only OK hands over to the restore handler; Cancel and back just dismiss.
        alertBuilder.setPositiveButton(android.R.string.ok,
                new RestoreDefaultsClickListener(this));
        alertBuilder.setTitle(StringIds.restoreDefaultsTitle);
        alertBuilder.setIcon(IconResources.icon);
        alertBuilder.setView(textEntryView);
        alertBuilder.setCancelable(true);

        final AlertDialog alert = alertBuilder.create();

        final TextView textView = (TextView) textEntryView
                .findViewById(ViewIds.restoreDefaultsText);
        // Text is filled before show(), so the dialog opens with the message already in place.
        textView.setText(this.getContext().getString(StringIds.restoreDefaultsMessage));
        textView.invalidate();

        alert.show();

    }
}
