/*
 * Adapts each value from an upstream flow before it reaches a downstream collector, with an
 * integer mode fixed at construction choosing one conversion or filter for every emit. Each branch
 * casts the incoming value to the type its mode expects, so a value of another type throws
 * ClassCastException. Branches whose conversion gives null drop the value, while modes 6, 7 and 8
 * forward whatever they produce. Modes outside 0 to 9 pass on only non-null values.
 */
package app.datastore

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import coil.size.Dimension
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.g0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.j_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which maps or filters each value, selected by [mode], before passing it to [downstream].
 */
class MappingCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Mode 0 unwraps a store state: only a StoreValue reaches downstream, and exception
            // and finished states rethrow their cause inside the collector, ending the collection.
            0 -> when (val state = value as StoreState<*>) {
                is StoreValue -> downstream.emit(state.value)
                is StoreException -> throw state.cause
                is StoreFinished -> throw state.cause
                is DataStoreImplementationIsClearedAndShouldntBeUsed -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            1 -> (value as Size).run {
                when {
                    // An unspecified size becomes coil's ORIGINAL size rather than being dropped.
                    this == Size.Unspecified -> {
                        coil.size.Size.ORIGINAL
                    }
                    // Both sides must round to at least one pixel, so a width of 0.4 gives null
                    // and the value is skipped. A non-finite side becomes Undefined instead of a
                    // pixel count.
                    width >= 0.5f && height >= 0.5f -> {
                        coil.size.Size(
                            width.takeIf { it.isFinite() }
                                ?.let { Dimension.Pixels(it.roundToInt()) } ?: Dimension.Undefined,
                            height.takeIf { it.isFinite() }
                                ?.let { Dimension.Pixels(it.roundToInt()) } ?: Dimension.Undefined
                        )
                    }
                    else -> null
                }
            }.let {
                if (it != null) downstream.emit(it)
            }
            2 -> (value as Constraints).run {
                when {
                    // A zero maximum on either axis gives null, so Constraints with maxWidth 0 and
                    // maxHeight 100 emit nothing.
                    maxWidth == 0 || maxHeight == 0 -> {
                        null
                    }
                    else -> {
                        // An axis with an infinite maximum maps to Undefined, and a bounded axis
                        // maps to its maximum in pixels.
                        coil.size.Size(
                            if (hasBoundedWidth) Dimension.Pixels(maxWidth) else Dimension.Undefined,
                            if (hasBoundedHeight) Dimension.Pixels(maxHeight) else Dimension.Undefined
                        )
                    }
                }
            }.let {
                if (it != null) downstream.emit(it)
            }
            3 -> (value as g0_2?).let {
                // Only f0_2 instances pass on; other g0_2 values and null are dropped.
                if (it is f0_2) {
                    it
                } else {
                    null
                }
            }.let {
                if (it != null) downstream.emit(it)
            }
            4 -> {
                // Mode 4 forwards only positive ints, so 0 and negative numbers are skipped.
                if ((value as Int) > 0) {
                    downstream.emit(value)
                }
            }
            5 -> {
                // Mode 5 forwards only zero and drops every other count.
                if ((value as UInt) == 0u) {
                    downstream.emit(value)
                }
            }
            // Mode 6 always emits; null, a0_2 and c0_2 all give false.
            6 -> when (val s = value as d0_2?) {
                is z_2 -> (s.a as h_2).l
                is b0_2 -> (s.a as j_2).p
                is a0_2, is c0_2, null -> false
            }.let {
                downstream.emit(it)
            }
            7 -> when (val count = value as UInt) {
                // A count of zero maps to the c_2 object, and any other count is wrapped in d_2.
                0u -> c_2
                else -> d_2(count)
            }.let {
                downstream.emit(it)
            }
            // A null input emits null rather than being dropped.
            8 -> (value as t_2?).let { it?.b }
                .let {
                    downstream.emit(it)
                }
            9 -> {
                // Cancellation is checked before each forward, so a cancelled coroutine throws
                // CancellationException instead of emitting.
                coroutineContext.ensureActive()
                downstream.emit(value)
            }
            else -> {
                // The default branch drops nulls.
                if (value != null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
