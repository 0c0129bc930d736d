/*
 * Routes many unrelated callback interfaces through one class: each instance holds a target object
 * and a kind number, and each interface method casts target to the type its kind expects and does
 * one job. apply does one of three jobs: it delegates to a mapper for kind 12, posts a gzipped
 * JSON request and turns the reply into a BackendResponse for kind 17, or groups cursor rows into
 * a map for any other kind. run does store work for kinds 18 to 20 and reschedules deliveries
 * otherwise, invoke passes one player event to a listener, and onRefresh restarts screen loads.
 * The kind must match the target given at construction, or the cast fails with a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wrapper

import android.database.Cursor
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewmodel.bannersCoroutine
import app.viewmodel.CampaignsLoader
import app.viewmodel.FetchCampaignTopMenus
import app.viewmodel.fetchCampaignsCoroutine
import app.viewmodel.loadPointHistory
import app.viewmodel.PointsLoad
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.CampaignListFragment
import kotlinx.coroutines.launch
import co.nordevik.mikoshi.view.MainActivity
import com.applovin.impl.b9_2
import com.applovin.impl.v4_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.encoders.EncodingException
import com.facebook.internal.FeatureManager
import app.click.AppOpenAdManager
import backend.BackendRequest
import backend.BackendResponse
import backend.HttpBackend
import config.FeatureConfig
import context.DeliveryContext
import functions.ValueFunction
import guard.GuardedSection
import logging.Logging
import mapping.Mapper
import metrics.ClientMetrics
import player.PlayerHolder
import queries.StoreQuery
import response.ResponseParser
import results.ResultHandler
import scheduling.RescheduleWorker
import scheduling.Scheduler
import scheduling.StoreWorker
import signals.CancelHandler
import store.EventStore
import store.StoreAction
import store.StoreEntry
import store.StoreFunction
import store.StoreOperation
import tasks.TaskStep
import time.Clock
import util.Accumulator
import util.Storage
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.functions.Function1

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour
 * and [target] is the object the selected behaviour works on.
 */
