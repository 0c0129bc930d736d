/*
 * Provides no navigation actions: the class cannot be instantiated, and its companion is empty.
 */
package co.nordevik.mikoshi.view.fragment

class CampaignListFragmentDirections private constructor() {

    companion object
}
