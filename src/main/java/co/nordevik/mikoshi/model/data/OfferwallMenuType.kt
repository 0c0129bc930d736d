/*
 * Ties each menu entry to a fixed integer code and offers reverse lookup by that code.
 */
package co.nordevik.mikoshi.model.data

enum class OfferwallMenuType(val offerwall_type: Int) {
    SKYFLAG(2),
    SMAAD(6),
    APP_DRIVER(8),
    MYCHIPS(11);

    companion object {
        fun fromTypeNum(typeNum: Int): OfferwallMenuType? {
            OfferwallMenuType.values()
                .forEach { if (typeNum == it.offerwall_type) return it }
            // Codes with no matching entry, such as 3, give null.
            return null
        }
    }
}