class MultiCallback(val target: Any?, val kind: Int) : ValueFunction, TaskStep, AppLovinSdk.SdkInitializationListener, CancelHandler, Mapper, com.applovin.impl.sdk.c_2.b_2, FeatureManager.Callback, ResultHandler, GuardedSection, StoreFunction, ListenerSet.Event<Any>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Forwards the event, with the target as first argument, to a static method of the target's
     * own class, so target must be of that class.
     */
    override fun a(event: com.applovin.impl.sdk.c_2.a_2?) {
        com.applovin.impl.sdk.d_2.d(target as com.applovin.impl.sdk.d_2, event)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // The kind picks the job, and kind 17 can also return from apply early with an error
        // response instead of reaching m1.
        val m1 = when (kind) {
            12 -> com.applovin.impl.sdk.ad.b_2.K(target as Mapper, input as v4_2)
            17 -> run {
                val backend = target as HttpBackend
                val request = input as BackendRequest
                val url = request.url
                // Priority 4 is Log.INFO; the check only guards building the message, which is
                // then dropped.
                if (Log.isLoggable(Logging.tagFor("CctTransportBackend"), 4)) {
                    // The formatted text is not used further.
                    String.format("Making request to: %s", url)
                }
                val connection = url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 000 ms, while the read timeout comes from the
                // backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                // status check below and is returned with its Location.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when the request carries a key.
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // The body is gzip-encoded straight into the connection stream to match the
                // Content-Encoding header, and closing the gzip stream through use writes its
                // trailer before the response is read.
                try {
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    // Failures before any reply, such as a refused connection or an unresolved
                    // host, come back as status 500 rather than as an exception.
                    Logging.warn("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.warn("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    // A body that cannot be encoded comes back as status 400.
                    Logging.warn("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                } catch (e: IOException) {
                    Logging.warn("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                }
                // Reading the response code sends the request and waits for the reply, and an
                // IOException thrown here is not caught.
                val responseCode = connection.responseCode
                if (Log.isLoggable(Logging.tagFor("CctTransportBackend"), 4)) {
                    String.format("Status Code: %d", responseCode)
                }
                Logging.debug(
                    connection.getHeaderField("Content-Type"),
                    "CctTransportBackend",
                    "Content-Type: %s"
                )
                Logging.debug(
                    connection.getHeaderField("Content-Encoding"),
                    "CctTransportBackend",
                    "Content-Encoding: %s"
                )
                // A redirect yields its own status, the Location URL and 0 as the next-request
                // delay.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    BackendResponse(responseCode, URL(location), 0L)
                } else if (responseCode != 200) {
                    BackendResponse(responseCode, null, 0L)
                } else {
                    // Only a 200 body is parsed; it is unzipped only when the reply's
                    // Content-Encoding is gzip, and the parsed nextRequestMillis becomes the third
                    // field.
                    connection.inputStream.use { inputStream ->
                        (if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream).use { stream ->
                            BackendResponse(
                                responseCode, null, ResponseParser.parse(
                                    BufferedReader(InputStreamReader(stream))
                                ).nextRequestMillis
                            )
                        }
                    }
                }
            }

            else -> {
                // Rows are grouped by column 0, and a set is created the first time a key appears;
                // rows (1,a,b), (1,c,d) and (2,e,f) give {1: {(a,b), (c,d)}, 2: {(e,f)}}.
                val map = target as MutableMap<Long, MutableSet<StoreEntry>>
                val cursor = input as Cursor
                // The cursor is read from its current position to the end and is not closed here,
                // and an empty cursor leaves the map unchanged.
                while (cursor.moveToNext()) {
                    map.getOrPut(cursor.getLong(0)) { HashSet() }.add(StoreEntry(cursor.getString(1), cursor.getString(2)))
                }
                // This branch does its work by filling target, so its result is null.
                null
            }
        }
        return m1
    }

    /**
     * Passes the activity result, which may be null, to the function held as target.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?) {
        (target as Function1<ActivityResult?, Unit>).invoke(result as ActivityResult?)
    }

    /**
     * The target string is parsed only when enabled is true, and the config is saved under its key
     * only if both value and extra are present.
     */
    override fun onCompleted(enabled: Boolean) {
        val value = target as String?
        if (enabled) {
            try {
                val config = FeatureConfig(value)
                if (config.value != null && config.extra != null) {
                    Storage.save(config.key, config.toString())
                }
            } catch (e: Exception) {
                // A configuration that cannot be read is ignored.
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(): Any? {
        val r1 = when (kind) {
            18 -> {
                val store = target as EventStore
                // The cutoff is the current time minus the maximum age; a time of 1 000 000 and a
                // maximum age of 600 000 give 400 000, and the transaction's Int result is
                // returned.
                val cutoff = (store.clock as Clock).time() - store.config.maxAgeMillis
                store.inTransaction(StoreOperation(0, cutoff, store)) as Int
            }
            19 -> {
                // The store comes from the worker, and the transaction's result is discarded.
                val store = (target as StoreWorker).eventStore as EventStore
                store.inTransaction(StoreAction(store, 0))
                null
            }
            20 -> {
                val store = target as EventStore
                val accumulator = Accumulator(7)
                val map = HashMap<Any?, Any?>()
                // endTransaction always runs in finally, but the transaction commits only if the
                // cursor pass completes and setTransactionSuccessful is reached.
                val database = store.database()
                database.beginTransaction()
                try {
                    // Each row of the dropped-events table is handled, together with map and
                    // accumulator, by the row handler, and the ClientMetrics it builds is the
                    // result of this branch.
                    val metrics = EventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf()
                        ), b9_2(store, map, accumulator, 6)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                val worker = target as RescheduleWorker
                val store = worker.store as EventStore
                // Each delivery context that the query returns is handed to the worker's scheduler
                // again with the arguments 1 and false.
                for (deliveryContext in store.inTransaction(StoreQuery(6)) as Iterable<DeliveryContext>) {
                    (worker.scheduler as Scheduler).schedule(deliveryContext, 1, false)
                }
                null
            }
        }
        return r1
    }

    /**
     * Dismissal cancels the fragment operation held as target.
     */
    override fun onDismiss() {
        (target as SpecialEffectsController.Operation).cancel()
    }

    override fun invoke(listener: Any) {
        // Kinds 25 to 28 pick the listener method that receives target, and any other kind treats
        // target as DeviceInfo.
        when (kind) {
            25 -> (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
            26 -> (listener as Player.Listener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            // Kind 27 reads the metadata from the holder's player at dispatch time, not when the
            // event was created.
            27 -> (listener as Player.Listener).onMediaMetadataChanged((target as PlayerHolder).player.mediaMetadata)
            28 -> (listener as Player.Listener).onMetadata(target as Metadata)
            else -> (listener as Player.Listener).onDeviceInfoChanged(target as DeviceInfo)
        }
    }

    /**
     * Pull to refresh: kind 5 reloads the campaign screen, kind 6 the campaign list (the reloads
     * that app.ui.animation.RefreshAnimationListener runs for the same kinds).
     */
    override fun onRefresh() {
        if (kind == 5) {
            val fragment = target as CampaignFragment
            // The pending carousel runnable is removed before the reloads start.
            fragment.carouselHandler.removeCallbacks(fragment.carouselRunnable)
            val vm = fragment.viewModel
            // The five loads are separate coroutines in the view model scope, so none waits for
            // another, and all are cancelled together with the view model.
            vm.viewModelScope.launch { vm.fetchCampaignsCoroutine(true) }
            vm.viewModelScope.launch { PointsLoad(vm) }
            vm.viewModelScope.launch { vm.loadPointHistory() }
            vm.viewModelScope.launch { vm.bannersCoroutine(true) }
            vm.viewModelScope.launch { FetchCampaignTopMenus(vm, true)() }
        } else {
            // Any kind other than 5 is treated as the campaign list fragment.
            val vm = (target as CampaignListFragment).listViewModel
            vm.viewModelScope.launch { CampaignsLoader(vm, true).load() }
        }
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        val activity = target as MainActivity
        val applicationContext = activity.applicationContext
        // Constructing the manager with the application context is the whole effect; the new
        // instance is not stored here.
        AppOpenAdManager(applicationContext)
    }
}
