/*
 * Wraps a nullable list of Enquete, so a null list is distinct from an empty one.
 */
package co.nordevik.mikoshi.model.data

data class EnquetesResponse(
    var enquetes: List<Enquete>?
)
