/*
 * Holds two nullable strings, so line_pay_number or auth_code may each be absent.
 */
package co.nordevik.mikoshi.model.data

data class PostExchangeLinePay(

        var line_pay_number: String?,
        var auth_code: String?

)
