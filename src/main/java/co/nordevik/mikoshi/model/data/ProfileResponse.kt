package co.nordevik.mikoshi.model.data

/**
 * プロフィールのgetterに使用するクラス
 */
data class ProfileResponse(
    var profile: Profile
)
