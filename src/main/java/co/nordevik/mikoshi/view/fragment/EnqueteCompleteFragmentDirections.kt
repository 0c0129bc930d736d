/*
 * Empty navigation holder: it cannot be instantiated and declares no actions.
 */
package co.nordevik.mikoshi.view.fragment

class EnqueteCompleteFragmentDirections private constructor() {

  companion object {}
}
