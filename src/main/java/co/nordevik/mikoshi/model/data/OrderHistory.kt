/*
 * Sealed base type, so a when over it can cover all subclasses exhaustively.
 */
package co.nordevik.mikoshi.model.data

sealed class OrderHistory
