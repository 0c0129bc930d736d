/*
 * Wraps any of several binding kinds as a RecyclerView holder whose itemView is that binding's
 * root view.
 */
package app.campaign

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.work.ViewBindingQuad
import app.work.ViewBindingTriple
import app.databinding.LayoutHolder

class  GenericBindingViewHolder : RecyclerView.ViewHolder {
    constructor(binding: ViewBindingTriple) : super(binding.rootView())
    /**
     * Both branches cast root to ConstraintLayout, so kind does not change the result, and a root
     * of any other type throws ClassCastException.
     */
    constructor(binding: ViewBindingQuad) : super(when (binding.kind) {
        5 -> { binding.root as ConstraintLayout }
        else -> { binding.root as ConstraintLayout }
    })
    constructor(binding: LayoutHolder) : super(binding.rootLayout)
    /**
     * The extra Int is not used.
     */
    constructor(binding: ViewBindingTriple, i: Int) : super(binding.rootView())
}
