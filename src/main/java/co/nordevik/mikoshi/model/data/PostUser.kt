/*
 * Collects login ID, password and its confirmation, platform and introduction code as non-null
 * strings.
 */
package co.nordevik.mikoshi.model.data

data class PostUser(
        // ユーザーログインID
        var login_id: String,
        // 登録するパスワード
        var password: String,
        // 登録するパスワード（確認）
        var password_confirm: String,
        // プラットフォーム
        var platform: String,
        // 紹介コード
        var introduction_code: String
)
