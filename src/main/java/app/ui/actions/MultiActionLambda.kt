/*
 * Bundles unrelated zero-argument actions behind one Function0, where kind picks the action and
 * first and second hold its two inputs. invoke handles some kinds inline and passes others to
 * runSecondaryAction, runViewAction or computeFlag, and each of these switches on kind again. A
 * kind must therefore reach a helper that has a branch for it. The inline kinds measure text,
 * resolve a preferences DataStore file, regroup lists into a k_2 and build a sealed serial
 * descriptor. The secondary constructor fixes kind 1, with the state as first and the tracker as
 * second.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Layout
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import builders.ElementBuilderLambda
import co.nordevik.mikoshi.view.fragment.ReferralFragment
import collection.ItemCollection
import com.moloco.sdk.internal.f_2
import com.moloco.sdk.internal.g_2
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.j_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.m_2
import androidx.core.view.ViewCompat
import app.databinding.OrderReportBinding
import drawing.DrawTarget
import entries.Entry
import entries.EntryStore
import entries.Unreachable
import iteration.ItemIterator
import java.io.File
import java.text.BreakIterator
import java.util.PriorityQueue
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import layout.UiNode
import node.NodeChain
import node.NodeDelegate
import serializers.SerializerSource
import state.StateTarget
import state.StateTargetImpl
import java.text.StringCharacterIterator
import tracking.InputTracker

/**
 * first and second are untyped and are cast inside each branch, so a wrong pair for a kind fails
 * with a ClassCastException only when invoke runs.
 */
class MultiActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    constructor(tracker: InputTracker, state: MutableState<Boolean>) : this(1, state, tracker)

    /**
     * Kinds 0 and 1 return a Boolean, 6 a Float, 7 a File and 15 a k_2. Unmatched kinds return a
     * SerialDescriptor. Kinds routed to runSecondaryAction or runViewAction yield Unit or throw.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> computeFlag()
            1 -> computeFlag()
            2, 3, 4, 5 -> runSecondaryAction()
            6 -> {
                val text = first as CharSequence
                val paint = second as TextPaint
                val iterator = BreakIterator.getLineInstance(paint.textLocale)
                iterator.setText(StringCharacterIterator(text.toString()))
                // Keeps the 10 longest segments between line break opportunities
                val pool = PriorityQueue<Pair<Int, Int>>(10, compareBy { it.second - it.first })
                var start = 0
                var end = iterator.next()
                while (end != BreakIterator.DONE) {
                    if (pool.size < 10) {
                        pool.add(Pair(start, end))
                    } else {
                        // The queue is ordered shortest first, so its head is the weakest kept
                        // segment. A new segment replaces it only when strictly longer in
                        // characters: with a head of length 3, a run of 5 evicts it and a run of 3
                        // does not.
                        val head = pool.peek()
                        if (head != null && (head.second - head.first) < (end - start)) {
                            pool.poll()
                            pool.add(Pair(start, end))
                        }
                    }
                    start = end
                    end = iterator.next()
                }
                // Only the kept segments are measured, so there are at most 10 getDesiredWidth
                // calls. The result is the widest of them, or 0f when the loop never ran.
                var longestLineWidth = 0f
                for (word in pool) {
                    longestLineWidth = Math.max(
                        longestLineWidth,
                        Layout.getDesiredWidth(text, word.first, word.second, paint)
                    )
                }
                longestLineWidth
            }
            7 -> {
                val context = first as Context
                val storeName = second as String
                // Using the application context gives the same file for a given name whichever
                // context was passed in; no DataStore is opened here.
                context.applicationContext.preferencesDataStoreFile(storeName)
            }
            8 -> runSecondaryAction()
            9 -> runSecondaryAction()
            10 -> runViewAction()
            11 -> runViewAction()
            12 -> runViewAction()
            13 -> runViewAction()
            14 -> runViewAction()
            15 -> {
                first as c0_2
                val extensions = second as j_2?
                val impressionList = ArrayList<Any?>()
                val errorList = ArrayList<Any?>()
                val linearList = ArrayList<Any?>()
                val creativeGroups = ArrayList<List<Any?>>()
                val verificationGroups = ArrayList<List<Any?>>()

                // When second or its c is null, the loop is skipped and the k_2 is built from
                // empty lists.
                val ads = extensions?.c
                if (ads != null) {
                    for (ad in ads) {
                        val adCreativeList = ArrayList<Any?>()
                        val adVerificationList = ArrayList<Any?>()
                        // Only entries whose `d` is null or blank are used
                        val matchingAds = ArrayList<k_2>()
                        for (item in ad) {
                            val d = item.d
                            if (d == null || d.isBlank()) {
                                matchingAds.add(item)
                            }
                        }
                        for (item in matchingAds) {
                            // An m_2 feeds the flat lists shared by all elements of c, while an
                            // l_2 feeds only this element's verification group. Any other type of
                            // e is skipped.
                            when (val content = item.e) {
                                is m_2 -> {
                                    val creative = content.a
                                    impressionList.addAll(creative.d)
                                    val extra = creative.e
                                    if (extra != null) {
                                        errorList.addAll(extra.b)
                                        linearList.addAll(extra.c)
                                    }
                                    adCreativeList.addAll(creative.f)
                                }
                                is l_2 -> {
                                    adVerificationList.addAll(content.a)
                                }
                            }
                        }
                        // A group of each kind is added for every element of c, even when empty,
                        // so both group lists stay index-aligned with c.
                        creativeGroups.add(adCreativeList)
                        verificationGroups.add(adVerificationList)
                    }
                }

                // This is the k_2 from the vast package, not the imported model.k_2 used for
                // matchingAds.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k_2(
                    impressionList,
                    a_2(null, errorList, linearList),
                    creativeGroups,
                    verificationGroups,
                )
            }
            else -> {
                // buildSerialDescriptor requires the InternalSerializationApi opt-in declared for
                // the file. first is the serial name, no type parameters are passed, and the
                // builder block is an ElementBuilderLambda made from second and 5.
                buildSerialDescriptor(
                    first as String,
                    PolymorphicKind.SEALED,
                    *arrayOf<SerialDescriptor>(),
                    builder = ElementBuilderLambda(second as SerializerSource, 5)
                )
            }
        }
    }

    /**
     * Serves kinds 2, 3, 4, 5, 8 and 9; the else branch is reached by kind 9.
     */
    fun runSecondaryAction() {
        when (kind) {
            2 -> {
                // Kind 2 hands second to Unreachable.reject and then throws, so it never
                // completes.
                Unreachable.reject(second)
                throw NullPointerException()
            }
            3 -> {
                val items = first as ItemCollection
                val target = second as StateTarget
                val iterator = items.iterator() as ItemIterator
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    (target as StateTargetImpl).accept(item)
                }
            }
            4 -> {
                val chain = first as NodeChain
                val target = second as DrawTarget
                val delegate = chain.children[0] as NodeDelegate?
                if (delegate == null) {
                    chain.applyTarget(target)
                } else {
                    delegate.applyTarget(target)
                }
            }
            5 -> {
                first as UiNode
            }
            8 -> {
                val model = second as EntryStore

                for (entry in model.entries.value as Iterable<Entry>) {
                    model.process(entry)
                }
            }
            else -> {
                val fragment = first as ReferralFragment

                // Needs the fragment attached to an activity, since the service is reached through
                // activity and requireContext throws without a context.
                val clipboard = fragment.activity?.getSystemService("clipboard") as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("", ((second as OrderReportBinding).referralCodeText as TextView).text)
                clipboard.setPrimaryClip(clip)

                Toast.makeText(fragment.requireContext(), fragment.getString(co.nordevik.mikoshi.R.string.referral_copy_code_done), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun runViewAction() {
        when (kind) {
            10 -> {
                val view = first as View
                val handler = second as g_2
                // An attached view gets g_2.a at once; otherwise an f_2 listener built from the
                // view and handler is registered, and nothing more happens now.
                if (ViewCompat.isAttachedToWindow(view)) {
                    g_2.a(handler, view)
                } else {
                    view.addOnAttachStateChangeListener(f_2(view, handler, view))
                }
            }
            11 -> (first as MolocoInitializationListener).onMolocoInitializationStatus(second as MolocoInitStatus)
            12 -> (first as View).removeOnAttachStateChangeListener(second as View.OnAttachStateChangeListener)
            13 -> (first as LiveData<Any?>).removeObserver(second as Observer<Any?>)
            else -> (first as (String) -> Any?).invoke(second as String)
        }
    }

    fun computeFlag(): Boolean {
        return when (kind) {
            // The || short-circuits, so second's function runs only when the state holds false.
            0 -> (first as MutableState<Boolean>).value || (second as () -> Boolean).invoke()
            else -> {
                (second as InputTracker).refresh()
                (first as MutableState<Boolean>).value
            }
        }
    }
}
