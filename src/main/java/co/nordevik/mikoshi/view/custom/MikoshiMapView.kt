package co.nordevik.mikoshi.view.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

/**
 * The map of the schedule and event-log detail screens (a place geocoded to a marker). Layouts inflate it
 * by name; the fragments call the MapView lifecycle (onCreate, getMapAsync, onStart).
 */
class MikoshiMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
