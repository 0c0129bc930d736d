/*
 * Stateless helpers that turn small integer codes into names or shifted values, build strings by
 * chaining StringBuilder appends, set up Android UI pieces (a dialog positive button, a style
 * span, a bundle lookup) and write error-level log lines. Each function works only on its
 * arguments and the object holds no state, so calls need no order. Three aliases forward to
 * getErrorMessage, attachCallback and hasBundleKey, so either name gives the same result. Code
 * mappings start at 1, not 0; an unmatched code either falls back to the text "null" or throws,
 * depending on the function.
 */
package com.mbridge.msdk.video.signal.communication

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

import co.nordevik.mikoshi.model.data.Status

import app.ui.ConstantReadClickListener

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.Intrinsics

import android.util.Log

object CommonHelpers {

    /**
     * Codes 1 to 3 map to a label. Any other value, including 0, yields the four-letter string
     * "null" rather than a Kotlin null, so the result is never null.
     */
    fun describeState(state: Int): String {
        return when (state) {
            1 -> "Measuring"
            2 -> "LayingOut"
            3 -> "Idle"
            else -> "null"
        }
    }

    /**
     * A null name throws NullPointerException before matching. Names match case-sensitively, so
     * "AUTO" returns 1 while "auto" throws IllegalArgumentException.
     */
    fun compactionFromName(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        }
        return when (name) {
            "AUTO" -> 1
            "TEXT" -> 2
            "BYTE" -> 3
            "NUMERIC" -> 4
            else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.$name")
        }
    }

    /**
     * Shifts a one-based index down by one, so 3 gives 2L. Values outside 1 to 5 throw
     * NullPointerException instead of returning a default.
     */
    fun indexToLong(index: Int): Long {
        return when (index) {
            1 -> 0L
            2 -> 1L
            3 -> 2L
            4 -> 3L
            5 -> 4L
            else -> throw NullPointerException()
        }
    }

    /**
     * Unlike the name lookups further down, an unmatched code here throws NullPointerException; 0
     * or 5 both throw.
     */
    fun describeAnswer(answer: Int): String {
        return when (answer) {
            1 -> "yes"
            2 -> "no"
            3 -> "neither"
            4 -> "unknown"
            else -> throw NullPointerException()
        }
    }

    /**
     * Subtracts origin, scales, then adds offset. For example, value 10, origin 4, factor 2 and
     * offset 1 give (10-4)*2+1 = 13.
     */
    fun scaleValue(value: Float, origin: Float, factor: Float, offset: Float): Float {
        return (value - origin) * factor + offset
    }

    /**
     * Resolves the error's string resource through the given context. description is only the
     * label reported if the null check fails.
     */
    fun getErrorMessage(error: Status.Error, context: Context, description: String): String {
        val string = context.getString(error.resourceId)
        Intrinsics.checkNotNullExpressionValue(string, description)
        return string
    }

    /** Same as getErrorMessage; the name some callers use. */
    fun resourceMessage(error: Status.Error, context: Context, description: String): String =
        getErrorMessage(error, context, description)

    /** Same as attachCallback; the name some callers use. */
    fun addPositiveButton(id: Int, dialogBuilder: AlertDialog.Builder, tag: String) =
        attachCallback(id, dialogBuilder, tag)

    /** Same as hasBundleKey; the name some callers use. */
    fun hasArgument(bundle: Bundle?, key: String, type: Class<*>, bundleKey: String): Boolean =
        hasBundleKey(bundle, key, type, bundleKey)

    fun concatWithInt(text: String, number: Int): String {
        return StringBuilder(text).append(number).toString()
    }

    fun concatWithChar(text: String, other: String, ch: Char): String {
        return StringBuilder(text).append(other).append(ch).toString()
    }

    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    /**
     * Appends into the caller's builder, so the builder keeps the added text after the call. The
     * returned String holds the builder's whole contents, not just the appended part.
     */
    fun appendFloatAndChar(builder: StringBuilder, value: Float, ch: Char): String {
        builder.append(value).append(ch)
        return builder.toString()
    }

    fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
        builder.append(number).append(text)
        return builder.toString()
    }

    fun newBuilderWith(text: String): StringBuilder {
        return StringBuilder().append(text)
    }

    /**
     * For example, ("w=", 3, ", h=", 4, "") gives a builder holding "w=3, h=4". The builder itself
     * is returned so callers can keep appending.
     */
    fun buildMixedString(text: String, number: Int, middle: String, number2: Int, tail: String): StringBuilder {
        return StringBuilder(text).append(number).append(middle).append(number2).append(tail)
    }

    fun buildStringWithLong(text: String, value: Long, tail: String): StringBuilder {
        return StringBuilder(text).append(value).append(tail)
    }

    fun buildStringThree(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    fun doNothing() {}

    /**
     * start and end are character offsets into builder and must lie within its length, or setSpan
     * throws.
     */
    fun applyStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(StyleSpan(style), start, end, flags)
    }

    /**
     * tag becomes the button label. The listener is built from id, and each call replaces any
     * positive button set earlier on the same builder.
     */
    fun attachCallback(id: Int, dialogBuilder: AlertDialog.Builder, tag: String) {
        dialogBuilder.setPositiveButton(tag, ConstantReadClickListener(id))
    }

    /**
     * Entries are written in argument order, so equal keys keep the later value: "a" with 1
     * followed by "a" with 2 leaves "a" mapped to 2.
     */
    fun putIntEntries(value: Int, map: HashMap<String, Int>, key: String, value1: Int, key1: String,
                      value2: Int, key2: String, value3: Int, key3: String) {
        map[key] = value
        map[key1] = value1
        map[key2] = value2
        map[key3] = value3
    }

    /**
     * Throws ClassCastException whenever a view is passed and returns normally only for null.
     */
    fun failIfViewPresent(view: View?) {
        if (view != null) {
            throw ClassCastException()
        }
    }

    /**
     * Logs at error level under tag. The message is the prefix followed by the number, so "count="
     * and 7 give "count=7".
     */
    fun logMessage(prefix: String, number: Int, tag: String) {
        Log.e(tag, StringBuilder(prefix).append(number).toString())
    }

    /**
     * Each check names its paired argument in the exception. Checks run in order, so if several
     * values are null, p0 is reported first.
     */
    fun checkParametersNotNull(p0: String?, p0Name: String, p1: String?, p1Name: String,
                               p2: String?, p2Name: String) {
        Intrinsics.checkNotNullParameter(p0, p0Name)
        Intrinsics.checkNotNullParameter(p1, p1Name)
        Intrinsics.checkNotNullParameter(p2, p2Name)
    }

    /**
     * The throwable is appended through its toString, so the log shows its class and message but
     * not the stack trace.
     */
    fun logException(prefix: String, error: Throwable, tag: String) {
        Log.e(tag, StringBuilder(prefix).append(error).toString())
    }

    /**
     * key is the name reported if bundle is null. The bundle's class loader is set to the one that
     * loaded type before the containsKey lookup runs.
     */
    fun hasBundleKey(bundle: Bundle?, key: String, type: Class<*>, bundleKey: String): Boolean {
        Intrinsics.checkNotNullParameter(bundle, key)
        bundle!!.classLoader = type.classLoader
        return bundle.containsKey(bundleKey)
    }

    /**
     * Uses the same fallback as describeState: unknown codes, including 0, return the text "null".
     */
    fun orientationName(orientation: Int): String {
        return when (orientation) {
            1 -> "UNKNOWN"
            2 -> "PORTRAIT"
            3 -> "LANDSCAPE"
            else -> "null"
        }
    }

    fun ringerModeName(mode: Int): String {
        return when (mode) {
            1 -> "SILENT"
            2 -> "VIBRATE"
            3 -> "NORMAL"
            else -> "null"
        }
    }

    /**
     * Covers codes 1 to 8; 0 and anything above 8 give "null".
     */
    fun constraintSideName(side: Int): String {
        return when (side) {
            1 -> "UNKNOWN"
            2 -> "HORIZONTAL_DIMENSION"
            3 -> "VERTICAL_DIMENSION"
            4 -> "LEFT"
            5 -> "RIGHT"
            6 -> "TOP"
            7 -> "BOTTOM"
            8 -> "BASELINE"
            else -> "null"
        }
    }

    /**
     * Codes 1 to 4 map to queue states, and any other code gives "null".
     */
    fun queueStateName(state: Int): String {
        return when (state) {
            1 -> "IDLE"
            2 -> "QUEUING"
            3 -> "QUEUED"
            4 -> "RUNNING"
            else -> "null"
        }
    }

}
