/*
 * Shows one schedule item passed in through navigation arguments. The item is first pushed into
 * the data binding; then the supplier, summary, date, description, event email button, location
 * map and a single info row are set up by hand. For a place, the address or name is geocoded. On
 * success below Android 13, the first result's coordinates are stored before the map is created,
 * so onMapReady can centre on them and add a marker; from Android 13 a listener receives the
 * result instead. The map's lifecycle is forwarded only while the mapView field is set, and
 * statusLiveData of a separate view model is observed for the view's lifetime.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ScheduleType
import co.nordevik.mikoshi.view.custom.MikoshiMapView
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.ui.ClickDispatcher
import app.ui.MapLocationListener
import observer.ObserverAdapter
import app.ui.ScheduleDetailFragmentArgs
import app.ui.ScheduleDetailInfoFilter
import app.ui.ScheduleDetailStatusHandler
import app.viewmodel.AccountInfoViewModel
import java.io.IOException
import java.util.Locale
import java.util.stream.Collectors
import app.databinding.ScheduleDetailBinding
import app.databinding.ScheduleItemBinding3

/**
 * スケジュール詳細
 */
class ScheduleDetailFragment : Fragment(), OnMapReadyCallback {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: ScheduleDetailBinding? = null
    /**
     * In this class it is set only after geocoding below Android 13 succeeds and the map has been
     * created; while it is null, the lifecycle forwarding below does nothing.
     */
    var mapView: MikoshiMapView? = null
    /**
     * Written before getMapAsync is called; onMapReady dereferences it with `!!` and throws if the
     * map becomes ready without it.
     */
    var latLng: LatLng? = null

