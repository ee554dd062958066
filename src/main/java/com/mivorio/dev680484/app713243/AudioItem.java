/*
 * Parcelable with no state: writeToParcel puts nothing into the parcel and CREATOR returns a fresh
 * empty instance, so every read yields an object like any other.
 */
package com.mivorio.dev680484.app713243;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    private AudioItem() {

    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
