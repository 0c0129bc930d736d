/*
 * Declares no navigation actions, only a private constructor and an empty companion object.
 */
package co.nordevik.mikoshi.view.fragment


class NewsFragmentDirections private constructor(){
    companion object
}
