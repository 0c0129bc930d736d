/*
 * Carries one mutable Long count; being a data class, it gets equals, hashCode and copy.
 */
package co.nordevik.mikoshi.model.data

data class EnqueteUnansweredResponse(var count: Long)
