/*
 * Fixed set of gender options, each pairing a display label with an integer id; the companion
 * collects the labels for display.
 */
package co.nordevik.mikoshi.model.data

/**
 * gender option
 */

enum class GenderType(val gender: String, val id:Int) {
    MALE("男性",1),
    FEMALE("女性",2),
    OTHER("未回答",3);

    companion object {
        /**
         * Builds a new list on each call, in declaration order: MALE, FEMALE, OTHER.
         */
        fun listGenderLabelOf(): List<String>{
            val list: MutableList<String> = mutableListOf()
            GenderType.values().forEach {
                list.add(it.gender)
            }
            return list
        }
    }
}
