/*
 * Holds no navigation actions: the private constructor blocks instances and the companion object
 * is empty.
 */
package co.nordevik.mikoshi.view.fragment

class LinkCalTodoFragmentDirections private constructor() {
    companion object
}
