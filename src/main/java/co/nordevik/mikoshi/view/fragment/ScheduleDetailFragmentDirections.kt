/*
 * Declares no navigation actions, and its private constructor prevents creating instances.
 */
package co.nordevik.mikoshi.view.fragment

class ScheduleDetailFragmentDirections private constructor() {
    companion object
}
