/*
 * Navigation action from the auth provider screen to the web view screen. Each read of arguments
 * builds a fresh Bundle that carries url under the "url" string key.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

data class AuthProviderToWebViewAction(
    val url: String // 非静的プロパティ
) : NavDirections {

    // アクションIDは固定
    override val actionId: Int
        get() = R.id.action_AuthProviderFragment_to_webViewFragment

    // アクション引数の生成ロジック
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url) // 非静的プロパティを使う
            return result
        }

    override fun toString(): String = "ActionAuthProviderFragmentToWebViewFragment(url=$url)"
}
