/*
 * Feeds a RecyclerView with a mixed schedule list: year/month and date headers, calendar entries,
 * events with a map, campaigns, event logs, and fixed info, empty and padding rows.
 * setScheduleList swaps in a new list and dispatches a DiffUtil result. getItemViewType maps each
 * ScheduleContent subtype to a view-type constant, and onCreateViewHolder inflates the matching
 * layout and attaches listeners once per holder. onBindViewHolder fills per-item data;
 * data-binding rows are updated by setting a variable, OR-ing a bit into dirtyFlags under the
 * binding's lock, then calling notifyChange and executePendingBindings. Event rows also load an
 * icon with Glide and geocode the place to position a map.
 */
package app.campaign

import android.location.Geocoder
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PaddingBottomCampaign
import co.nordevik.mikoshi.model.data.ScheduleCalendarItem
import co.nordevik.mikoshi.model.data.ScheduleCampaignHeader
import co.nordevik.mikoshi.model.data.ScheduleCampaignItem
import co.nordevik.mikoshi.model.data.ScheduleContent
import co.nordevik.mikoshi.model.data.ScheduleDateHeader
import co.nordevik.mikoshi.model.data.ScheduleEmpty
import co.nordevik.mikoshi.model.data.ScheduleEventItem
import co.nordevik.mikoshi.model.data.ScheduleEventLogItem
import co.nordevik.mikoshi.model.data.ScheduleEventType
import co.nordevik.mikoshi.model.data.ScheduleNolinkage
import co.nordevik.mikoshi.model.data.ScheduleTodayHeader
import co.nordevik.mikoshi.model.data.ScheduleYearMonthHeader
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import app.click.DispatchingClickListener
import app.ui.FragmentCallbacks
import app.ui.ScheduleItemNavigator
import app.work.ViewBindingQuad
import app.work.ViewBindingTriple
import app.databinding.AbstractEventLogItemBinding
import app.databinding.DetailItemBinding
import app.databinding.DetailItemBindingImpl
import app.databinding.LayoutHolder
import app.databinding.MapItemBinding
import app.databinding.MapItemBindingImpl
import app.databinding.ScheduleEventLogBindingImpl
import app.databinding.ScheduleItemBinding
import app.databinding.ScheduleItemBindingImpl
import app.support.SupportUtils
import androidx.viewbinding.ViewBindings
import app.listener.CampaignActionListener
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ListHeaderOrderhistoryBinding
import androidx.core.content.ContextCompat
import java.io.IOException
import java.util.Locale
import java.util.stream.Collectors

