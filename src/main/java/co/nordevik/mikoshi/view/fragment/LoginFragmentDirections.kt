package co.nordevik.mikoshi.view.fragment

import ui.LoginFragmentDirectionsCompanion

/**
 * This has a private constructor and cannot be created. Navigation actions are reached only
 * through the companion.
 */
class LoginFragmentDirections private constructor(){
    companion object: LoginFragmentDirectionsCompanion()
}
