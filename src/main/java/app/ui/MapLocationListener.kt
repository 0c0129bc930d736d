package app.ui

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.databinding.MapItemBindingBase
import app.databinding.ScheduleDetailBinding
import androidx.databinding.ViewDataBinding
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment
import com.google.android.gms.maps.model.LatLng

/**
 * Geocoder callback that centres a map on the first result. Kind 0 expects MapItemBindingBase with
 * EventLogDetailFragment, any other kind ScheduleDetailBinding with ScheduleDetailFragment; a
 * mismatch throws ClassCastException.
 */
class MapLocationListener(
    private val target: ViewDataBinding,
    private val fragment: Fragment,
    private val bundle: Bundle?,
    private val kind: Int
) : Geocoder.GeocodeListener {
    // The result may arrive on a background thread, so the views are touched on the main thread.
    override fun onGeocode(addressList: List<Address>) {
        target.root.post {
        when (kind) {
            0 -> {
                val binding = target as MapItemBindingBase
                val eventFragment = fragment as EventLogDetailFragment
                // With no result, the map is hidden and the arrow view is shown in its place.
                if (addressList.isEmpty()) {
                    binding.mapView.visibility = View.GONE
                    binding.arrowView.visibility = View.VISIBLE
                } else {
                    val mapView = binding.mapView
                    // Only the first address is used. latLng is set before getMapAsync, so it is
                    // already in place when the fragment receives the map.
                    eventFragment.latLng =
                        LatLng(addressList[0].getLatitude(), addressList[0].getLongitude())
                    // MapView needs onCreate before getMapAsync. bundle may be null.
                    mapView.onCreate(bundle)
                    mapView.getMapAsync(eventFragment)
                    eventFragment.mapView = mapView
                }
            }
            else -> {
                val binding = target as ScheduleDetailBinding
                val scheduleFragment = fragment as ScheduleDetailFragment
                // Same as kind 0, except that an empty result shows failedImageView.
                if (addressList.isEmpty()) {
                    binding.mapView.visibility = View.GONE
                    binding.failedImageView.visibility = View.VISIBLE
                } else {
                    val mapView = binding.mapView
                    scheduleFragment.latLng =
                        LatLng(addressList[0].getLatitude(), addressList[0].getLongitude())
                    mapView.onCreate(bundle)
                    mapView.getMapAsync(scheduleFragment)
                    scheduleFragment.mapView = mapView
                    // The fragment's onStart has passed by now unless the result came first.
                    if (scheduleFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) mapView.onStart()
                }
            }
        }
        }
    }

    // A failed lookup shows the same fallback as an empty result.
    override fun onError(errorMessage: String?) = onGeocode(emptyList())
}
