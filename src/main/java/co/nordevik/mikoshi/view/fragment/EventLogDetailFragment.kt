/*
 * Shows one event log passed as a navigation argument: its icon, supplier and event names, a date
 * line and start time parsed from start_at, the place name, and one info row chosen in a fixed
 * priority order. The place's address, or its name when the address is null, is geocoded. A hit
 * creates the embedded map, and onMapReady centres it and drops a marker. An empty result, an
 * error or an IOException hides the map and shows arrowView instead. Because the map is only
 * created after a successful lookup, mapView stays null until then, and onStart, onStop and
 * onDestroyView forward to it only when it is set.
 */
package co.nordevik.mikoshi.view.fragment

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Info
import co.nordevik.mikoshi.view.custom.MikoshiMapView
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import androidx.databinding.DataBindingUtil
import app.databinding.MapItemBindingBase
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.stream.Collectors
import app.ui.EventLogDetailFragmentArgs
import app.ui.EventLogStatusObserver
import app.viewmodel.AccountSettingsViewModel

/**
 * イベントログ詳細フラグメント
 */
class EventLogDetailFragment : Fragment(), OnMapReadyCallback {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    var binding: MapItemBindingBase? = null

    private val args: EventLogDetailFragmentArgs by navArgs()
    private val viewModel by lazy { ViewModelProvider(this)[AccountSettingsViewModel::class.java] }
    /**
     * Set only after a successful geocode calls map.onCreate; the lifecycle forwarding uses ?., so
     * a map that was never created gets no callbacks.
     */
    var mapView: MikoshiMapView? = null
    /**
     * Assigned before getMapAsync, so onMapReady can rely on it being non-null.
     */
    var latLng: LatLng? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<MapItemBindingBase>(inflater, R.layout.fragment_event_log_detail, container, false)
        val arrowView = binding!!.arrowView // 矢印
        val map = binding!!.mapView // マップ
        val eventLog = args.eventLogItem
        eventLog.supplier_name
        binding!!.descriptionContainer.visibility = View.VISIBLE
        val iconView = binding!!.iconView
        Glide.with(iconView.context).load(eventLog.icon_url).into(iconView)
        binding!!.descriptionText.text = eventLog.supplier_name // メインテキスト
        binding!!.infoValue.text = eventLog.event_name // サブテキスト
        // Parses start_at using the device's default locale and time zone; any exception,
        // including a parse failure, leaves that label empty.
        val format1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
        // Renders the year, the unpadded month and day, and the Japanese weekday abbreviation, in
        // the device's default time zone.
        var format2 = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
        var text = ""
        text = try {
            val date = format1.parse(eventLog.start_at)
            format2.format(date)
        } catch (e: java.lang.Exception) {
            ""
        }
        binding!!.titleText.text = text

