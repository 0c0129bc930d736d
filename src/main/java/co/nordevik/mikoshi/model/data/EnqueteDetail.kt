/*
 * Carries a survey's details between Android components by flattening them into a Parcel and
 * rebuilding them in the same field order.
 */
package co.nordevik.mikoshi.model.data

import android.os.Parcel
import android.os.Parcelable

data class EnqueteDetail (
    var id: Long,
    var title: String,
    var subtitle: String?,
    var description: String?,
    var point: Long?,
    var capacity: Long?,
    var num_respondents: Long?,
    var is_randomized: Boolean?,
    var start: EnqueteTime,
    var end: EnqueteTime,
    var dominance: Long?,
    var image_url: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, since a mismatch would shift
     * every later value; null strings come back as empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(EnqueteTime::class.java.classLoader)!!,
        parcel.readParcelable(EnqueteTime::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        // Null numbers are written as 0, so after a round trip they read back as 0, not null.
        parcel.writeLong(point ?: 0)
        parcel.writeLong(capacity ?: 0)
        parcel.writeLong(num_respondents ?: 0)
        // A null is_randomized is stored as 0 and read back as false.
        parcel.writeByte(if (is_randomized == true) 1.toByte() else 0.toByte())
        parcel.writeParcelable(start, flags)
        parcel.writeParcelable(end, flags)
        parcel.writeLong(dominance ?: 0)
        parcel.writeString(image_url ?: "")
    }

    /**
     * Android finds this companion by the CREATOR name to rebuild single instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<EnqueteDetail> {
        override fun createFromParcel(parcel: Parcel): EnqueteDetail {
            return EnqueteDetail(parcel)
        }

        override fun newArray(size: Int): Array<EnqueteDetail?> {
            return arrayOfNulls(size)
        }
    }
}
