/*
 * Holds the data binding for one purchased-item row in the details list.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBindingBase

class PurchaseDetailHolder(val binding: ItemBindingBase) : RecyclerView.ViewHolder(binding.root)
