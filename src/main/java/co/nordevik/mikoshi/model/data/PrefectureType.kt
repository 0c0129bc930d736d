/*
 * Enumerates the 47 prefectures, each pairing its Japanese name with an id running 1 to 47 in
 * declaration order; the companion turns them into a list of names.
 */
package co.nordevik.mikoshi.model.data

enum class PrefectureType(val prefecture: String, val id: Int) {
    HOKKAIDO("北海道", 1),
    AOMORI("青森県", 2),
    IWATE("岩手県", 3),
    MIYAGI("宮城県", 4),
    AKITA("秋田県", 5),
    YAMAGATA("山形県", 6),
    FUKUSHIMA("福島県", 7),
    IBARAKI("茨城県", 8),
    TOCHIGI("栃木県", 9),
    GUNMA("群馬県", 10),
    SAITAMA("埼玉県", 11),
    CHIBA("千葉県", 12),
    TOUKYO("東京都", 13),
    KANAGAWA("神奈川県", 14),
    NIGATA("新潟県", 15),
    TOYAMA("富山県", 16),
    ISHIKAWA("石川県", 17),
    FUKUI("福井県", 18),
    YAMANASHI("山梨県", 19),
    NAGANO("長野県", 20),
    GIFU("岐阜県", 21),
    SHIZUOKA("静岡県", 22),
    AICHI("愛知県", 23),
    MIE("三重県", 24),
    SHIGA("滋賀県", 25),
    KYOTO("京都府", 26),
    OSAKA("大阪府", 27),
    HYOGO("兵庫県", 28),
    NARA("奈良県", 29),
    WAKAYAMA("和歌山県", 30),
    TOTTORI("鳥取県", 31),
    SHIMANE("島根県", 32),
    OKAYAMA("岡山県", 33),
    HIROSHIMA("広島県", 34),
    YAMAGUCHI("山口県", 35),
    TOKUSHIMA("徳島県", 36),
    KAGAWA("香川県", 37),
    EHIME("愛媛県", 38),
    KOCHI("高知県", 39),
    FUKUOKA("福岡県", 40),
    SAGA("佐賀県", 41),
    NAGASAKI("長崎県", 42),
    KUMAMOTO("熊本県", 43),
    OITA("大分県", 44),
    MIYAZAKI("宮崎県", 45),
    KAGOSHIMA("鹿児島県", 46),
    OKINAWA("沖縄県", 47),
    /**
     * The trailing semicolon ends the constant list so the companion object can follow.
     */
    ;

    companion object {
        /**
         * Builds a fresh list of names in declaration order, so index 0 is 北海道 and index i holds
         * the entry whose id is i + 1.
         */
        fun listPrefectureLabelOf(): List<String> {
            val list = mutableListOf<String>()
            values().forEach {
                list.add(it.prefecture)
            }

            return list
        }
    }
}
