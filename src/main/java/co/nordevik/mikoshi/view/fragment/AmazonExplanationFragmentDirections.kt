package co.nordevik.mikoshi.view.fragment

//***********************************************************************************
//  ナビゲーション
//***********************************************************************************

/**
 * AmazonExplanation画面のDirectionsクラス
 */
class AmazonExplanationFragmentDirections private constructor() {
    /**
     * No instances can be made, and the empty companion object declares no navigation actions.
     */
    companion object
}
