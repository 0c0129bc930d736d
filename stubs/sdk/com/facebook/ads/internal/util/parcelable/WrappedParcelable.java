// Stand-in for the Audience Network SDK's WrappedParcelable (com.facebook.ads.internal.util.parcelable), which the
// served audience-network-sdk 5.8.0 does not hold: a parcel-wrapped byte payload read back from a Parcel.
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;

public class WrappedParcelable {
    private final byte[] data;

    public WrappedParcelable(Parcel in) {
        this.data = in.createByteArray();
    }

    public byte[] getData() {
        return data;
    }
}
