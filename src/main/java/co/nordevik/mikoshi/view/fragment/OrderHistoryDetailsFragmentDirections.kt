/*
 * Holds no navigation actions; no instance can be made and the companion object declares nothing.
 */
package co.nordevik.mikoshi.view.fragment

class OrderHistoryDetailsFragmentDirections private constructor() {
    companion object {
    }
}
