/*
 * Pairs a list of PointPossibleProgram items with a locked_exchanging flag.
 */
package co.nordevik.mikoshi.model.data

data class PointsPossibleExchangeListResponse(

        var items: List<PointPossibleProgram>,
        var locked_exchanging : Boolean

)
