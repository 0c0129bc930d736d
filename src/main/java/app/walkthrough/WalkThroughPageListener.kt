/*
 * Reacts to ViewPager2 page changes in one of two modes, fixed by the constructor through `kind`.
 * Kind 0 holds a LinearLayoutManager and, once a transformer is stored in `extra`, shifts each
 * attached page horizontally while scrolling. Kind 1 holds the walk-through fragment and its
 * binding. On each selection it logs forward or backward moves, updates the dot image and the
 * button text, and then records the new position.
 */
package app.walkthrough

import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import androidx.viewpager2.widget.ViewPager2.PageTransformer

import analytics.AnalyticsLogger
import app.ui.FloatRange
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.WalkThroughFragment

import java.util.Locale

class WalkThroughPageListener : OnPageChangeCallback {
    /**
     * 0 means page shifting and 1 means the walk-through. Each callback returns early unless
     * `kind` matches its mode.
     */
    @JvmField
    val kind: Int

    @JvmField
    val owner: Any

    /**
     * Holds the binding in kind 1. Kind 0 does nothing until a transformer is assigned here.
     */
    @JvmField
    var extra: Any? = null

    constructor(fadeViews: WalkThroughFragment, binding: ViewBinding) : super() {
        kind = 1
        owner = fadeViews
        extra = binding
    }

    constructor(layout: LinearLayoutManager) : super() {
        kind = 0
        owner = layout
    }

    // ---- interface defaults
    override fun onPageScrollStateChanged(state: Int) {
    }

    // ---- kind 0: shifts every attached page by its distance from the scroll position
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (kind != 0) return
        val l = extra as PageTransformer?
        if (l == null) return
        // `offset` is each page's adapter position minus the current position, less the scroll
        // fraction. For example, the next page at a 0.5 scroll has offset 0.5, and with a start of
        // 10 and an end of 20 it moves by -(2*10+20)*0.5 = -20 pixels.
        val scrollOffset = -positionOffset
        val layout = owner as LinearLayoutManager
        var i = 0
        while (i < layout.childCount) {
            // A null child inside the reported child count is treated as a broken layout state,
            // and the exception names the index.
            val view = layout.getChildAt(i) ?: throw IllegalStateException(
                String.format(
                    Locale.US,
                    "LayoutManager returned a null child at pos %d/%d while transforming pages", i, layout.childCount
                )
            )
            val current = layout.getPosition(view) - position
            val cover = l as FloatRange
            val offset = current + scrollOffset
            view.translationX = -((2 * cover.startValue + cover.endValue) * offset)
            i++
        }
    }

    // ---- kind 1: walk-through pager
    override fun onPageSelected(position: Int) {
        if (kind == 0) return
        val fv = owner as WalkThroughFragment
        // Reselecting the current page logs nothing. Otherwise a lower position logs "back" and
        // any other logs "next", with the 1-based page being left. For example, moving from 2 to 3
        // logs "next" with page "3".
        if (position != fv.position) {
            val tracker = fv.viewModel
            val prev = fv.position
            val direction = if (position < prev) "back" else "next"
            val params = mapOf(
                "current_view" to "walk_through",
                "page" to (prev + 1).toString(),
            )
            AnalyticsLogger.logEvent(tracker.getApplication<android.app.Application>(), direction, params)
        }
        val b = (extra as ViewBinding).root
        // Positions 0 to 4 each have their own dot image, and any other position falls back to the
        // first.
        b.findViewById<ImageView>(R.id.image_view_pager_dot).setImageResource(
            if (position == 0) R.drawable.image_pager_dot_first
            else if (position == 1) R.drawable.image_pager_dot_second
            else if (position == 2) R.drawable.image_pager_dot_third
            else if (position == 3) R.drawable.image_pager_dot_fourth
            else if (position == 4) R.drawable.image_pager_dot_fifth
            else R.drawable.image_pager_dot_first
        )


        // The first page shows the registration label, pages 1 to 3 show next, and page 4 shows
        // try. Unexpected positions fall back to registration.
        b.findViewById<Button>(R.id.button_next).text = fv.getString(
            if (position == 0) R.string.walk_through_registration
            else if (position == 1 || position == 2 || position == 3) R.string.walk_through_next
            else if (position == 4) R.string.walk_through_try
            else R.string.walk_through_registration
        )
        // The position is saved last, so the analytics comparison above sees the page being left.
        fv.position = position
    }
}
