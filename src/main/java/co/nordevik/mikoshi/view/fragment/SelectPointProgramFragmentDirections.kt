/*
 * Non-instantiable holder with an empty companion, offering no navigation actions.
 */
package co.nordevik.mikoshi.view.fragment

class SelectPointProgramFragmentDirections private constructor() {
    companion object
}
