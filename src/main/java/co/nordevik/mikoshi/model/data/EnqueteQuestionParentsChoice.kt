/*
 * Links a parent order value to a list of parent choice ids and flattens both into a Parcel, so
 * EnqueteQuestion can carry its deny and allow lists through it.
 */
package co.nordevik.mikoshi.model.data

import android.os.Parcel
import android.os.Parcelable

data class EnqueteQuestionParentsChoice(
    var parent_order: Long,
    var parent_choices: List<Long>
) : Parcelable {
    // parent choices are stored as a count followed by each id
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        List(parcel.readInt()) { parcel.readLong() }
    )

    /**
     * The Int count lets the constructor size its list before it reads the ids. For parent_choices
     * [4, 7], the parcel holds parent_order, then 2, 4 and 7, while an empty list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(parent_order)
        parcel.writeInt(parent_choices.size)
        for (choice in parent_choices) {
            parcel.writeLong(choice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnqueteQuestionParentsChoice> {
        override fun createFromParcel(parcel: Parcel): EnqueteQuestionParentsChoice {
            return EnqueteQuestionParentsChoice(parcel)
        }

        override fun newArray(size: Int): Array<EnqueteQuestionParentsChoice?> {
            return arrayOfNulls(size)
        }
    }
}
