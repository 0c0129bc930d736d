/*
 * Bundles several unrelated callbacks into one class: the constructor that is used fixes [type]
 * and decides what the two untyped slots, extra and payload, hold. Each method casts those slots
 * back to the types it expects, so a method must be called on an instance built by the matching
 * constructor. Type 8 holds a Context and an upload config, and its a() schedules a background
 * upload. Type 9 holds a loader and a listener and forwards ad-renderer callbacks. Other methods
 * read the slots as a key and value, a name and metadata map, a listener map or crash-report
 * objects.
 */
package app.misc

import android.content.Context
import android.util.Log
import com.google.android.gms.measurement.internal.zziq
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.moloco.sdk.acm.eventprocessing.DBRequestWorker
import com.moloco.sdk.internal.MolocoLogger
import crashreport.CrashController
import crashsetup.ControllerHolder
import crypto.KeyStoreSettings
import event.EventRecord
import factory.InstanceFactory
import helpers.MapUtils
import helpers.SetHelpers
import http.ServerResponse
import listeners.ListenerEntry
import listeners.ListenerType
import model.Component
import report.KeyValue
import settings.StartupSettings
import util.Holder
import work.BackoffMode
import work.NetworkRequirement
import work.WorkConstraints
import work.WorkData
import work.WorkRequestBuilder
import workruntime.WorkScheduler
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Implements several unrelated callbacks; [type] selects what [a] does.
 */
