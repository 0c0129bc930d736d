/*
 * Assigns each transaction method a fixed Long code from 1 to 28 and finds the entry that matches
 * a given code.
 */
package co.nordevik.mikoshi.model.data

/**
 * The codes are unique and consecutive, so at most one entry can match any code.
 */
enum class TransactionMethodType(val type: Long) {
        AutoPresent(1L),
        Campaign(2L),
        Questionnaire(3L),
        Apology(4L),
        Welcome(5L),
        Reservation(6L),
        Feedback(7L),
        AmazonExchanging(8L),
        Expiry(9L),
        DigicoExchanging(10L),
        LinePayExchanging(11L),
        GPointExchanging(12L),
        GMOResearch(13L),
        Referrer(14L),
        Referred(15L),
        OwSkyflag(16L),
        OwIntimateMerger(17L),
        AffiliateA8(18L),
        OwSmaad(19L),
        CPXResearch(20L),
        APPDriverOW(21L),
        EstlierGame(22L),
        Ibridge(23L),
        MyChipsOW(24L),
        Reward(25L),
        Video(26L),
        DotmoneyExchanging(27L),
        DotmoneyExchangeFailed(28L);

    companion object {
        /**
         * Scans values() in order and returns the first entry whose type equals typeNum. For
         * example, 9 gives Expiry, while 0 or 29 gives null.
         */
        fun fromTypeNum(typeNum: Long): TransactionMethodType? {
            return TransactionMethodType.values().find { typeNum == it.type }
        }
    }
}
