/*
 * Empty navigation holder with a private constructor and no actions declared.
 */
package co.nordevik.mikoshi.view.fragment

class EnqueteAnswerFragmentDirections private constructor() {
  companion object {}
}
