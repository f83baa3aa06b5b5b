package com.jw.lwp.aqua.prefs;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.jw.lwp.aqua.StoreLauncher;

/**
 * A preference that calls {@link StoreLauncher#openStore} when clicked.
 */
public class BuyAppPreference extends Preference {

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public BuyAppPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Clicking here always passes true for the reward flag, unlike the feedback preferences,
        // which pass their own flag.
        StoreLauncher.openStore(this.getContext(), true);
    }

}
