/*
 * Helpers for preferences, the profile installer, views, SQLite binding, process listing, Japanese
 * date and remaining-time text, and random or hashed strings for an authorization request. Most of
 * the work is in companion methods that keep nothing between calls. The one shared state is the
 * reflected View field: it is looked up on the first setVisibility call and cached in companion
 * fields that every instance reads. checkIntegrity runs the text through a model prediction, and
 * CrashShieldHandler decides whether the prediction runs and absorbs anything it throws.
 */
package app.support

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.RemainingTerm
import androidx.profileinstaller.ProfileInstaller
import androidx.sqlite.db.SupportSQLiteProgram
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import process.ProcessInfo
import builder.ProcessInfoBuilder
import java.lang.reflect.Field
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.BreakIterator
import java.text.StringCharacterIterator
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.math.ceil
import kotlin.random.asKotlinRandom

open class SupportUtils() : ProfileInstaller.DiagnosticsCallback, Preference.SummaryProvider<Preference> {

    constructor(value: Any?) : this()

    /**
     * Rejects an end index outside 0..length, then points a locale word iterator at the text from
     * the start up to 50 characters past end, clamped to the length; with length 30 and end 10 the
     * bound is min(30, 60) = 30.
     */
    constructor(charSequence: CharSequence, end: Int, locale: Locale?) : this() {
        require(charSequence.length >= 0) { "input start index is outside the CharSequence" }
        require(end >= 0 && end <= charSequence.length) { "input end index is outside the CharSequence" }
        val wordInstance = BreakIterator.getWordInstance(locale)
        Math.max(0, -50)
        Math.min(charSequence.length, end + 50)
        wordInstance.setText(StringCharacterIterator(charSequence.toString(), 0, Math.min(charSequence.length, end + 50), 0))
    }

    open fun getScale(left: Float, top: Float): Float {
        return 1.0f
    }

