/*
 * Carries one question's type, order, text, optional choice list, randomize and required flags,
 * two optional lists of parent-choice conditions, an id and four limit values, and flattens them
 * into an Android Parcel. The secondary constructor reads the fields in exactly the order
 * writeToParcel writes them. The CREATOR companion is the entry point the framework calls to
 * rebuild instances.
 */
package co.nordevik.mikoshi.model.data

import android.os.Parcel
import android.os.Parcelable

data class EnqueteQuestion(
    var type: Long,
    var order: Long,
    var text: String,
    var choices: List<EnqueteQuestionChoice>?,
    var is_randomized: Boolean,
    var deny_parents: List<EnqueteQuestionParentsChoice>?,
    var allow_parents: List<EnqueteQuestionParentsChoice>?,
    var is_required: Boolean,
    var id: Long,
    var choice_upper_limit: Long,
    var choice_lower_limit: Long,
    var numeric_upper_limit: Long,
    var numeric_lower_limit: Long
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field, because adding, removing or reordering a
     * field on only one side shifts every later read. A list written as null reads back as null,
     * and a null text string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(EnqueteQuestionChoice),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(EnqueteQuestionParentsChoice),
        parcel.createTypedArrayList(EnqueteQuestionParentsChoice),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(type)
        parcel.writeLong(order)
        parcel.writeString(text)
        parcel.writeTypedList(choices)
        parcel.writeByte(if (is_randomized) 1 else 0)
        parcel.writeTypedList(deny_parents)
        parcel.writeTypedList(allow_parents)
        parcel.writeByte(if (is_required) 1 else 0)
        parcel.writeLong(id)
        parcel.writeLong(choice_upper_limit)
        parcel.writeLong(choice_lower_limit)
        parcel.writeLong(numeric_upper_limit)
        parcel.writeLong(numeric_lower_limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnqueteQuestion> {
        override fun createFromParcel(parcel: Parcel): EnqueteQuestion {
            return EnqueteQuestion(parcel)
        }

        override fun newArray(size: Int): Array<EnqueteQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
