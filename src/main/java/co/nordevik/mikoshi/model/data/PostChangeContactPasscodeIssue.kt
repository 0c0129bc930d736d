/*
 * Holds a single mutable non-null account_id string as its only field.
 */
package co.nordevik.mikoshi.model.data

data class PostChangeContactPasscodeIssue(

        var account_id: String

)
