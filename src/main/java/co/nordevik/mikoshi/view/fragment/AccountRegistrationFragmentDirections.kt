/*
 * Offers no navigation actions: the private constructor prevents instances and the companion
 * object declares no members.
 */
package co.nordevik.mikoshi.view.fragment

//***********************************************************************************
//  ナビゲーション
//***********************************************************************************

/**
 * 会員ID/PW登録画面のDirectionsクラス
 */
class AccountRegistrationFragmentDirections private constructor() {
    companion object
}
