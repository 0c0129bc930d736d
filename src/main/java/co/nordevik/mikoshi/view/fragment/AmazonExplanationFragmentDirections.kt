/*
 * Provides the single navigation action leaving this screen as a NavDirections object, through a
 * companion function on a class whose private constructor prevents instances.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

//***********************************************************************************
//  ナビゲーション
//***********************************************************************************

/**
 * AmazonExplanation画面のDirectionsクラス
 */
class AmazonExplanationFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action ID and passes no arguments to the
         * destination.
         */
        fun actionAmazonExplanationFragmentToAmazonSelectAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_amazonExplanationFragment_to_amazonSelectAccountFragment)
    }
}
