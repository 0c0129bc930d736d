/*
 * Declares no navigation actions: it cannot be constructed and its companion is empty.
 */
package co.nordevik.mikoshi.view.fragment

class SmsLinkageFragmentDirections private constructor() {
    companion object {
    }

}
