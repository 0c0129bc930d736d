/*
 * Serves several unrelated roles through two untyped slots, source and delegate, whose contents
 * depend on the constructor used; each method casts them back to the types it needs. Ad-listener
 * callbacks and a() are forwarded to delegate, while the lifecycle constructor and destroy() hand
 * one observer to the lifecycle and back. convert() decodes a response body with Gson, and
 * provide() builds a context-bound service. For a store built from an AppInstance, dataFile()
 * lazily resolves a per-app JSON file. writeEntry() replaces that file through a temp file, and
 * readEntry() parses it back, falling back to defaults.
 */
package app.misc

import android.content.Context
import android.util.Log
import androidx.appcompat.widget.c4_2
import appcore.AppInstance
import com.google.gson.Gson
import com.google.gson.stream.JsonToken
import com.moloco.sdk.internal.publisher.q1_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import conversion.ValueConverter
import crashfiles.FileStore
import factory.InstanceFactory
import httpclient.CharsetReader
import httpclient.ResponseContent
import inject.InstanceProvider
import installations.InstallationEntry
import installations.RegistrationState
import provision.ContextBoundService
import provision.ContextFactory
import provision.ServiceDependency
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

class InstallationStore : InstanceProvider, InstanceFactory, q1_2, com.moloco.sdk
            .xenoss.sdkdevkit.android.adrenderer.j_2, ValueConverter {
    // Holds a name, Context, Gson, listener, lifecycle or, after dataFile(), the cached data File,
    // depending on how the instance was made.
    @JvmField
    var source: Any? = null
    // Holds the object that methods forward to or read from, such as a preferences editor, an
    // AppInstance, a listener delegate, an observer or a decoder.
    @JvmField
    var delegate: Any? = null

    // Keeps the name and an editor for the private (mode 0) "setting" preferences, taken from the
    // application context rather than the given one.
    constructor(
        context: Context,
        name: String
    ) {
        source = name
        delegate = context.applicationContext
             .getSharedPreferences("setting", 0).edit()
    }

    constructor(
        context: Context,
    ) {
        this.source = context
        this.delegate = null
    }

    constructor(
        first: Any?,
        second: Any?
    ) {
        this.source = first
        this.delegate = second
    }

    constructor(
        app: AppInstance
    ) {
        // source starts null, so dataFile() derives the file path from this app on first use.
        this.delegate = app
    }

    constructor() {

    }

    constructor(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService:
        com.moloco.sdk.internal.services.
        o_2,
        customUserEventBuilderService:
        com.moloco.sdk.internal.services.
        events.c_2,
        provideSdkEvents: com.moloco.sdk.internal.publisher.m0_2,
        provideBUrlData: com.moloco.sdk.internal.publisher.m0_2,
        adType: AdFormatType,
    ) {
        // source keeps the raw listener, while delegate receives the object built from all six
        // arguments; the ad callbacks below are forwarded to it.
        this.source = listener
        this.delegate = com.facebook.internal.i_2.j(
            listener, appLifecycleTrackerService,
            customUserEventBuilderService, provideSdkEvents,
            provideBUrlData, adType
        )
    }

    constructor(
        name: String
    ) {
        this.source = name
    }

    constructor(
        lifecycle: androidx.lifecycle.y_2,
        onExoResume: com.moloco.sdk.internal.publisher.nativead.b_2,
        onExoPause: com.moloco.sdk.internal.publisher.nativead.b_2,
    ) {
        this.source = lifecycle
        // The observer built from the two callbacks is handed to lifecycle.a() and kept in
        // delegate, so destroy() can pass the same instance to lifecycle.c().
        val observer = androidx.lifecycle.n_2(4, onExoResume, onExoPause)
        this.delegate = observer
        lifecycle.a(observer)
    }

    // Forwards to delegate, which must be a q1_2.
    override fun a(
        internalError: com.moloco.sdk.internal.h0_2
    ) {
            (delegate as q1_2).a(internalError)
    }

    override fun onAdHidden(
        molocoAd: MolocoAd
    ) {
        (delegate as q1_2).onAdHidden(molocoAd)
    }

    // source names the marker and delegate supplies its root directory. An existing marker is left
    // as it is, because createNewFile() then just returns false, and I/O failures are only logged.
    fun writeMarker() {
        try {
            val store = this.delegate as FileStore
            val name = this.source as String
            File(store.rootDir as File, name).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (this.source as String?), e)
        }
    }

    // Always throws, with source as the message.
    override fun construct(): Any {
        throw com.google.gson.p_2(this.source as String)
    }

    // value must be a ResponseContent and source a Gson. The character reader is created once per
    // body and cached on it, using the media type's charset, or UTF-8 when none is given.
    override fun convert(
        value: Any?
    ): Any? {
        val body = value as ResponseContent
        val gson: Gson = this.source as Gson
        val charReader = body.reader ?: CharsetReader(
            body.byteSource(),
            body.mediaType()?.charsetOr(
                Charsets.UTF_8
            ) ?: Charsets.UTF_8
        ).also {
            body.reader = it
        }
        val jsonReader = gson.newJsonReader(charReader)
        try {
            val result = (delegate as com.google.gson.f0_2).b(jsonReader)
            // After delegate decodes one value, anything left other than the end of the document
            // makes the call throw instead of returning a partial read.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw com.google.gson.p_2("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed on both success and failure, so it cannot be read again
            // afterwards.
            body.close()
        }
    }

    // Must be called on an instance from the lifecycle constructor, since it hands that
    // constructor's observer to the lifecycle's c().
    override fun destroy() {
        (source as androidx.lifecycle.y_2).c(this.delegate as androidx.lifecycle.d0_2)
    }

    // Double-checked lazy initialisation: the path is computed once under the lock and cached in
    // source. For example, persistence key abc gives filesDir/PersistedInstallation.abc.json.
    fun dataFile(): File {
        if (this.source as File? == null) {
            synchronized(this) {
                if (this.source as File? == null) {
                    val app = this.delegate as AppInstance
                    // checkAlive() runs before the app's context is touched.
                    app.checkAlive()
                    val filesDir = app.applicationContext.filesDir
                    val filename = "PersistedInstallation." + (this.delegate as AppInstance).persistenceKey() + ".json"
                    this.source = File(filesDir, filename)
                }
            }
        }
        return this.source as File
    }

    override fun onAdClicked(
        molocoAd: MolocoAd
    ) {
        (delegate as q1_2).onAdClicked(molocoAd)
    }

    override fun onAdShowSuccess(
        molocoAd: MolocoAd
    ) {
        (delegate as q1_2).onAdShowSuccess(molocoAd)
    }

    override fun provide(): Any {
        // A null module context fails with a NullPointerException carrying the provider message
        // instead of being passed on.
        val context = (source as ContextFactory).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val dependency = (delegate as InstanceProvider).provide()
        return ContextBoundService(context, dependency as ServiceDependency)
    }

    // Write failures are ignored.
    fun writeEntry(entry: InstallationEntry) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Fid", entry.fid)
            // Status is stored as its enum ordinal, so readEntry() depends on RegistrationState
            // keeping the same order.
            jsonObject.put("Status", entry.status.ordinal)
            jsonObject.put("AuthToken", entry.authToken)
            jsonObject.put("RefreshToken", entry.refreshToken)
            jsonObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            jsonObject.put("ExpiresInSecs", entry.expiresInSecs)
            jsonObject.put("FisError", entry.fisError)
            val app = this.delegate as AppInstance
            app.checkAlive()
            // The temp file is created in the same files directory as the target, so the rename
            // stays within one directory and replaces the data file in one step instead of
            // rewriting it in place.
            val tempFile = File.createTempFile(
                "PersistedInstallation",
                "tmp", app.applicationContext.filesDir
            )
            try {
                FileOutputStream(tempFile).use { fileOutputStream ->
                    fileOutputStream.write(jsonObject.toString()
                        .toByteArray(Charsets.UTF_8))
                }
                // A false result from renameTo() becomes an IOException.
                if (!tempFile.renameTo(dataFile()))
                    throw IOException(
                        "unable to rename the " +
                                "tmpfile to PersistedInstallation")
            } finally {
                // After a successful rename the temp path no longer exists, so this only removes leftovers.
                tempFile.delete()
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    // A missing, unreadable or malformed file gives an empty JSON object, so every field falls
    // back to its default: null fid, tokens and error, status ordinal 0, and zero times.
    fun readEntry(): InstallationEntry {
        val outputStream = ByteArrayOutputStream()
        // The file is read in 16 KB chunks until read() returns -1.
        val buffer = ByteArray(16384)
        val jsonObject: JSONObject = try {
            FileInputStream(dataFile()).use { fileInputStream ->
                while (true) {
                    val read = fileInputStream.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                JSONObject(outputStream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }

        val fid = jsonObject.optString("Fid", null)
        val status = jsonObject.optInt("Status", 0)
        val authToken = jsonObject.optString("AuthToken", null)
        val refreshToken = jsonObject.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L)
        val fisError = jsonObject.optString("FisError", null)
        @Suppress("UNUSED_VARIABLE")
        val version = InstallationEntry.version
        val builder = c4_2(18)
        // h, g and the ATTEMPT_MIGRATION state are set first and then overwritten below by the
        // stored values.
        builder.h = 0L
        builder.A(RegistrationState.ATTEMPT_MIGRATION)
        builder.g = 0L
        builder.c = fid
        // values()[status] throws if the stored ordinal is outside the enum's range.
        builder.A(RegistrationState.values()[status])
        builder.e = authToken
        builder.f = refreshToken
        builder.h = tokenCreationEpochInSecs
        builder.g = expiresInSecs
        builder.i = fisError
        return builder.r()
    }
}
