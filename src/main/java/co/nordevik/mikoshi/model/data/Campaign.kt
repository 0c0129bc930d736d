/*
 * Holds one campaign's details and whether the user has acquired it. Dates, point and capacity are
 * kept as strings, and is_top is false when not given.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class Campaign (
        var id: Long,                // ID
        var title: String,           // タイトル
        var overview_image_url: String,
        var image_url: String,            // 画像URL
        var description: String,     // 説明
        var about: String,           // 案件について
        var start_at: String,        // 開始日
        var end_at: String,          // 終了日
        var point: String,           // ポイント
        var capacity: String,
        var items: List<Item>,       // アイテム
        var is_acquired: Boolean,    // ユーザが獲得済みか否か
        var is_top: Boolean = false
) : Serializable
