/*
 * Serves three kinds of list from one adapter, with kindCampaign fixed by the constructor: 0 for
 * the no-argument one, 1 for FragmentCallbacks and 2 for SelectPointProgramFragmentHolder.
 * setItems stores two lists and refreshes. The accounts field always supplies the rows, while
 * providers is only searched per row; in mode 2 they hold point programs and their availability
 * records. onCreateViewHolder picks a layout by mode, and onBindViewHolder casts the untyped lists
 * and callback back to what that mode expects, so a type mismatch surfaces there as a
 * ClassCastException.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.PointPossibleProgram
import co.nordevik.mikoshi.model.data.PointProgram
import co.nordevik.mikoshi.model.data.PointProgramType
import co.nordevik.mikoshi.model.data.Provider

import app.ui.FragmentCallbacks
import app.ui.SelectPointProgramFragmentHolder

import app.databinding.AbstractProviderBinding
import app.databinding.AccountItemBinding
import app.databinding.NotificationItemBinding

import app.listener.AccountSelectionListener

class SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists are untyped so one pair of fields can serve every mode; element types are only
     * checked when a bind casts an element.
     */
    var providers: List<*>? = null
    var accounts: List<*>? = null
    /**
     * This stays null after the no-argument constructor unless assigned later, and then mode 0
     * clicks do nothing.
     */
    var callback: Any? = null
    val kindCampaign: Int

    constructor() {
        this.providers = listOf<Any>()
        this.accounts = listOf<Any>()
        kindCampaign = 0
    }

    constructor(accountClickCallback: FragmentCallbacks) {
        this.providers = listOf<Any>()
        this.accounts = listOf<Any>()
        this.callback = accountClickCallback
        kindCampaign = 1
    }
    /**
     * Both lists stay null here, which is why getItemCount guards against null only in mode 2
     * until setItems runs.
     */
    constructor(callback: SelectPointProgramFragmentHolder?) {
        this.callback = callback
        kindCampaign = 2
    }

    /**
     * The list casts below are unchecked, so wrong element types are not caught here but when a
     * row is bound.
     */
    fun setItems(accounts: List<Any>, providers: List<Any>) {
        when(kindCampaign) {
            0 -> {
                // Mode 0's one caller, AmazonAccountStatusHandler, passes the providers first.
                this.accounts = providers as List<Account>?
                this.providers = accounts as List<Provider>?
                notifyDataSetChanged()
            }
            1 -> {
                this.accounts = accounts as List<Account>?
                this.providers = providers as List<Provider>?
                notifyDataSetChanged()
            }
            // In this mode accounts holds PointProgram rows and providers holds
            // PointPossibleProgram availability records.
            2 -> {
                this.accounts = accounts as List<PointProgram>?
                this.providers = providers as List<PointPossibleProgram>?
                notifyDataSetChanged()
            }
        }
    }
    /**
     * The row count always comes from accounts. Modes 0 and 1 rely on the empty lists set by their
     * constructors, so a null there throws.
     */
    override fun getItemCount(): Int {
       return when (kindCampaign) {
           0 -> this.accounts!!.size
           1 -> this.accounts!!.size
           2 -> if (this.accounts != null) this.accounts!!.size else 0
           else -> 0

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       // viewType is ignored, so every row of one adapter uses its mode's layout; the else branch
       // serves mode 2.
       return when (kindCampaign) {
           0 -> {
               val inflater = LayoutInflater.from(parent.context)
               val binding = AbstractProviderBinding.inflate(inflater, parent, false)
               AmazonAccountViewHolder(binding)
           }
           1 -> {
               val inflater = LayoutInflater.from(parent.context)
               val binding = AccountItemBinding.inflate(inflater, parent, false)
               ItemViewHolder(binding)
           }
           else -> {
               val notificationItemBinding = DataBindingUtil.inflate<ViewDataBinding>(
                   LayoutInflater.from(parent.context), R.layout.list_item_point_program,
                   parent, false
               ) as NotificationItemBinding
               // In mode 2, callback must be a SelectPointProgramFragmentHolder or null, and every
               // row binds that same object.
               val typedViewModel =
                   callback as SelectPointProgramFragmentHolder?
               notificationItemBinding.viewModel = typedViewModel
               PointProgramViewHolder(notificationItemBinding)
           }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(kindCampaign) {
            0 -> {
                val amazonAccountViewHolder = holder as AmazonAccountViewHolder?
                val account = this.accounts!![position] as Account
                amazonAccountViewHolder!!.binding.mailAddressView.text = account.uid
                // A linear search finds the provider whose key equals the account's provider; with
                // no match no icon is loaded.
                val provider =
                    this.providers!!.firstOrNull { provider -> (provider as Provider).key == account.provider } as Provider?
                if (provider != null) {
                    Glide.with(amazonAccountViewHolder.binding.providerIconView.context).load(provider.icon_url)
                        .into(amazonAccountViewHolder.binding.providerIconView)
                }
                // The listener captures this row's account. A non-null callback that is not an
                // AccountSelectionListener throws on click, and a null callback makes the click do
                // nothing.
                amazonAccountViewHolder.itemView.setOnClickListener {
                    (callback as AccountSelectionListener?)?.onAccountSelected(
                        account
                    )
                }
            }
            1 -> {

                val itemViewHolder = holder as ItemViewHolder?
                val account = this.accounts!![position] as Account
                itemViewHolder!!.binding.account = account
                val provider = this.providers!!.firstOrNull{provider -> (provider as Provider).key == account.provider} as Provider?
                if (provider != null) {
                    Glide.with(itemViewHolder.binding.iconView.context).load(provider.icon_url).into(itemViewHolder.binding.iconView)
                }
                // The FragmentCallbacks given to the second constructor must also be an
                // AccountSelectionListener, or this cast throws during binding.
                itemViewHolder.binding.viewModel = callback as AccountSelectionListener?
            }
            2 -> {
                val pointProgramViewHolder = holder as PointProgramViewHolder?
                val binding = pointProgramViewHolder!!.binding
                // A null list or a null entry skips every field update, leaving the row's previous
                // contents in place.
                val programList = this.accounts

                programList?.let { list ->
                    (list[position] as PointProgram?)?.let { pointProgram ->
                        val code = pointProgram.code
                        binding.titleText = code

                        //引換可能判定処理
                        binding.rootLayout.isEnabled = false
                        // The row starts disabled with its divider shown, which also resets
                        // recycled rows. Only a record with the same code and is_possible true
                        // enables the row and hides the divider. No match, a false flag or a null
                        // providers list leaves it disabled.
                        binding.divider.visibility = View.VISIBLE

                        providers?.let { possibleList ->
                            val possibleCheck = possibleList.firstOrNull{ possibleProgram ->
                                (possibleProgram as PointPossibleProgram).code == pointProgram.code
                            } as PointPossibleProgram?
                            possibleCheck?.let { possibleProgram ->
                                if(possibleProgram.is_possible){
                                    binding.rootLayout.isEnabled = true
                                    binding.divider.visibility = View.GONE
                                }
                            }
                        }

                        // Only these four codes set an icon; any other code leaves the image view
                        // unchanged.
                        if (code == PointProgramType.LINE_PAY.code) {
                            binding.iconView.setImageResource(R.drawable.image_line_pay)
                        } else if (code == PointProgramType.G_POINT.code) {
                            binding.iconView.setImageResource(R.drawable.image_g_point)
                        }else if (code == PointProgramType.DIGICO.code) {
                            binding.iconView.setImageResource(R.drawable.image_digico)
                        } else if (code == PointProgramType.DOTMONEY.code) {
                            binding.iconView.setImageResource(R.drawable.image_dotmoney)
                        }
                        // These pairings are as written, and the view names do not match the field
                        // names.
                        binding.timeView.text = pointProgram.exchange_for
                        binding.titleView.text = pointProgram.exchange_fee
                        binding.subtitleView.text = pointProgram.time_to_issue
                    }
                }
                // This applies titleText immediately, so a recycled row does not briefly show the
                // previous code.
                binding.executePendingBindings()
            }
        }
    }
}
