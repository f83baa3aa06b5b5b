package com.jw.lwp.aqua.prefs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class to dynamically generate instances of the state class when needed.
 */
final class ImagePickerSavedStateCreator implements
        Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Rebuilds the image picker state from the parcel, including its optional URI.
        return new ImagePickerPreference.SavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array so the framework can hold several restored states.
        return new ImagePickerPreference.SavedState[size];
    }
}
