/*
 * Bundles a review score, buy-again answer and comment; feedback_id may be null.
 */
package co.nordevik.mikoshi.model.data

data class PostFeedbacksV2(
    // 評価
    var review: Long,
    // 次も購入したいか
    var buy_again: String,
    // コメント
    var comment: String,
    // フィードバックID
    var feedback_id: Long?,
)
