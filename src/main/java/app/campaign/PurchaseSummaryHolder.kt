/*
 * Wraps an OfferwallMenuBindingBase binding so its root can serve as a RecyclerView row.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.OfferwallMenuBindingBase

class PurchaseSummaryHolder(val binding: OfferwallMenuBindingBase) : RecyclerView.ViewHolder(binding.root)
