/*
 * Wraps a seconds count that Gson fills from the JSON key "seconds". It writes that count to a
 * Parcel as a single long, which the Parcel constructor reads back so instances can pass between
 * Android components.
 */
package co.nordevik.mikoshi.model.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnqueteTime(
    @SerializedName("seconds") val seconds: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(seconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnqueteTime> {
        override fun createFromParcel(parcel: Parcel): EnqueteTime {
            return EnqueteTime(parcel)
        }

        override fun newArray(size: Int): Array<EnqueteTime?> {
            return arrayOfNulls(size)
        }
    }
}
