/*
 * Hosts a map in a RecyclerView row. Once the map is ready, it becomes a view centred on location,
 * with a marker titled title. The owner must assign mapView, location and title before onMapReady
 * runs. location is read with !!, so a null location throws there. Map controls are turned off,
 * and the map type comes from a default options object.
 */
package app.campaign

import android.content.Context
import android.os.RemoteException
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.databinding.MapItemBinding

/**
 * ViewHolder for a map item with a marker at [location]
 */
class MapHolder(val binding: MapItemBinding, val context: Context) : RecyclerView.ViewHolder(binding.root), OnMapReadyCallback {

    /**
     * Resumed from onMapReady, so this must be set before the map callback arrives.
     */
    var mapView: MapView? = null
    var location: LatLng? = null
    var title: String = ""

    companion object {
        /**
         * A constant row type for adapters that mix this holder with other holders.
         */
        val VIEW_TYPE = 0
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapView?.onResume()
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false

        // Apply the map type held by a fresh set of options
        val googleMapOptions = GoogleMapOptions()
        googleMapOptions.liteMode(true)

        // The checked RemoteException is rethrown as the unchecked RuntimeRemoteException.
        try {
            googleMap.mapType = googleMapOptions.mapType
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Only the centre moves, and the map's current zoom is kept.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(location!!))
        val markerOptions = MarkerOptions()
        markerOptions.position(location!!)
        markerOptions.title(title)
        googleMap.addMarker(markerOptions)
    }
}
