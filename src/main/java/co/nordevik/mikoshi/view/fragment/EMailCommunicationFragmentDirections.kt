/*
 * Empty navigation holder: the private constructor blocks instances, and the companion declares no
 * actions.
 */
package co.nordevik.mikoshi.view.fragment

class EMailCommunicationFragmentDirections private constructor() {

    companion object {}
}
