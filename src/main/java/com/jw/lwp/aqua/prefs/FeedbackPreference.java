package com.jw.lwp.aqua.prefs;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.jw.lwp.aqua.StoreLauncher;

/**
 * A preference which calls the store launcher when clicked.
 */
public class FeedbackPreference extends Preference {

    /**
     * Defaults to true until setRewardEnabled changes it; read on every click.
     */
    private boolean rewardEnabled = true;

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     */
    public FeedbackPreference(Context context) {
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
    public FeedbackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the reward.
     *
     * @param reward
     *            True if the operation should be rewarded.
     */
    public final void setRewardEnabled(boolean reward) {
        this.rewardEnabled = reward;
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
        // Opens the store directly on click with no confirmation dialog.
        StoreLauncher.openStore(this.getContext(), this.rewardEnabled);
    }
}
