/*
 * Sealed base type, so a when over schedule entries can be checked exhaustively.
 */
package co.nordevik.mikoshi.model.data

sealed class ScheduleContent
