package com.jw.lwp.aqua.prefs;

/**
 * Marker for objects that can be attached to a
 * {@link FeedbackForRewardPreference}.
 */
public interface FeedbackListener {
}
