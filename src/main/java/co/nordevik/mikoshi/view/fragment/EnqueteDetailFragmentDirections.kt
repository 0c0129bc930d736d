/*
 * Empty navigation holder with a private constructor and no actions.
 */
package co.nordevik.mikoshi.view.fragment

class EnqueteDetailFragmentDirections private constructor() {

  companion object {}
}