class DeferredAction(
    @JvmField val type: Int,
    @JvmField var extra: Any?,
    @JvmField var payload: Any?
) : SuccessContinuation<Any?, Void?>,
    InstanceFactory,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer
        .b_2 {

    // Type 8: a() later reads extra as the Context for the scheduler and payload as the upload
    // config.
    constructor(
        config: com.moloco.sdk.acm.n_2,
        context: Context,
    ) : this(8, extra = context, payload = config)

    // Type 9: the loader goes in extra for e(), and the listener in payload receives the forwarded
    // a(), b() and e() calls.
    constructor(
        listener: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer
        .b_2?,
        loader: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.
        internal.g0_2?
    ) : this (9, extra = loader, payload = listener)

    // Type 10 keeps the failure cause in extra and the server response in payload.
    constructor(
        response: ServerResponse,
        cause: Throwable
    ) : this (10, extra = cause, payload = response)

    // Type 5 leaves both fields empty; every other type opens the Android key store.
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    constructor(
        type: Int
    ) : this(type, extra = null, payload = null) {
        if (type != 5) {
            @Suppress("UNUSED_VARIABLE")
            val flags = KeyStoreSettings.flags
            // Checked security and I/O failures from obtaining or loading the key store are
            // rethrown as IllegalStateException with the original as cause, so callers get an
            // unchecked exception despite the @Throws list.
            try {
                val instance = KeyStore.getInstance("AndroidKeyStore")
                extra = instance
                // The Android key store is loaded with a null parameter, meaning no stream or
                // password is supplied.
                instance.load(null)
            } catch (e: GeneralSecurityException) {
                throw IllegalStateException(e)
            } catch (e: IOException) {
                throw IllegalStateException(e)
            }
        }
    }

    // Type 6 puts the key string in payload, which construct() uses as its message and
    // buildEntry() or buildRecord() read as the key or name.
    constructor(
        key: String
    ) : this(6, null, key)

    // Type 1 stores the second component in extra and the first in payload.
    constructor(
        first: Component,
        second: Component
    ) : this(1, extra = second, payload = first) {
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    override fun a() {
        when (type) {
            // Type 8 builds a work request that requires a connected network, carries the upload
            // fields and is handed to the scheduler; every other type only forwards a() to the
            // payload listener, which does nothing when payload is null.
            8 -> {
                val constraints = WorkConstraints(
                    NetworkRequirement.CONNECTED,
                    false,
                    false,
                    false,
                    false,
                    -1L,
                    -1L,
                    SetHelpers.toReadOnlySet(LinkedHashSet<Any?>())
                )

                // Convert payload to a map
                val uploadRequestData = payload as com.moloco.sdk.acm.n_2
                // The URL plus seven entries looked up by name in the config's d become the work's
                // input data.
                val map = MapUtils.mapOfPairs(
                    Pair("url", uploadRequestData.b),
                    Pair("AppKey", uploadRequestData.d["AppKey"]),
                    Pair("AppBundle", uploadRequestData.d["AppBundle"]),
                    Pair("AppVersion", uploadRequestData.d["AppVersion"]),
                    Pair("OS", uploadRequestData.d["OS"]),
                    Pair("osv", uploadRequestData.d["osv"]),
                    Pair("SdkVersion", uploadRequestData.d["SdkVersion"]),
                    Pair("Mediator", uploadRequestData.d["Mediator"])
                )
                // Each entry is passed to the builder's c() with the value first and the key
                // second; the String cast holds because every key above is a string literal. Any
                // exception while building is logged under the DBPeriodicRequest tag along with
                // the map, and the result is null.
                val data: WorkData? = try {
                    val pairs = ArrayList<Pair<Any?, Any?>>(map.size)
                    for ((key, value) in map) {
                        pairs.add(Pair(key, value))
                    }
                    val copied = pairs.toTypedArray().copyOf()
                    val dataBuilder = com.bumptech.glide.load.data.i_2(1)
                    for (pair in copied) {
                        dataBuilder.c(pair.second, pair.first as String)
                    }
                    dataBuilder.b()
                } catch (e: Exception) {
                    Log.e("DBPeriodicRequest", e.message + ". Data: " + map)
                    null
                }

                // Without input data nothing is enqueued, so the upload is silently skipped.
                if (data == null) {
                    return
                }

                // Retries back off exponentially, timed in milliseconds.
                val uploadRequest = WorkRequestBuilder(
                    DBRequestWorker::class.java
                ).constraints(constraints).inputData(data)
                    .backoff(BackoffMode.EXPONENTIAL, TimeUnit.MILLISECONDS)
                    .build()

                // extra must hold the Context from the type 8 constructor.
                val context = extra as Context
                val uploadWorkManager = WorkScheduler.getInstance(context)
                uploadWorkManager.enqueue(uploadRequest)
            }
            else -> {
                (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2?)?.a()
            }
        }
    }

    // Forwards the error to the payload listener; a null payload drops the call.
    override fun b(
        internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal
        .errors.c_2
    ) {
        (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2?)?.b(internalError)
    }

    // Both fields must be set: payload becomes the key and extra the value. Missing ones are named
    // in the message; for example, both null gives "Missing required properties: key value", and
    // only extra null gives "Missing required properties: value".
    fun buildEntry(): KeyValue {
        var missing = ""
        if (payload == null) {
            missing += " key"
        }
        if (extra == null) {
            missing += " value"
        }
        if (missing.isEmpty()) {
            return KeyValue(payload as String, extra as String)
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    // Never returns a value: it always throws, with the payload string as the message.
    override fun construct(): Any {
        throw com.google.gson.p_2(
            payload as String
        )
    }

    // payload is the record name. A null extra gives an empty map; otherwise the entries are
    // copied into a new HashMap and wrapped read-only, so later changes to the caller's map do not
    // show through.
    fun buildRecord(): EventRecord {
        val metadata = extra as Map<*, *>?
        return EventRecord(
            payload as String,
            if (metadata == null) Collections.emptyMap<Any?, Any?>()
            else Collections.unmodifiableMap(HashMap<Any?, Any?>(metadata))
        )
    }

    // Maps the loader's creative type to a timeout error for the listener. The switch table is
    // indexed by the type's ordinal: indexes 1, 2 and 3 send the VAST, MRAID and static
    // full-screen timeouts, a null type is logged with the loader's g, and any other index sends
    // nothing.
    override fun e(
        timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal
        .errors.a_2
    ) {
        val loader = extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal
            .g0_2
        val creativeType = loader.h
        // Case index taken from the enum switch mapping of the creative type
        val caseIndex = if (creativeType == null) {
            -1
        } else {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2
                .`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$h_2`[creativeType.ordinal]
        }
        when (caseIndex) {
            -1 -> MolocoLogger.error(
                loader.g, "creativeType is null"
            )
            1 -> {
                (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2?)?.e(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal
                        .errors.a_2.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                )
            }
            2 -> {
                (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2?)?.e(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal
                        .errors.a_2.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                )
            }
            3 -> {
                (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2?)?.e(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal
                        .errors.a_2.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                )
            }
        }
    }

    // extra must be a zziq: its o() runs first, then j is cleared and S() is called, and only then
    // is the throwable logged with the registerTriggerAsync message.
    fun onRegisterFailed(e: Throwable) {
        (this.extra as zziq).o()
        (this.extra as zziq).j = false
        (this.extra as zziq).S()
        (this.extra as zziq).zzj().g.b(e, "registerTriggerAsync failed with throwable")
    }

    // Creates the map in extra on first use. Entries are keyed by the ListenerType class, so each
    // call replaces the previous listener.
    fun putListener(listener: ListenerEntry) {
        if (extra == null) {
            extra = HashMap<Class<*>, Any?>()
        }
        @Suppress("UNCHECKED_CAST")
        (extra as MutableMap<Class<*>, Any>).put(ListenerType::class.java, listener)
    }

    // Continuation run with the startup settings. extra must unwrap from Holder to
    // ControllerHolder to CrashController, and payload must be the Executor used to send the
    // reports.
    override fun then(result: Any?): Task<Void?> {
        var t: Task<Void?>

        val appSettings = result as StartupSettings?
        if (appSettings == null) {
            // With no settings, the cached reports are not sent, but the continuation still
            // completes successfully.
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached " +
                        "reports", null
            )
            t = Tasks.forResult<Void?>(null)
        } else {
            val crashlyticsController =
                (((extra as Holder)
                    .value as ControllerHolder)
                    .controller as CrashController)
            // prepare runs before sending, and reportsSent is completed only after sendReports has
            // been called.
            CrashController.prepare(crashlyticsController)
            crashlyticsController.reportSender.sendReports(null, payload as Executor)
            crashlyticsController.reportsSent.trySetResult(null)
            t = Tasks.forResult<Void?>(null)
        }
        return t
    }
}
