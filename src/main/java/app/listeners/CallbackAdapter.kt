/*
 * Adapts one object to several callback, listener and flow interfaces, and the integer `type`
 * chooses what `delegate` is and which branch each callback runs. Each override casts `delegate`
 * to the class its branch expects, so `delegate` and `type` must be paired to match the
 * constructor used. The constructors pair a suspend block with type 4 and a fresh
 * DefinitionRegistry with type 3. Other pairs come from the primary constructor.
 */
package app.listeners

import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.c3_2
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.adcache.Registry
import app.adload.ImpressionListener
import app.adload.Key
import app.adrequest.Holder
import app.adunits.AdUnitEntry
import app.common.Wrapper
import app.compat.InsetsListener
import app.coordinator.ChildLayoutParams
import app.definitions.DefinitionRegistry
import app.graphics.InsetValues
import app.insets.AdLoadListener
import app.insets.InsetsBuilder
import app.insets.ViewPropertyHelper
import app.insets.ViewStateRegistry
import app.insets.WindowInsets
import app.panel.TouchDelegate
import app.rewarded.RewardedAdEntry
import app.rewarded.RewardedShowListener
import app.sheet.SheetActivity
import app.sheet.SheetCallback
import app.support.StringUtils
import app.util.ObjectUtils

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.gms.oss.licenses.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.moloco.sdk.internal.services.bidtoken.providers.i_2

import java.io.IOException
import java.nio.channels.FileChannel

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.chromium.net.c_2

