/*
 * Holds an empty companion object and cannot be instantiated from outside.
 */
package co.nordevik.mikoshi.view.fragment

class WalkThroughFragmentDirections private constructor() {
    companion object
}
