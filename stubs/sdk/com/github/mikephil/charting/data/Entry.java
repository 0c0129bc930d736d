// Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart (not served by the registries here): a chart
// point read back from a Parcel, as android/support/v4/media/a_2's merged Parcelable.Creator builds it.
package com.github.mikephil.charting.data;

import android.os.Parcel;

public class Entry {
    private final float x;
    private final float y;

    public Entry(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
