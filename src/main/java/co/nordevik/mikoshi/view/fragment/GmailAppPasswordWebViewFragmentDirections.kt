package co.nordevik.mikoshi.view.fragment

/**
 * Declares no navigation actions; the private constructor and empty companion expose nothing to
 * call.
 */
class GmailAppPasswordWebViewFragmentDirections private constructor() {
    companion object
}
