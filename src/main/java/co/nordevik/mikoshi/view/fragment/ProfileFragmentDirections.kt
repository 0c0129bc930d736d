/*
 * Holds no navigation actions: the private constructor blocks instances and the companion is
 * empty.
 */
package co.nordevik.mikoshi.view.fragment

class ProfileFragmentDirections private constructor() {
    companion object
}
