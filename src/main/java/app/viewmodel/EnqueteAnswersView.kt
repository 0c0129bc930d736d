package app.viewmodel

/**
 * Holds one questionnaire's question and answer pairs with its id and point value. It overrides
 * hashCode and toString by hand.
 */
data class EnqueteAnswersView(
    val questionAndAnswer: MutableList<EnqueteQuestionAndAnswer>,
    val enqueteId: Long, /* アンケートの識別ID*/
    val point: Long
) {
    /**
     * The hash mixes enqueteId, then point, then the list, using the factor 31. It reads the same
     * three fields as the data class equals.
     */
    override fun hashCode(): Int {
        var result = enqueteId.hashCode()
        result = 31 * result + point.hashCode()
        result = 31 * result + questionAndAnswer.hashCode()
        return result
    }

    /**
     * The id is printed under the label enquete_id, not under the property name.
     */
    override fun toString(): String {
        return StringBuilder()
            .apply {
                append("EnqueteAnswersView(")
                append("enquete_id=$enqueteId, ")
                append("point=$point, ")
                append("questionAndAnswer=$questionAndAnswer")
                append(")")
            }
            .toString()
    }
}
