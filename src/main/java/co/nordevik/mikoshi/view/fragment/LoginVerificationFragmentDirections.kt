package co.nordevik.mikoshi.view.fragment

import ui.LoginVerificationFragmentDirectionsCompanion

/**
 * This has a private constructor and cannot be created. Navigation actions are reached only
 * through the companion.
 */
class LoginVerificationFragmentDirections private constructor(){
    companion object: LoginVerificationFragmentDirectionsCompanion()
}
