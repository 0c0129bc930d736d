/*
 * Binds one schedule event log row: its start time, icons, address or place name, a single info
 * line and a small map of the place. bind resolves the place through Geocoder, with a listener on
 * API 33 and later and synchronously before that. When a coordinate is found, bind stores it in
 * location, starts the row's MapView and registers the holder as the OnMapReadyCallback.
 * onMapReady then reads location and placeName to center the camera and add a marker, so both must
 * be set before getMapAsync is called. When no coordinate is found, the map is hidden and
 * todayView is shown instead.
 */
package app.campaign

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractEventLogItemBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ScheduleEventLogItem
import co.nordevik.mikoshi.model.data.ScheduleEventType
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.stream.Collectors

/**
 * context supplies the Geocoder and the label strings that are both displayed and matched against
 * info labels.
 */
class ScheduleEventViewHolder (val binding: AbstractEventLogItemBinding, val context: Context) :
RecyclerView.ViewHolder(binding.root), OnMapReadyCallback {

    /**
     * The MapView started for the last successful geocode; bind destroys it before it looks up the
     * next place.
     */
    var mapView: MapView? = null
    /**
     * Coordinate of the first geocoding result. onMapReady dereferences it with !!, so it is
     * assigned before getMapAsync.
     */
    var location: LatLng? = null
    /**
     * Marker title, copied from the place name on every bind.
     */
    var placeName: String = ""

    fun bind(scheduleEventLogItem: ScheduleEventLogItem) {
        val eventLogItem = scheduleEventLogItem.eventLogItem

        binding.item = eventLogItem

        // start_at is read as ISO-8601 with a zone offset and shown as hour:minute plus a tilde in
        // the default time zone. An unparseable value leaves the text empty.
        binding.durationView.text = try {
            val startAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(eventLogItem.start_at)
            SimpleDateFormat("HH:mm~", Locale.JAPAN).format(startAt)
        } catch (e: Exception) {
            ""
        }

        // イベントタイトル上のアイコン
        binding.iconView.let {
            // Glide ties the request to the view, so rebinding a recycled row replaces any earlier
            // load.
            Glide.with(binding.iconView.context)
                .load(eventLogItem.icon_url)
                .into(binding.iconView)
        }

        // イベントの種別に合わせたアイコン
        ScheduleEventType.getEventIconId(eventLogItem.event_type_code)?.let {
            // Event types with no icon id hide the icon instead of leaving a recycled row's image
            // in place.
            binding.eventTypeIcon.setImageResource(it)
            binding.eventTypeIcon.visibility = View.VISIBLE
        } ?: run {
            binding.eventTypeIcon.visibility = View.GONE
        }

        // アドレスを表示（アドレスがnullの場合は場所の名前を表示）
        eventLogItem.place.address?.let {
            binding.addressLabelView.text = context.getString(R.string.schedule_event_address)
            binding.addressView.text = it
        } ?: run {
            binding.addressLabelView.text = context.getString(R.string.schedule_event_location)
            binding.addressView.text = eventLogItem.place.name
        }
        // ジオコードからマップ上に場所を表示（アドレスがnullの場合は場所の名前で検索）
        placeName = eventLogItem.place.name
        // Releases the previous item's map before the row is reused, then resets to map visible
        // and fallback hidden. The geocode branches below switch back when no place is found.
        mapView?.onDestroy()
        binding.mapView.visibility = View.VISIBLE
        binding.todayView.visibility = View.GONE
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Looks up the address when present, otherwise the place name, and asks for at
                // most one result.
                Geocoder(context, Locale.getDefault()).getFromLocationName(
                    eventLogItem.place.address ?: eventLogItem.place.name, 1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            // post runs the view updates on the UI thread, whatever thread
                            // delivers the geocoding result.
                            binding.root.post {
                                // A holder rebound to another item ignores this result.
                                if (binding.item !== eventLogItem) return@post
                                if (addresses.isEmpty()) {
                                    binding.mapView.visibility = View.GONE
                                    binding.todayView.visibility = View.VISIBLE
                                } else {
                                    location = LatLng(addresses[0].latitude, addresses[0].longitude)
                                    mapView = binding.mapView.apply {
                                        // A MapView needs onCreate before getMapAsync; the map
                                        // then calls onMapReady on this holder.
                                        onCreate(null)
                                        getMapAsync(this@ScheduleEventViewHolder)
                                    }
                                }
                            }
                        }

                        // A failed lookup shows the same fallback as an empty result.
                        override fun onError(errorMessage: String?) = onGeocode(mutableListOf())
                    }
                )
            } else {
                // The older overload returns the list directly; a null result is handled like an
                // empty one.
                Geocoder(context, Locale.getDefault()).getFromLocationName(
                    eventLogItem.place.address ?: eventLogItem.place.name, 1
                )?.run {
                    if (isEmpty()) {
                        binding.mapView.visibility = View.GONE
                        binding.todayView.visibility = View.VISIBLE
                    } else {
                        location = LatLng(this[0].latitude, this[0].longitude)
                        mapView = binding.mapView.apply {
                            onCreate(null)
                            getMapAsync(this@ScheduleEventViewHolder)
                        }
                    }
                } ?: run {
                    binding.mapView.visibility = View.GONE
                    binding.todayView.visibility = View.VISIBLE
                }
            }
        } catch (e: IOException) {
            // getFromLocationName throws IOException when the lookup cannot reach the service; the
            // row then falls back to todayView, as it does for no result.
            binding.mapView.visibility = View.GONE
            binding.todayView.visibility = View.VISIBLE
        }

        // Shown by default; the branches below hide it again when no label matches or infos is
        // null.
        binding.infoContainer.visibility = View.VISIBLE
        // イベントのInfos情報（予約番号など）は6種類の候補があり、最初に見つかったものだけを表示
        eventLogItem.infos?.let { infos ->
            val reservationNum = infos.stream().filter {
                it.label == context.getString(R.string.schedule_event_reservation_number)
            }.collect(Collectors.toList())
            if (reservationNum.isNotEmpty()) {
                binding.infoLabelView.text = context.getString(R.string.schedule_event_reservation_number)
                binding.infoValueView.text = reservationNum[0].value
            } else {
                val destinationPlace = infos.stream().filter {
                    it.label == context.getString(R.string.schedule_event_destination_place)
                }.collect(Collectors.toList())
                if (destinationPlace.isNotEmpty()) {
                    binding.infoLabelView.text = context.getString(R.string.schedule_event_destination_place)
                    binding.infoValueView.text = destinationPlace[0].value
                } else {
                    val returnPlace = infos.stream().filter {
                        it.label == context.getString(R.string.schedule_event_return_place)
                    }.collect(Collectors.toList())
                    if (returnPlace.isNotEmpty()) {
                        binding.infoLabelView.text = context.getString(R.string.schedule_event_return_place)
                        binding.infoValueView.text = returnPlace[0].value
                    } else {
                        val departurePlace = infos.stream().filter {
                            it.label == context.getString(R.string.schedule_event_departure_place)
                        }.collect(Collectors.toList())
                        if (departurePlace.isNotEmpty()) {
                            binding.infoLabelView.text = context.getString(R.string.schedule_event_departure_place)
                            binding.infoValueView.text = departurePlace[0].value
                        } else {
                            val destinationTime = infos.stream().filter {
                                it.label == context.getString(R.string.schedule_event_destination_time)
                            }.collect(Collectors.toList())
                            if (destinationTime.isNotEmpty()) {
                                binding.infoLabelView.text = context.getString(R.string.schedule_event_destination_time)
                                binding.infoValueView.text = destinationTime[0].value
                            } else {
                                val returnTime = infos.stream().filter {
                                    it.label == context.getString(R.string.schedule_event_return_time)
                                }.collect(Collectors.toList())
                                if (returnTime.isNotEmpty()) {
                                    binding.infoLabelView.text = context.getString(R.string.schedule_event_return_time)
                                    binding.infoValueView.text = returnTime[0].value
                                } else {
                                    binding.infoContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        } ?: run {
            // With no infos list at all, the info line is hidden.
            binding.infoContainer.visibility = View.GONE
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Turns off the map's own controls, so only the place and its marker appear in the row.
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false

        googleMap.mapType = GoogleMapOptions().liteMode(true).mapType
        // Centers on the geocoded point without animation and marks it, using the place name as
        // the marker title.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(location!!))
        googleMap.addMarker(MarkerOptions().apply {
            position(location!!)
            title(placeName)
        })
    }
}
