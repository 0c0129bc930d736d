/*
 * Holds no navigation actions: its constructor is private and its companion object declares
 * nothing.
 */
package co.nordevik.mikoshi.view.fragment

class LinkMailAddressFragmentDirections private constructor() {
    companion object
}