    /**
     * value is OR'd in after the masked bits are cleared, so it should only set bits inside that
     * mask; other bits in value would also turn on unrelated flags.
     */
    open fun setVisibility(value: Int, view: View?) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                    isAccessible = true
                }
            } catch (e: NoSuchFieldException) {
                // ignore
            }
            // Set even when the lookup failed, so a missing field is searched for only once and
            // every later call does nothing.
            viewFlagsFetched = true
        }

        viewFlagsField?.let { field ->
            try {
                // view must not be null: reading an instance field from null throws
                // NullPointerException, which the catch below does not handle.
                val flags = field.getInt(view)
                // replace the visibility bits (0x0C) of the view flags
                field.setInt(view, value or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                 // ignore
            }
        }
    }

    /**
     * Returns false at once if CrashShieldHandler already marks this object as crashing. Otherwise
     * it predicts with an all-zero feature vector of 30 floats plus the text (null becomes empty),
     * and returns true only when the predicted label is something other than "none".
     */
    open fun checkIntegrity(text: String?): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        val crashing = try {
            CrashShieldHandler.isObjectCrashing(this)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            return false
        }
        var signature: String? = null
        if (!crashing) {
            try {
                val floats = FloatArray(30) { 0.0f }
                val result = ModelManager.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, arrayOf(floats), arrayOf(text.orEmpty()))
                // A null result array and a null first element both become "none", so the method
                // returns false for them.
                signature = if (result != null) result[0] ?: "none" else "none"
            } catch (e: Throwable) {
                try {
                    CrashShieldHandler.handleThrowable(e, this)
                } catch (e2: Throwable) {
                    CrashShieldHandler.handleThrowable(e2, this)
                    return false
                }
            }
        }
        return "none" != signature
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // The cast throws ClassCastException for any preference that is not a ListPreference; a
        // null or empty entry is shown as the not_set string.
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context.getString(R.string.not_set) else listPreference.entry
    }

    fun onReady() {
        // ignore
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
    }

    /**
     * Turns the result code into its constant name, with "" for unlisted codes, but only codes 6,
     * 7 and 8 are logged as errors. For those, ex must be a Throwable or null, or the cast throws.
     */
    override fun onResultReceived(result: Int, ex: Any?) {
        val message = when (result) {
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            1 -> "RESULT_INSTALL_SUCCESS"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (result) {
            6,
            7,
            8,
            -> Log.e("ProfileInstaller", message, ex as Throwable?)
        }
    }

    companion object {
        @JvmField
        var checked: Boolean = false

        @JvmField
        var loaded: Boolean = false

        @JvmField
        var current: SupportUtils? = null

        /**
         * Shared by every instance and cached for the life of the process once setVisibility has
         * run.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFetched: Boolean = false

        @JvmField
        var profileStore: Any? = null

        @JvmField
        val defaultInstance = SupportUtils()

        @JvmField
        val sharedInstance = SupportUtils()

        @JvmField
        val emptyInstance = SupportUtils()

        /**
         * SQLite arguments are 1-based, so element 0 goes to index 1. Int, Short, Byte and Boolean
         * widen to long, with a Boolean stored as 1 or 0. Float widens to double. A null array
         * binds nothing. For example, arrayOf("a", 5, true) binds the string "a" at 1, 5L at 2 and
         * 1L at 3. Any other type throws on reaching it, after earlier elements are already bound.
         */
        @JvmStatic
        fun bindArgs(statement: SupportSQLiteProgram, args: Array<out Any?>?) {
            if (args == null) {
                return
            }
            args.forEachIndexed { index, value ->
                val i = index + 1
                when (value) {
                    null -> statement.bindNull(i)
                    is String -> statement.bindString(i, value)
                    is Double -> statement.bindDouble(i, value)
                    is Long -> statement.bindLong(i, value)
                    is Int -> statement.bindLong(i, value.toLong())
                    is Float -> statement.bindDouble(i, value.toDouble())
                    is Short -> statement.bindLong(i, value.toLong())
                    is Byte -> statement.bindLong(i, value.toLong())
                    is ByteArray -> statement.bindBlob(i, value)
                    is Boolean -> statement.bindLong(i, if (value) 1 else 0)
                    else -> throw IllegalArgumentException("Cannot bind $value at index $i Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }

        /**
         * Utility method to create a ProcessInfo.
         */
        @JvmStatic
        fun createProcessInfo(
            processName: String,
            pid: Int = 0,
            importance: Int = 0,
        ): ProcessInfo {
            // defaultProcess is always false here, while getSameProcesses works it out by
            // comparing names.
            val builder = ProcessInfoBuilder(13)
            if (processName == null) {
                throw NullPointerException("Null processName")
            }
            builder.processName = processName
            builder.pid = pid
            builder.importance = importance
            builder.defaultProcess = false
            return builder.build()
        }

        @JvmStatic
        fun getSameProcesses(context: Context): List<ProcessInfo> {
            val uid = context.applicationInfo.uid
            val processName = context.applicationInfo.processName
            // A missing activity service or a null process list gives an empty list instead of an
            // error.
            val processes = (context.getSystemService("activity") as? ActivityManager)?.runningAppProcesses.orEmpty()
            val mySameProcessInfo = processes
                .filterNotNull()
                .filter { it.uid == uid }
            return mySameProcessInfo.map {
                val builder = ProcessInfoBuilder(13)
                // A running process without a name aborts the whole mapping with
                // NullPointerException.
                builder.processName = it.processName ?: throw NullPointerException("Null processName")
                builder.pid = it.pid
                builder.importance = it.importance
                // Marks the process whose name equals the application's own main process name.
                builder.defaultProcess = it.processName == processName
                builder.build()
            }
        }

        @JvmStatic
        fun roomTriggerName(tableName: String, triggerType: String): String {
            // Backticks make the name a quoted SQL identifier; for example, ("users", "UPDATE")
            // gives `room_table_modification_trigger_users_UPDATE`.
            return "`room_table_modification_trigger_${tableName}_$triggerType`"
        }

        @JvmStatic
        fun toYearMonthString(dateTime: String?): String {
            return try {
                // The input must be an ISO-style timestamp with a zone offset (pattern X). A null
                // input, bad input or null parse result all give "". The output uses the device's
                // default time zone, so near a month boundary the shown month can differ from the
                // month in the input.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(dateTime)
                    ?.let { SimpleDateFormat("yyyy年MM月", Locale.JAPAN).format(it) } ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun toMonthString(dateTime: String?): String {
            return try {
                // Same parsing and fallback as toYearMonthString; only the month number and 月 are
                // kept.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(dateTime)
                    ?.let { SimpleDateFormat("M月", Locale.JAPAN).format(it) } ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun toYearString(dateTime: String?): String {
            return try {
                // Same parsing and fallback as toYearMonthString; only the year and 年 are kept.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(dateTime)
                    ?.let { SimpleDateFormat("yyyy年", Locale.JAPAN).format(it) } ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /** @return true when [current] equals [value], or equals it after removing one pair of surrounding parentheses */
        @JvmStatic
        fun matchesParenthesized(current: String, value : String?): Boolean {
            if (current == value) {
                return true
            }
            // Walks the characters while tracking depth. The first character must be '(' and depth
            // must first return to zero at the last character. "(a)(b)" fails at index 2, and
            // "(abc)" passes. Only one pair is removed before the trimmed compare, so "((a))" does
            // not match "a". An empty current that differs from value gives false.
            if (current.isNotEmpty()) {
                // check if it is wrapped within brackets
                var depth = 0
                current.forEachIndexed { index, char ->
                    if (index == 0 && char != '(') {
                        return false
                    }
                    if (char == '(') {
                        depth++
                    } else if (char == ')') {
                        depth--
                        // the outer brackets must close at the last character
                        if ((depth == 0 && index != current.length - 1)) {
                            return false
                        }
                    }
                }
                if (depth != 0) {
                    return false
                }
                return current.substring(1, current.length - 1).trim() == value
            }
            return false
        }

        @JvmStatic
        fun remainingUntil(endAt: String): RemainingTerm {
            val expire =
                ZonedDateTime.parse(endAt).toInstant().toEpochMilli()
            val now = ZonedDateTime.now().toInstant().toEpochMilli()
            // Times are compared in epoch milliseconds and the units are chosen from large to
            // small, rounding down. A past or current end gives "0" minutes. 90 minutes is
            // 5,400,000 ms, above one hour but below one day, so it gives "1" 時間; 25 hours gives
            // "1" 日.
            return when {
                expire <= now -> RemainingTerm("0", "分")
                (expire - now) > 1000 * 60 * 60 * 24 -> RemainingTerm("${(expire - now) / (1000 * 60 * 60 * 24)}", "日")
                (expire - now) > 1000 * 60 * 60 -> RemainingTerm("${(expire - now) / (1000 * 60 * 60)}", "時間")
                else -> RemainingTerm("${(expire - now) / (1000 * 60)}", "分")
            }
        }

        @JvmStatic
        fun remainingFromEpoch(expireAt: Long): RemainingTerm {
            val now = LocalDateTime.now()
            val expire = LocalDateTime.ofInstant(Instant.ofEpochSecond(expireAt), ZoneId.systemDefault())
            // expireAt is epoch seconds, and the absolute value means a time already past counts
            // the same as one still to come. toDays and toHours round down. A 30-hour gap gives
            // "1" 日, a 5-hour gap gives "5" 時間, and a 50-minute gap gives "0" 時間.
            val duration = Duration.between(now, expire).abs()
            val diffDays = ceil(duration.toDays().toDouble()).toInt()
            val diffHours = ceil(duration.toHours().toDouble() % 24).toInt()
            return if (diffDays >= 1)
                RemainingTerm("${diffDays}", "日")
            else
                RemainingTerm("${diffHours}", "時間")
        }

        @JvmStatic
        fun generateCodeVerifier(): String {
            val random = SecureRandom().asKotlinRandom()
            // 66 symbols (letters, digits and -._~). Each of the 43 characters is drawn on its own
            // from a fresh SecureRandom.
            val codeVerifierCharset = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
            return (1..43)
                .map { codeVerifierCharset.random(random) }
                .joinToString("")
        }

        @JvmStatic
        fun generateState(): String {
            val random = SecureRandom().asKotlinRandom()
            val ucbLower = 'a'..'z'
            val ucbUpper = 'A'..'Z'
            val ucbNumber = '0'..'9'
            // 62 letters and digits; the 32 characters come from a fresh SecureRandom on each
            // call.
            val alphaNumeric = ucbLower + ucbUpper + ucbNumber
            return (1..32)
                .map { alphaNumeric.random(random) }
                .joinToString("")
        }

        @JvmStatic
        fun sha256Challenge(verifier: String): String {
            val bytes = verifier.toByteArray(Charsets.UTF_8)
            // The verifier is hashed as UTF-8 bytes into a 32-byte SHA-256 digest. That digest
            // becomes 43 characters of URL-safe Base64 with no padding or line breaks.
            return MessageDigest.getInstance("SHA-256").let {
                it.update(bytes, 0, bytes.size)
                Base64.encodeToString(
                    it.digest(),
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            }
        }

    }

}
