/*
 * Non-instantiable holder with an empty companion, offering no navigation actions.
 */
package co.nordevik.mikoshi.view.fragment

class ScheduleFragmentDirections private constructor() {
    companion object
}
