/*
 * Wraps one Point value as the single mutable field of a response.
 */
package co.nordevik.mikoshi.model.data

data class PointResponse(

        var point: Point

)
