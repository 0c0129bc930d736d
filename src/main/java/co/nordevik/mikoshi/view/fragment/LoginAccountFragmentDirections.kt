/*
 * Holds no navigation actions, since the class cannot be instantiated and its companion object is
 * empty.
 */
package co.nordevik.mikoshi.view.fragment

class LoginAccountFragmentDirections private constructor() {
    companion object
}
