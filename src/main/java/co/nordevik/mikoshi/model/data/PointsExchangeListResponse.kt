/*
 * Holds a non-null list of PointProgram items as its one mutable field.
 */
package co.nordevik.mikoshi.model.data

data class PointsExchangeListResponse(

        var items: List<PointProgram>

)
