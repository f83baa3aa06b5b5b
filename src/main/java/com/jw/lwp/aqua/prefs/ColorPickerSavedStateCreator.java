package com.jw.lwp.aqua.prefs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class to dynamically generate instances of the state class when needed.
 */
final class ColorPickerSavedStateCreator implements
        Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Rebuilds the color picker state from the parcel.
        return new ColorPickerPreference.SavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array so the framework can hold several restored states.
        return new ColorPickerPreference.SavedState[size];
    }
}
