/*
 * Declares no navigation actions: it cannot be constructed and its companion is empty.
 */
package co.nordevik.mikoshi.view.fragment

class UrlSchemeFragmentDirections private constructor() {
    companion object {
    }

}
