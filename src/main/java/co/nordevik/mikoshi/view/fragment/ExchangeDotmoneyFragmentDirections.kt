/*
 * Declares no navigation actions from the exchange screen.
 */
package co.nordevik.mikoshi.view.fragment

class ExchangeDotmoneyFragmentDirections private constructor() {
    companion object
}
