/*
 * Pairs a survey's details with its questions and parcels both, the detail as a nested Parcelable
 * and the questions as a typed list.
 */
package co.nordevik.mikoshi.model.data

import android.os.Parcel
import android.os.Parcelable

data class EnqueteDetailResponse (
    var enquete: EnqueteDetail,
    var questions: List<EnqueteQuestion>
) : Parcelable {
    /**
     * Reads in write order, and createTypedArrayList takes EnqueteQuestion's companion as the
     * creator to match writeTypedList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(EnqueteDetail::class.java.classLoader)!!,
        parcel.createTypedArrayList(EnqueteQuestion)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(enquete, flags)
        parcel.writeTypedList(questions)
    }

    companion object CREATOR : Parcelable.Creator<EnqueteDetailResponse> {
        override fun createFromParcel(parcel: Parcel): EnqueteDetailResponse {
            return EnqueteDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<EnqueteDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
