/*
 * Carries a single read-only msg string, fixed once the object is built.
 */
package co.nordevik.mikoshi.model.data

data class ErrorResponse(val msg: String)
