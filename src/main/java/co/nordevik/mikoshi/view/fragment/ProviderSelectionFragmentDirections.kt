/*
 * Holds no navigation actions, and its private constructor allows no instances.
 */
package co.nordevik.mikoshi.view.fragment

class ProviderSelectionFragmentDirections private constructor() {
    companion object {
    }
}