class CallbackAdapter(
    @JvmField val delegate: Any,
    @JvmField val type: Int,
) : OnCompleteListener<Any?>, AdLoadListener, ImpressionListener, OnUserEarnedRewardListener, c_2,
    Flow<Any?> {

    /**
     * The block is stored as `delegate`, and type 4 sends `collect` to its else branch, which runs
     * that block.
     */
    constructor(block: suspend CoroutineScope.(FlowCollector<Any?>) -> Unit) : this(block, 4)

    /**
     * The DefinitionRegistry created here is the object that `addDefinition` casts `delegate` to.
     */
    constructor() : this(DefinitionRegistry(), 3)

    @Throws(IOException::class)
    override fun b(): FileChannel {
        // `delegate` must be a ParcelFileDescriptor here, whatever `type` is.
        val file = delegate as ParcelFileDescriptor

        val data =
        if (file.statSize != -1L) {
            // The channel belongs to an auto-closing stream, so closing the stream or channel also
            // closes the descriptor.
            ParcelFileDescriptor.AutoCloseInputStream(file).channel
        } else {
            // The descriptor is closed before throwing, so the rejected descriptor is not left
            // open.
            file.close()
            throw IllegalArgumentException("Not a file: $file")
        }
        return data
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {

        when (this.type) {
            // Type 0 emits each element of the iterable in iteration order and suspends on each
            // emit. An empty iterable emits nothing and completes.
            0 -> {
                with(delegate as Iterable<*>) {
                    forEach { collector.emit(it) }
                }
            }

            // Type 1 emits the delegate itself as the only value.
            1 -> collector.emit(delegate)

            else -> {
                val block = delegate as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                // `coroutineScope` makes `collect` wait until every coroutine the block launches
                // has finished, and a failure in any of them is rethrown here.
                coroutineScope {
                    block(collector)
                }
            }
        }

    }

    override fun onApplyInsets(view: View, insets: WindowInsets): WindowInsets =
        when (this.type) {
            0 -> {
                // Type 0 lets the InsetsListener rewrite only the top inset and keeps left, right
                // and bottom. For example, with insets (0, 24, 0, 48) and an adjusted top of 0,
                // the result becomes (0, 0, 0, 48).
                var result = insets
                val top = result.top()
                val adjustedTop = (delegate as InsetsListener).adjustTopInset(result, null)
                // A new insets object is built only when the top really changed; otherwise the
                // original is passed on.
                if (top != adjustedTop) {
                    val left = result.left()
                    val right = result.right()
                    val bottom = result.bottom()
                    val builder = Wrapper(result)
                    val values = InsetValues.of(left, adjustedTop, right, bottom)
                    (builder.impl as InsetsBuilder).setInsets(values)
                    result = builder.build()
                }
                // The value returned by the registry, not `result`, is what this branch hands
                // back.
                ViewStateRegistry.applyInsets(view, result)
            }

            1 -> {
                val coordinator = delegate as CoordinatorLayout
                // Insets equal to the stored ones are skipped, so repeated dispatches do not
                // trigger another layout pass.
                if (!ObjectUtils.areEqual(coordinator.o, insets)) {
                    coordinator.o = insets
                    // The flag records whether there is a top inset. The view must draw when there
                    // is a top inset or a background, so it skips drawing only when it has
                    // neither.
                    val topInset = insets.top() > 0
                    coordinator.p = topInset
                    coordinator.setWillNotDraw(!topInset && coordinator.background == null)
                    val state = insets.state
                    if (!state.isConsumed()) {
                        for (i in 0 until coordinator.childCount) {
                            val child = coordinator.getChildAt(i)
                            if (ViewPropertyHelper.fitsWindow(child)
                                && (child.layoutParams as ChildLayoutParams).behavior != null
                                && state.isConsumed()
                            ) {
                                break
                            }
                        }
                    }
                    coordinator.requestLayout()

                }

                // The coordinator branch returns the insets unchanged.
                insets
            }

            2 -> {
                val dialog = delegate as SheetActivity
                val previous = dialog.insetsCallback
                // Any callback registered on an earlier pass is removed first, so only the one
                // built from the latest insets stays in the behavior's list.
                if (previous != null) {
                    dialog.behavior.W.remove(previous)
                }
                val callback = SheetCallback(dialog.bottomSheet, insets)
                dialog.insetsCallback = callback
                callback.setWindow(dialog.window)
                val list = dialog.behavior.W
                // The contains check keeps the same callback from being added twice.
                if (!list.contains(callback)) {
                    list.add(callback)
                }
                insets
            }

            else -> {

                with(delegate as TouchDelegate) {

                    // Only bottom, left and right are copied; the top inset is not passed to the
                    // TouchDelegate, and `onInsetsChanged` runs after all three are set.
                    bottom = insets.bottom()
                    left = insets.left()
                    right = insets.right()
                    onInsetsChanged()
                }
                insets
            }
        }

    fun addDefinition(definition: i_2) {
        // The value returned by `add` is passed to `StringUtils.consume` rather than returned.
        StringUtils.consume((delegate as DefinitionRegistry).add(definition))
    }

    override fun onAdLoaded() {

        when (this.type) {

            0 -> {
                // Stores the loaded entry in the registry's map under the key's id, so a later
                // load for the same id replaces the earlier entry. Type 0 expects a
                // RewardedAdEntry, and every other type expects an AdUnitEntry.
                val read = delegate as Holder
                (read.registry as Registry).map
                    .put((read.key as Key).id, read.value as RewardedAdEntry)
            }

            else -> {
                val read = delegate as Holder
                (read.registry as Registry).map
                    .put((read.key as Key).id, read.value as AdUnitEntry)
            }
        }

    }

    override fun onComplete(task: Task<Any?>) {
        when (this.type) {

            0 -> {
                val licenseActivity = delegate as OssLicensesMenuActivity
                val packageName = licenseActivity.packageName
                // Nothing is inflated once the activity is destroyed or finishing, because the
                // task can complete after the screen has gone.
                if (!licenseActivity.isDestroyed && !licenseActivity.isFinishing) {
                    // A successful task supplies the name whose resources are used; on failure the
                    // activity's own package name is used instead.
                    licenseActivity.e =
                        zzc.b(
                            licenseActivity,
                            if (task.isSuccessful)
                                task.result as String
                            else {
                                packageName
                            }
                        )

                    val layoutInflater = licenseActivity.layoutInflater
                    val layoutSource = licenseActivity.e
                    val layoutResources = layoutSource.a
                    // The layout is looked up by name in the resources held by `e`, under the
                    // package name held in `e.b`, and not through a generated resource id.
                    licenseActivity.setContentView(
                        layoutInflater.inflate(
                            layoutResources.getXml(
                                layoutResources.getIdentifier(
                                    "libraries_social_licenses_license_menu_activity",
                                    "layout",
                                    layoutSource.b
                                )
                            ),
                            null,
                            false
                        )
                    )

                    val listSource = licenseActivity.e
                    licenseActivity.b =
                        licenseActivity.findViewById<ListView>(
                            listSource.a.getIdentifier("license_list", "id", listSource.b)
                        )
                    // The adapter is kept in `c` and attached to the list, and the item click
                    // listener receives this CallbackAdapter.
                    val adapter = LicenseListAdapter(licenseActivity, licenseActivity)
                    licenseActivity.c = adapter

                    licenseActivity.b.adapter = adapter
                    licenseActivity.b.onItemClickListener =
                        c3_2(this, 1)
                }
            }

            else -> {
                val exception = task.exception
                // Every other type bridges a Task to a suspended coroutine, and each completion
                // resumes the continuation exactly once.
                @Suppress("UNCHECKED_CAST")
                val continuation = delegate as CancellableContinuation<Any?>
                // A failure wins over cancellation: an exception always resumes with that
                // exception, and only a task with no exception can cancel the continuation or
                // resume it with the result.
                if (exception == null) {
                    if (task.isCanceled) {
                        continuation.cancel(null)
                    } else {
                        continuation.resume(task.result)
                    }
                } else {
                    continuation.resumeWithException(exception)
                }
            }
        }
    }

    /**
     * The reward item is not used; the call is forwarded to the callback held by the
     * RewardedShowListener.
     */
    override fun onUserEarnedReward(item: RewardItem) {

        (delegate as RewardedShowListener).callback.onUserEarnedReward()
    }
}
