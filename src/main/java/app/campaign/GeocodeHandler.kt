/*
 * Receives Geocoder results and, on the main thread, either shows a map centred on the first
 * address or hides the map in favour of a failure image. kind chooses the pair of types. 0 means a
 * ScheduleEventViewHolder with an AbstractEventLogItemBinding, and anything else means a MapHolder
 * with a MapItemBinding. onError routes into the same empty-result path.
 */
package app.campaign

import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import app.databinding.AbstractEventLogItemBinding
import app.databinding.MapItemBinding
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng

class GeocodeHandler(val binding: ViewDataBinding, val owner: RecyclerView.ViewHolder, val kind: Int) : Geocoder.GeocodeListener {
    // Shows the map at the first match, or the fallback view when no address was found
    override fun onGeocode(addressList: MutableList<Address>) {
        // Geocoder may call back on a background thread, and views and MapView must be touched on
        // the main thread.
        Handler(Looper.getMainLooper()).post {
        when (kind) {
            0 -> {
                // A binding or holder of the wrong type for kind throws ClassCastException inside
                // the posted block.
                val binding: AbstractEventLogItemBinding = this.binding as AbstractEventLogItemBinding
                val eventHolder: ScheduleEventViewHolder = owner as ScheduleEventViewHolder
                if (addressList.isEmpty()) {
                    binding.mapView.visibility = View.GONE
                    binding.failedImageView.visibility = View.VISIBLE
                    // This leaves only the posted lambda, and the map is never initialised.
                    return@post
                }
                val mapView: MapView = binding.mapView
                // The location is set on the holder before getMapAsync gives it the map callback.
                // Only the first match is used.
                eventHolder.location = LatLng(addressList[0].latitude, addressList[0].longitude)
                // MapView requires onCreate before getMapAsync can deliver a map.
                mapView.onCreate(null)
                mapView.getMapAsync(eventHolder)
                eventHolder.mapView = mapView
            }
            else -> {
                val binding: MapItemBinding = this.binding as MapItemBinding
                val mapHolder: MapHolder = owner as MapHolder
                if (addressList.isEmpty()) {
                    binding.mapView.visibility = View.GONE
                    binding.failedImageView.visibility = View.VISIBLE
                    return@post
                }
                val mapView: MapView = binding.mapView
                mapHolder.location = LatLng(addressList[0].latitude, addressList[0].longitude)
                mapView.onCreate(null)
                mapView.getMapAsync(mapHolder)
                mapHolder.mapView = mapView
            }
        }
        }
    }

    // A failed lookup shows the same fallback as an empty result.
    override fun onError(errorMessage: String?) = onGeocode(mutableListOf())
}
