/*
 * A preference that stores no value and, when clicked, shows a cancelable dialog with an OK
 * button, built from an inflated about layout. The layout's text view gets the package's version
 * name and a blank line, followed by the localized about text. If the version lookup throws, only
 * the about text is shown.
 */
package com.jw.lwp.aqua.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
 * A preference that shows an about dialog with the version of the
 * application.
 */
public class AboutPreference extends Preference {

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public AboutPreference(Context context, AttributeSet attrs) {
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
        // Returning false keeps the framework from writing any value for this preference's key.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected void onClick() {
        final LayoutInflater layoutInflater = (LayoutInflater) this
                .getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, because the dialog attaches the view itself through setView.
        final View textEntryView = layoutInflater.inflate(LayoutIds.aboutDialog, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.getContext());
        // A null listener means OK only dismisses the dialog.
        alertBuilder.setPositiveButton(android.R.string.ok, null);
        alertBuilder.setTitle(StringIds.aboutTitle);
        alertBuilder.setIcon(IconResources.icon);
        alertBuilder.setView(textEntryView);
        alertBuilder.setCancelable(true);

        final AlertDialog alert = alertBuilder.create();

        // Stays empty when the lookup below fails, so the text then starts directly with the about
        // string.
        String versionInfo = "";

        // Any Throwable from the package lookup is swallowed, including a missing package.
        try {
            PackageManager pm = this.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getContext()
                    .getPackageName(), 0);
            versionInfo = pi.versionName + "\n\n";
        } catch (Throwable t) {
            // ignored
        }

        // The text view is looked up in the inflated layout, not in the dialog, and filled after
        // create() but before show().
        TextView textView = (TextView) textEntryView
                .findViewById(ViewIds.aboutText);
        textView.setText(versionInfo
                + this.getContext().getString(StringIds.aboutText));
        textView.invalidate();

        alert.show();

    }

}
