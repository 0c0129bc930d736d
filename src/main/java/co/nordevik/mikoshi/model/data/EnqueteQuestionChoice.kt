/*
 * Pairs a choice id with its text and writes both to a Parcel as a long and then a string, the
 * same order the Parcel constructor reads them back in. EnqueteQuestion reads its choice list with
 * this type's CREATOR.
 */
package co.nordevik.mikoshi.model.data

import android.os.Parcel
import android.os.Parcelable

data class EnqueteQuestionChoice(
    var choice_id: Long,
    var text: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(choice_id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnqueteQuestionChoice> {
        override fun createFromParcel(parcel: Parcel): EnqueteQuestionChoice {
            return EnqueteQuestionChoice(parcel)
        }

        override fun newArray(size: Int): Array<EnqueteQuestionChoice?> {
            return arrayOfNulls(size)
        }
    }
}
