/*
 * A parcelable with no fields. writeToParcel writes nothing, and CREATOR builds a fresh instance
 * without reading the parcel, so only the type survives a round trip.
 */
package com.mivorio.dev908196.app1071888;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public final static Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so outside this class instances come only from CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
