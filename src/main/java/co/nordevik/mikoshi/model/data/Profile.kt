package co.nordevik.mikoshi.model.data

/**
 * プロフィールのgetterに使用するクラス
 */
data class Profile(
    var birth_year: Long,
    var birth_month: Long,
    var gender: Gender,
    var prefecture: Prefecture
)
