/*
 * Ties each of four constants to one fixed lowercase code string.
 */
package co.nordevik.mikoshi.model.data

enum class PointProgramType (val code: String){
    LINE_PAY("line_pay_deposit"),
    G_POINT("gpoint"),
    DIGICO("digico"),
    DOTMONEY("dotmoney")
}