        // Reuses the same instant and shows it as 24-hour time followed by "~"; start_at is parsed
        // a second time here.
        format2 = SimpleDateFormat("HH:mm~", Locale.JAPAN)
        text = ""
        text = try {
            val date = format1.parse(eventLog.start_at)
            format2.format(date)
        } catch (e: java.lang.Exception) {
            ""
        }
        binding!!.subtitleText.text = text
        // The hosting activity must implement EventLogHolder, or the cast throws
        // ClassCastException when the button is clicked.
        binding!!.actionButton.setOnClickListener {
            val eventDataFragment = EventLogDataHolder(eventLog)
            (activity as EventLogHolder).moveEventData(eventDataFragment)
        }
        val place = eventLog.place // プレース情報取得
        binding!!.emailContainer.visibility = View.VISIBLE // ロケーションラベル
        val location = place.display_name
        binding!!.infoLabel.text = location
        // One try covers both branches; the IOException path applies to the synchronous lookup on
        // older API levels.
        try {
            // The listener-based getFromLocationName overload exists from API 33; below that, the
            // blocking overload is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val geocoder = Geocoder(requireContext(), Locale.getDefault())
                val address = place.address ?: place.name
                // maxResults is 1, so at most one candidate is considered.
                geocoder.getFromLocationName(address, 1, object : Geocoder.GeocodeListener {
                    // A failed lookup shows the same fallback as an empty result.
                    override fun onError(errorMessage: String?) = onGeocode(mutableListOf())

                    override fun onGeocode(foundItems: MutableList<Address>) {
                        // post runs the view changes on the map's UI thread, whichever thread
                        // delivers the geocode result.
                        map.post {
                            if (foundItems.isEmpty()) {
                                // アドレス情報が解析できない場合、非表示
                                map.visibility = View.GONE
                                arrowView.visibility = View.VISIBLE
                            } else {
                                val address = foundItems.iterator().next()
                                latLng = LatLng(address.latitude, address.longitude)
                                // Uses the savedInstanceState passed to onCreateView.
                                map.onCreate(savedInstanceState)
                                map.getMapAsync(this@EventLogDetailFragment)
                                mapView = map
                                // The result can arrive after onStart has already run while
                                // mapView was still null, so the start is caught up here.
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                    map.onStart()
                                }
                            }
                        }
                        }
                    })
            } else {
                val geocoder = Geocoder(requireContext(), Locale.getDefault())
                val address = place.address ?: place.name
                @Suppress("Deprecation")
                val list: List<Address>? = geocoder.getFromLocationName(address, 1)
                if (list != null) {
                    if (list.isEmpty()) {
                        // アドレス情報が解析できない場合、非表示
                        map.visibility = View.GONE
                        arrowView.visibility = View.VISIBLE
                    } else {
                        latLng = LatLng(list[0].latitude, list[0].longitude)
                        map.onCreate(savedInstanceState)
                        map.getMapAsync(this)
                        mapView = map
                    }
                }
                // A null result is treated the same as an empty one.
                if (list == null) {
                    map.visibility = View.GONE
                    arrowView.visibility = View.VISIBLE
                }
            }
        } catch (e: IOException) {
            // ジオロケーション解析に失敗した場合、非表示
            map.visibility = View.GONE
            arrowView.visibility = View.VISIBLE
        }
        // 情報テーブル
        val infos = eventLog.infos
        var list: List<Info>
        if (infos != null) {
            var resultList: MutableList<Info>
            val dateContainer = binding!!.dateContainer
            val dateText = binding!!.dateText
            val durationText = binding!!.durationText
            // Each later block runs only while no earlier label has matched.
            var hasValue = false
            run { // 予約番号
                list = infos.stream().filter { info: Info ->
                    (info.label == "reservation_number")
                }.collect(Collectors.toList<Info>())
                if (list.isNotEmpty()) {
                    dateText.text = getString(R.string.schedule_event_reservation_number)
                    // Only the first entry with the matching label is used.
                    durationText.text = list[0].value
                    hasValue = true
                }
            }
            run {
                if (!hasValue) {
                    resultList = infos.stream().filter { info: Info ->
                        (info.label == "destination_place")
                    }.collect(Collectors.toList<Info>())
                    if (resultList.size > 0) {
                        dateText.text = getString(R.string.schedule_event_destination_place)
                        durationText.text = resultList[0].value
                        hasValue = true
                    }
                }
            }
            run {
                if (!hasValue) {
                    resultList = infos.stream().filter { info: Info ->
                        (info.label == "return_place")
                    }.collect(Collectors.toList<Info>())
                    if (resultList.size > 0) {
                        dateText.text = getString(R.string.schedule_event_return_place)
                        durationText.text = resultList[0].value
                        hasValue = true
                    }
                }
            }
            run {
                if (!hasValue) {
                    resultList = infos.stream().filter { info: Info ->
                        (info.label == "departure_place")
                    }.collect(Collectors.toList<Info>())
                    if (resultList.size > 0) {
                        dateText.text = getString(R.string.schedule_event_departure_place)
                        durationText.text = resultList[0].value
                        hasValue = true
                    }
                }
            }
            run {
                if (!hasValue) {
                    resultList = infos.stream().filter { info: Info ->
                        (info.label == "destination_time")
                    }.collect(Collectors.toList<Info>())
                    if (resultList.size > 0) {
                        dateText.text = getString(R.string.schedule_event_destination_time)
                        durationText.text = resultList[0].value
                        hasValue = true
                    }
                }
            }
            run {
                if (!hasValue) {
                    resultList = infos.stream().filter { info: Info ->
                        (info.label == "return_time")
                    }.collect(Collectors.toList<Info>())
                    // This is the last fallback, so with no match here the whole row is hidden.
                    if (resultList.size > 0) {
                        dateText.text = getString(R.string.schedule_event_return_time)
                        durationText.text = resultList[0].value
                    } else {
                        dateContainer.visibility = View.GONE
                    }
                }
            }
        } else {
            // A null info list hides the row outright.
            binding!!.dateContainer.visibility = View.GONE
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while its view still exists.
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
        // Removes this view's observers and clears the value, so an observer on a recreated view
        // receives null instead of the previous status.
        with(viewModel.status) {
            removeObservers(viewLifecycleOwner)
            value = null
        }
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Forwards the start only if the map has already been created.
        mapView?.onStart()
    }

    override fun onStop() {
        // Stops the map before the fragment's own onStop, mirroring the order used in onStart.
        mapView?.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer holds the binding from onCreateView, so it is tied to viewLifecycleOwner
        // and goes away with that view.
        viewModel.status.observe(
            viewLifecycleOwner,
            EventLogStatusObserver(binding!!, this)
        )
    }

    /**
     * Enables zoom controls, the my-location button, zoom and scroll gestures, and the map
     * toolbar. It then centres the camera on latLng without changing the zoom level and adds a
     * marker titled with the place name.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        with(googleMap) {
            uiSettings.isZoomControlsEnabled = true
            uiSettings.isMyLocationButtonEnabled = true
            uiSettings.isZoomGesturesEnabled = true
            uiSettings.isScrollGesturesEnabled = true
            uiSettings.isMapToolbarEnabled = true
            // Non-null here, because latLng is set before getMapAsync is requested.
            moveCamera(CameraUpdateFactory.newLatLng(latLng!!))
        }
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng!!)
        markerOptions.title(args.eventLogItem.place?.name)
        googleMap.addMarker(markerOptions)
    }
}
