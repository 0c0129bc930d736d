/*
 * Holds no navigation actions, only a private constructor and an empty companion.
 */
package co.nordevik.mikoshi.view.fragment

class ChangeContactMailAddressSelectFragmentDirections private constructor() {
  companion object
}
