/*
 * Maps event type strings to drawable icon resources. Each constant pairs with a lowercase string
 * key. The companion lookup matches a raw string against those keys directly, without first
 * turning it into a constant.
 */
package co.nordevik.mikoshi.model.data

import co.nordevik.mikoshi.R

/**
 * The type strings are the keys that callers must match exactly. TICKET's key is "event_ticket",
 * so passing "ticket" finds no icon.
 */
enum class ScheduleEventType (val type: String) {
    TRAIN("train"),
    BUS("bus"),
    PLANE("plane"),

    TAXI("taxi"),
    CAR_RENTAL("car_rental"),
    CAR_SHARING("car_sharing"),

    HOTEL("hotel"),

    RESTAURANT("restaurant"),
    FOOD_TAKEOUT("food_takeout"),
    FOOD_DELIVERY("food_delivery"),

    MOVIE("movie"),

    TICKET("event_ticket"),

    BEAUTY("beauty")
    ;

    companion object {
        /**
         * Takes the raw nullable string, so an unknown type needs no enum parsing. Matching is
         * exact and case-sensitive, so "Train" returns no icon.
         */
        fun getEventIconId(eventType: String?): Int? {

            when (eventType) {
                TRAIN.type -> {
                    return R.drawable.icon_event_train
                }
                BUS.type -> {
                    return R.drawable.icon_event_bus
                }
                PLANE.type -> {
                    return R.drawable.icon_event_plane
                }

                TAXI.type -> {
                    return R.drawable.icon_event_taxi
                }
                CAR_RENTAL.type -> {
                    return R.drawable.icon_event_car_rental
                }
                CAR_SHARING.type -> {
                    return R.drawable.icon_event_car_sharing
                }

                HOTEL.type -> {
                    return R.drawable.icon_event_hotel
                }
                RESTAURANT.type -> {
                    return R.drawable.icon_event_restaurant
                }
                FOOD_TAKEOUT.type -> {
                    return R.drawable.icon_event_food_takeout
                }
                FOOD_DELIVERY.type -> {
                    return R.drawable.icon_event_food_delivery
                }
                MOVIE.type -> {
                    return R.drawable.icon_event_movie
                }
                TICKET.type -> {
                    return R.drawable.icon_event_ticket
                }
                BEAUTY.type -> {
                    return R.drawable.icon_event_beauty
                }
            }

            // Reached for null or for any string that matches no key, so callers must handle a
            // missing icon.
            return null
        }
    }
}