class ScheduleAdapter(
  private val eventListener: ScheduleItemNavigator,
  campaignListener: FragmentCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var clickListener: ScheduleItemNavigator? = null

  /**
   * Stored under the CampaignActionListener type and handed to each campaign row's binding as its
   * action listener when that holder is created.
   */
  private val campaignListener: CampaignActionListener = campaignListener

  /**
   * Replaced wholesale by setScheduleList; getItemCount, getItemViewType and onBindViewHolder all
   * index into it by adapter position.
   */
  var items : List<ScheduleContent> = emptyList()

  fun setScheduleList(contentsList: ArrayList<ScheduleContent>) {
    // calculateDiff runs synchronously before items is reassigned, so the adapter passed to the
    // callback still exposes the old list while the new one is compared against it.
    val diffUtil: DiffUtil.DiffResult = DiffUtil.calculateDiff(MixedListDiffCallback(this, contentsList, 8))
    items = contentsList
    // calls adapter's notify methods back
    diffUtil.dispatchUpdatesTo(this)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The constant returned here must match a branch in onCreateViewHolder; a ScheduleContent
   * subtype not listed throws instead of falling back to a default row.
   */
  override fun getItemViewType(pos: Int): Int {
    val item = items[pos]

    return when (item) {
      is ScheduleCalendarItem -> VIEW_TYPE_CALENDAR
      is ScheduleEventItem -> VIEW_TYPE_EVENT
      is ScheduleCampaignHeader -> VIEW_TYPE_EVENT_HEADER
      is ScheduleNolinkage -> VIEW_TYPE_INFO
      is ScheduleTodayHeader -> VIEW_TYPE_HEADER_TODAY
      is ScheduleEventLogItem -> VIEW_TYPE_EVENT_LOG
      is ScheduleCampaignItem -> VIEW_TYPE_CAMPAIGN
      is ScheduleEmpty -> VIEW_TYPE_FTUE
      is ScheduleYearMonthHeader -> VIEW_TYPE_YEAR_MONTH_HEADER
      is ScheduleDateHeader -> VIEW_TYPE_DATE_HEADER
      is PaddingBottomCampaign -> VIEW_TYPE_BOTTOM_PADDING
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * Each branch binds only if the holder has the expected class; a mismatch is skipped silently.
   * Campaign headers, info, today, empty and padding rows carry no per-item data and fall to the
   * empty else.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (val item = items[position]) {
      is ScheduleYearMonthHeader ->  {
        if (holder is OrderHeaderHolder) {
          holder.binding.apply{
            yearLabel.text = item.year
            monthLabel.text = item.month
          }
        }
      }
      is ScheduleDateHeader ->  {
        // The date header holder is built with the date TextView as firstView, so the cast here
        // relies on that construction order in onCreateViewHolder.
        if (holder is BindingViewHolder) {
          holder.binding.apply{
            (firstView as TextView).text = item.date
          }
        }
      }

      is ScheduleCalendarItem -> {
        if (holder is ContextBindingViewHolder) {
          holder.binding.apply {
            // set the binding variable, mark it dirty and schedule a rebind
            (this as ScheduleItemBindingImpl).apply {
              scheduleItem = item.calendarItem
              // dirtyFlags is read-modify-written under the binding's lock, so bits set
              // concurrently are not lost. executePendingBindings then applies the new variable at
              // once.
              synchronized(this) {
                dirtyFlags = 1L or dirtyFlags
              }
              notifyChange()
              executePendingBindings()
            }
            // A null summary shows the localized placeholder text instead of leaving the previous
            // row's text behind.
            timeView.text = item.calendarItem.summary ?: holder.context.getString(R.string.schedule_summary_none)
          }
        }
      }
      is ScheduleEventItem -> {
        if (holder is MapHolder) {

          holder.binding.apply {
            (this as MapItemBindingImpl).apply {
              this.item = item.eventItem
              synchronized(this) {
                dirtyFlags = 1L or dirtyFlags
              }
              notifyChange()
              executePendingBindings()
            }

            // Glide is keyed to the row's context, so the request follows that context's lifecycle
            // and replaces any earlier load into iconView.
            Glide.with(holder.binding.rootLayout.context).load(item.eventItem.icon_url).into(iconView)
            // Views are recycled, so every visibility a previous bind may have hidden is reset
            // here before this item decides what to hide again.
            eventTypeIcon.visibility = View.VISIBLE
            mapView.visibility = View.VISIBLE
            failedImageView.visibility = View.GONE
            infoContainer.visibility = View.VISIBLE

            //eventTypeIcon
            item.eventItem.event_type_code?.let {
              val imageId = ScheduleEventType.getEventIconId(it)
              if (imageId != null) {
                eventTypeIcon.setImageResource(imageId.toInt())
              } else {
                eventTypeIcon.visibility = View.GONE
              }
            } ?: kotlin.run {
              eventTypeIcon.visibility = View.GONE
            }

            //addresses
            item.eventItem.place?.address?.let {
              addressLabelView.text = with(holder) {
                context.getString(R.string.schedule_event_address)
              }
              addressView.text = with(root) {
                it
              }
            } ?: run {
              addressLabelView.text = with(holder) {
                context.getString(R.string.schedule_event_location)
              }
              addressView.text = item.eventItem.place?.name
            }

            // Set before geocoding starts, so the holder already has its title when the map
            // callback runs.
            holder.title = item.eventItem.place?.name ?: ""

            // The lookup text is the address, else the place name, else an empty string. On API 33
            // and above the listener overload of getFromLocationName returns nothing and
            // GeocodeHandler receives the result; below 33 the blocking overload returns a list
            // handled inline.
            try {
              val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val geocoder = Geocoder(holder.context, Locale.getDefault())
                val locationName = item.eventItem.place?.address
                  ?: item.eventItem.place?.name
                  ?: ""
                geocoder.getFromLocationName(locationName, 1, GeocodeHandler(this, holder, 1))
              } else {
                val geocoder = Geocoder(holder.context, Locale.getDefault())
                val locationName = item.eventItem.place?.address
                  ?: item.eventItem.place?.name
                  ?: ""
                // Requests at most one match; the first result's coordinates become the map
                // position.
                val address = geocoder.getFromLocationName(locationName, 1)
                address?.let {
                  // An empty result list swaps the map for the failure image.
                  if (it.isEmpty()) {
                    mapView.visibility = View.GONE
                    failedImageView.visibility = View.VISIBLE
                  } else {
                    // mapView.onCreate(null) must run before getMapAsync, which hands the map to
                    // the holder as its ready callback; the view is then kept on the holder.
                    mapView.apply {
                      holder.location = LatLng(address[0].latitude, address[0].longitude)
                      onCreate(null)
                      getMapAsync(holder)
                    }.also {
                      holder.mapView = it
                    }
                  }
                }
              }
              // On the API 33 path address is Unit, and on the older path let also yields Unit
              // once a list came back, so this fallback runs only when the blocking lookup
              // returned a null list.
              address ?: kotlin.run {
                mapView.visibility = View.GONE
                failedImageView.visibility = View.VISIBLE
              }
            } catch (e: IOException) {
              mapView.visibility = View.GONE
              failedImageView.visibility = View.VISIBLE
            }

            //info
            item.eventItem.infos?.let {
              // Each search scans the full infos list again; for a list with entries matching only
              // argument 2, the first four searches come back empty before the fifth one sets the
              // label.
              val infoReservation = it.stream()
                .filter(InfoLabelPredicate(holder, 3))
                .collect(Collectors.toList())
              if (infoReservation.isNotEmpty()) {
                infoLabelView.text = with(holder) {
                  context.getString(R.string.schedule_event_reservation_number)
                }
                infoValueView.text = infoReservation[0].value
              } else {
                val infoDestinationPlace = it.stream()
                  .filter(InfoLabelPredicate(holder, 1))
                  .collect(Collectors.toList())
                if (infoDestinationPlace.isNotEmpty()) {
                  infoLabelView.text = with(holder) {
                    context.getString(R.string.schedule_event_destination_place)
                  }
                  infoValueView.text = infoDestinationPlace[0].value
                } else {
                  val infoReturnPlace = it.stream()
                    .filter(InfoLabelPredicate(holder, 4))
                    .collect(Collectors.toList())
                  if (infoReturnPlace.isNotEmpty()) {
                    infoLabelView.text = with(holder) {
                      context.getString(R.string.schedule_event_return_place)
                    }
                    infoValueView.text = infoReturnPlace[0].value
                  } else {
                    val infoDepartPlace = it.stream()
                      .filter(InfoLabelPredicate(holder, 0))
                      .collect(Collectors.toList())
                    if (infoDepartPlace.isNotEmpty()) {
                      infoLabelView.text = with(holder) {
                        context.getString(R.string.schedule_event_departure_place)
                      }
                      infoValueView.text = infoDepartPlace[0].value
                    } else {
                      val infoDestinationTime = it.stream()
                        .filter(InfoLabelPredicate(holder, 2))
                        .collect(Collectors.toList())
                      if (infoDestinationTime.isNotEmpty()) {
                        infoLabelView.text = with(holder) {
                          context.getString(R.string.schedule_event_destination_time)
                        }
                        infoValueView.text = infoDestinationTime[0].value
                      } else {
                        val infoReturnTime = it.stream()
                          .filter(InfoLabelPredicate(holder, 5))
                          .collect(Collectors.toList())
                        if (infoReturnTime.isNotEmpty()) {
                          infoLabelView.text = with(holder) {
                            context.getString(R.string.schedule_event_return_time)
                          }
                          infoValueView.text = infoReturnTime[0].value
                        } else {
                          infoContainer.visibility = View.GONE
                        }
                      }
                    }
                  }
                }
              }
            } ?: run {
              infoContainer.visibility = View.GONE
            }
          }
        }
      }
      is ScheduleCampaignItem -> {
        // The campaign variable, then noteText, then sideText are each set and flushed separately,
        // each OR-ing its own bit into dirtyFlags before executePendingBindings.
        if (holder is DetailViewHolder) {
          holder.binding.apply {
            (this as DetailItemBindingImpl).apply {
              campaign = item.campaign
              synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
              }
              notifyChange()
              executePendingBindings()
            }
            // The campaign image is loaded with Glide into imageView after the campaign variable
            // is bound.
            Glide.with(holder.binding.root.context).load(item.campaign.image_url).into(imageView)
            (this as DetailItemBindingImpl).apply {
              // noteText takes the term and sideText the unit of the same
              // SupportUtils.remainingUntil(end_at) result, which is computed once for each of the
              // two fields.
              noteText = SupportUtils.remainingUntil(item.campaign.end_at).term
              synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
              }
              notifyChange()
              executePendingBindings()
              sideText = SupportUtils.remainingUntil(item.campaign.end_at).unit
              synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
              }
              notifyChange()
              executePendingBindings()
            }
          }
        }
      }
      is ScheduleEventLogItem -> {
        if (holder is ScheduleEventViewHolder) {
          // Event-log rows delegate all per-item binding to the holder's own bind method.
          holder.bind(item)
        }
      }
      else -> {}
    }
  }

  /**
   * Layouts are inflated with attachToRoot false, leaving attachment to RecyclerView. Listeners
   * that do not vary per item are bound here once per holder, so onBindViewHolder only has to push
   * item data.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_CALENDAR -> {
        // The inflated binding is cast first to the interface the holder expects and then to its
        // Impl, whose dirtyFlags field is written directly.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
          LayoutInflater.from(parent.context), R.layout.list_item_schedule, parent, false) as ScheduleItemBinding
        (binding as ScheduleItemBindingImpl).apply {
          viewModel = eventListener
          synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
          }
          notifyChange()
          executePendingBindings()
        }
        ContextBindingViewHolder(binding, parent.context)
      }
      VIEW_TYPE_EVENT -> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
          LayoutInflater.from(parent.context), R.layout.list_item_schedule_event, parent, false) as MapItemBinding
        (binding as MapItemBindingImpl).apply {
          mapListener = eventListener
          synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
          }
          notifyChange()
          executePendingBindings()
        }
        MapHolder(binding, parent.context)
      }
      VIEW_TYPE_CAMPAIGN -> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
          LayoutInflater.from(parent.context), R.layout.list_item_event_campaign, parent, false) as DetailItemBinding
        (binding as DetailItemBindingImpl).apply {
          actionListener = campaignListener
          synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
          }
          notifyChange()
          executePendingBindings()
        }
        DetailViewHolder(binding)
      }
      VIEW_TYPE_EVENT_HEADER -> {
        val root = LayoutInflater.from(parent.context)
          .inflate(R.layout.list_header_schedule_campaign, parent, false)
        // missingId is moved forward before each lookup, so the exception names the first required
        // child that is absent; for example, if event_header exists but icon_left_hand does not,
        // the message names icon_left_hand.
        var missingId = R.id.event_header
        val eventHeader = ViewBindings.findChildViewById<View>(root, R.id.event_header) as TextView?
        if (eventHeader != null) {
          missingId = R.id.icon_left_hand
          val iconLeft = ViewBindings.findChildViewById<View>(root, R.id.icon_left_hand) as ImageView?
          if (iconLeft != null) {
            missingId = R.id.icon_right_hand
            val iconRight = ViewBindings.findChildViewById<View>(root, R.id.icon_right_hand) as ImageView?
            if (iconRight != null) {
              return GenericBindingViewHolder(
                ViewBindingQuad(root as ConstraintLayout, eventHeader, iconLeft, iconRight, 6)
              )
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }
      VIEW_TYPE_HEADER_TODAY -> {

        // Both background views must exist; they are wrapped with the root in a ViewBindingTriple,
        // otherwise the missing ID is reported as in the campaign header branch.
        val root = LayoutInflater.from(parent.context)
          .inflate(R.layout.list_header_schedule_today, parent, false)
        var missingId = R.id.background_bottom
        val background_bottom = ViewBindings.findChildViewById<View>(root, R.id.background_bottom)
        if (background_bottom != null) {
          missingId = R.id.background_top
          val background_top = ViewBindings.findChildViewById<View>(root, R.id.background_top)
          if (background_top != null) {
            return GenericBindingViewHolder(
              ViewBindingTriple(root as ConstraintLayout, background_bottom, background_top, 17)
            )
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }
      VIEW_TYPE_INFO -> {

        // The link-account button gets its click handler here once, through a
        // DispatchingClickListener built with this adapter, rather than on every bind.
        val root = LayoutInflater.from(parent.context)
          .inflate(R.layout.list_nolinkage_schedule, parent, false)
        var missingId = R.id.button_link_account
        val button_linkage = ViewBindings.findChildViewById<View>(root, R.id.button_link_account) as Button?
        if (button_linkage != null) {
          missingId = R.id.icon_linkage
          val icon_linkage = ViewBindings.findChildViewById<View>(root, R.id.icon_linkage) as ImageView?
          if (icon_linkage != null) {
            return GenericBindingViewHolder(
              ViewBindingTriple(root as ConstraintLayout, button_linkage, icon_linkage, 18).also {
                with(it){
                  (firstView as Button).setOnClickListener(DispatchingClickListener(this@ScheduleAdapter, 2))
                }
              },
              0
            )
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }
      VIEW_TYPE_EVENT_LOG -> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
          LayoutInflater.from(parent.context), R.layout.list_item_schedule_event_log, parent, false) as AbstractEventLogItemBinding
        (binding as ScheduleEventLogBindingImpl).apply {
          viewModel = eventListener
          synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
          }
          notifyChange()
          executePendingBindings()
        }
        ScheduleEventViewHolder(binding, parent.context)
      }
      VIEW_TYPE_FTUE -> {

        // Only the icon's presence is checked; the holder wraps just the root, since
        // onBindViewHolder sets nothing on this row.
        val root = LayoutInflater.from(parent.context)
          .inflate(R.layout.list_empty_schedule, parent, false)
        val icon_mikoshi = ViewBindings.findChildViewById<View>(root, R.id.icon_mikoshi) as ImageView?
        if (icon_mikoshi == null) {
          throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.icon_mikoshi))
        }

        GenericBindingViewHolder(
          LayoutHolder(root as ConstraintLayout, 1)
        )
      }
      VIEW_TYPE_YEAR_MONTH_HEADER -> {
        // This header keeps the generated view binding so onBindViewHolder can write the year and
        // month labels through it.
        val binding = ListHeaderOrderhistoryBinding.inflate(LayoutInflater.from(parent.context), parent)

        OrderHeaderHolder(binding)
      }
      VIEW_TYPE_DATE_HEADER -> {
        // Built as a BindingViewHolder with the date TextView as firstView, because
        // onBindViewHolder checks for that class and writes the date into firstView.
        val root = LayoutInflater.from(parent.context)
          .inflate(R.layout.list_header_date, parent, false)
        var missingId = R.id.date
        val dateText = ViewBindings.findChildViewById<View>(root, R.id.date) as TextView?
        if (dateText != null) {
          missingId = R.id.today
          val todayText = ViewBindings.findChildViewById<View>(root, R.id.today) as TextView?
          if (todayText != null) {
            return BindingViewHolder(
              ViewBindingTriple(root as ConstraintLayout, dateText, todayText, 16)
            )
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }

      VIEW_TYPE_BOTTOM_PADDING -> {
        // The padding row is a plain View with no layout file. Its height is 16 dp times density
        // times 0.5; for example, at density 3.0 that is 16 * 3.0 * 0.5 = 24 px.
        val v = View(parent.context)
        val paddingDp = 16
        val density = parent.context.resources.displayMetrics.density
        val paddingPixel = (paddingDp * density * 0.5f).toInt()
        v.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingPixel)
        v.background = ContextCompat.getDrawable(parent.context, R.color.mikoshi_background_beige)
        SimpleViewHolder(v)
      }

      else -> throw IllegalAccessException()
    }
  }

  /**
   * View-type constants shared by getItemViewType and onCreateViewHolder; each must stay distinct,
   * and an unmatched value makes onCreateViewHolder throw IllegalAccessException.
   */
  companion object {
    private const val VIEW_TYPE_HEADER_TODAY = 1
    private const val VIEW_TYPE_YEAR_MONTH_HEADER = 2
    private const val VIEW_TYPE_DATE_HEADER = 3
    private const val VIEW_TYPE_CALENDAR = 4
    private const val VIEW_TYPE_EVENT = 5
    private const val VIEW_TYPE_EVENT_HEADER = 6
    private const val VIEW_TYPE_CAMPAIGN = 7
    private const val VIEW_TYPE_EVENT_LOG = 8
    private const val VIEW_TYPE_FTUE = 9
    private const val VIEW_TYPE_INFO = 10
    private const val VIEW_TYPE_BOTTOM_PADDING = 11
  }

}