    /**
     * navArgs reads the arguments bundle lazily on first access, so the item is available only
     * once the fragment has its arguments.
     */
    val detailViewModel = navArgs<ScheduleDetailFragmentArgs>()
    val viewModelLazy = lazy { ViewModelProvider(this).get(AccountInfoViewModel::class.java) }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isZoomControlsEnabled = true
        // (the inlined UiSettings calls wrapped RemoteException in RuntimeRemoteException)
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isMapToolbarEnabled = true
        // The camera move and the marker share the geocoded position; the marker title is the
        // place name, which may be null.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng!!))
        val markerOptions = MarkerOptions().position(latLng!!).title(
            (detailViewModel.value as ScheduleDetailFragmentArgs).scheduleItem.place?.name
        )
        googleMap.addMarker(markerOptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_schedule_detail,
            container,
            false
        ) as ScheduleDetailBinding
        binding!!.apply {
            val item = (detailViewModel.value as ScheduleDetailFragmentArgs).scheduleItem
            // item をバインディングに設定して再バインドを要求
            val bindingImpl = this as ScheduleItemBinding3
            bindingImpl.scheduleItem = item
            synchronized(bindingImpl) {
                bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 1L
            }
            bindingImpl.notifyChange()
            bindingImpl.executePendingBindings()
            item.supplier_name

            // These views are set by hand after the immediate binding pass above, so these values
            // are the ones shown once onCreateView returns.
            supplierContainer.visibility = View.VISIBLE
            Glide.with(addressIcon.context).load(item.icon_url).into(addressIcon)
            supplierNameText.text = item.supplier_name
            // A null summary falls back to a fixed string resource; a null date hides the whole
            // calendar date row.
            summaryText.text = item.summary ?: getString(R.string.schedule_summary_none)
            if (item.date == null) {
                calendarDateContainer.visibility = View.GONE
            }

            val itemDescription = item.description
            if (itemDescription != null) {
                descContainer.visibility = View.VISIBLE
                descriptionText.text = itemDescription
            }
            // The email row and its click handler are shown only for EVENT items; other types keep
            // the layout's visibility.
            if (item.type == ScheduleType.EVENT.type) {
                emailOpeningContainer.visibility = View.VISIBLE
                openEmailButton.setOnClickListener(ClickDispatcher(this, this@ScheduleDetailFragment, item, 4))
            }

            val place = item.place
            if (place != null) {
                locationContainer.visibility = View.VISIBLE
                locationText.text = place.display_name
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val geocoder = Geocoder(requireContext(), Locale.getDefault())
                        // From Android 13 the listener overload is used, which delivers results
                        // asynchronously; this branch leaves the mapView field and latLng
                        // untouched.
                        geocoder.getFromLocationName(
                            place.address ?: place.name, 1,
                            MapLocationListener(this, this@ScheduleDetailFragment, savedInstanceState, 1)
                        )
                    } else {
                        val geocoder = Geocoder(requireContext(), Locale.getDefault())
                        // Below Android 13 the lookup runs synchronously on the calling thread and
                        // asks for at most one result, using the address or, when that is null,
                        // the place name.
                        val addresses: List<Address>? = geocoder.getFromLocationName(place.address ?: place.name, 1)
                        // Null and empty results are handled alike: the map is hidden and the
                        // failure image is shown.
                        if (addresses == null) {
                            mapView.visibility = View.GONE
                            failedImageView.visibility = View.VISIBLE
                        } else if (addresses.isEmpty()) {
                            mapView.visibility = View.GONE
                            failedImageView.visibility = View.VISIBLE
                        } else {
                            val detailMap = mapView
                            // latLng must be set before getMapAsync so onMapReady can read it, and
                            // the map needs onCreate with the saved state before it is used.
                            latLng = LatLng(addresses[0].latitude, addresses[0].longitude)
                            detailMap.onCreate(savedInstanceState)
                            detailMap.getMapAsync(this@ScheduleDetailFragment)
                            // The map is stored in the fragment field only at this point, so
                            // onStart, onStop and onDestroyView forward lifecycle calls only for a
                            // map that was actually created.
                            this@ScheduleDetailFragment.mapView = detailMap
                        }
                    }
                } catch (e: IOException) {
                    // Geocoder throws IOException when the network or the lookup service fails;
                    // the screen then looks the same as when no result is found.
                    mapView.visibility = View.GONE
                    failedImageView.visibility = View.VISIBLE
                }
            }

            val infos = item.infos
            if (infos != null) {
                // Only one info row is shown. The filters are tried in a fixed order, matching the
                // labels reservation number, destination place, return place, departure place,
                // destination time and return time. The first filter with a match sets the label
                // and the value of its first match; with no match, or with no infos, the row is
                // hidden.
                val reservationNum = infos.stream()
                    .filter(ScheduleDetailInfoFilter(this@ScheduleDetailFragment, 3))
                    .collect(Collectors.toList())
                if (reservationNum.isNotEmpty()) {
                    infoLabel.text = getString(R.string.schedule_event_reservation_number)
                    infoValue.text = reservationNum[0].value
                } else {
                    val destinationPlace = infos.stream()
                        .filter(ScheduleDetailInfoFilter(this@ScheduleDetailFragment, 1))
                        .collect(Collectors.toList())
                    if (destinationPlace.isNotEmpty()) {
                        infoLabel.text = getString(R.string.schedule_event_destination_place)
                        infoValue.text = destinationPlace[0].value
                    } else {
                        val returnPlace = infos.stream()
                            .filter(ScheduleDetailInfoFilter(this@ScheduleDetailFragment, 4))
                            .collect(Collectors.toList())
                        if (returnPlace.isNotEmpty()) {
                            infoLabel.text = getString(R.string.schedule_event_return_place)
                            infoValue.text = returnPlace[0].value
                        } else {
                            val departurePlace = infos.stream()
                                .filter(ScheduleDetailInfoFilter(this@ScheduleDetailFragment, 0))
                                .collect(Collectors.toList())
                            if (departurePlace.isNotEmpty()) {
                                infoLabel.text = getString(R.string.schedule_event_departure_place)
                                infoValue.text = departurePlace[0].value
                            } else {
                                val destinationTime = infos.stream()
                                    .filter(ScheduleDetailInfoFilter(this@ScheduleDetailFragment, 2))
                                    .collect(Collectors.toList())
                                if (destinationTime.isNotEmpty()) {
                                    infoLabel.text = getString(R.string.schedule_event_destination_time)
                                    infoValue.text = destinationTime[0].value
                                } else {
                                    val returnTime = infos.stream()
                                        .filter(ScheduleDetailInfoFilter(this@ScheduleDetailFragment, 5))
                                        .collect(Collectors.toList())
                                    if (returnTime.isNotEmpty()) {
                                        infoLabel.text = getString(R.string.schedule_event_return_time)
                                        infoValue.text = returnTime[0].value
                                    } else {
                                        infoContainer.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                infoContainer.visibility = View.GONE
            }
        }
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Null unless a map was created for this view, so items without a geocoded place skip this
        // call.
        val currentMap = mapView
        if (currentMap != null) {
            currentMap.onStart()
        }
    }

    override fun onStop() {
        // The map is stopped before the fragment's own stop runs.
        mapView?.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the handler runs only while this view exists.
        val detailBinding = binding!!
        (viewModelLazy.value as AccountInfoViewModel).statusLiveData.observe(
            viewLifecycleOwner,
            ObserverAdapter(10, ScheduleDetailStatusHandler(detailBinding, this@ScheduleDetailFragment))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val value = viewModelLazy.value as AccountInfoViewModel
        value.statusLiveData.removeObservers(viewLifecycleOwner)
        // Clearing the value after removing the observers keeps the next view from receiving the
        // last status again.
        value.statusLiveData.value = null
        // Destroys the map together with the view and drops the reference, so a later view's
        // onStart does nothing until a new map is created.
        mapView?.onDestroy()
        mapView = null
        binding = null
    }
}
