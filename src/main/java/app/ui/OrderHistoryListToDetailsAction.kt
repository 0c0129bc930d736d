/*
 * Navigation action from the order history list to its details screen, passing one PurchaseLogV2
 * under the "purchaseLog" key. Each read of arguments builds a new Bundle and chooses how to store
 * the value from PurchaseLogV2's class.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import java.io.Serializable

data class OrderHistoryListToDetailsAction(
    val purchaseLog: PurchaseLogV2 // 非静的プロパティ
) : NavDirections {

    // アクションIDは固定
    override val actionId: Int
        get() = R.id.action_orderHistoryListFragment_to_orderHistoryDetailsFragment

    // アクション引数の生成ロジック
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a type that implements both is stored
            // with putParcelable. A type that implements neither makes every read of arguments
            // throw.
            if (Parcelable::class.java.isAssignableFrom(PurchaseLogV2::class.java)) {
                result.putParcelable("purchaseLog", this.purchaseLog as Parcelable) // 非静的プロパティを使う
            } else if (Serializable::class.java.isAssignableFrom(PurchaseLogV2::class.java)) {
                result.putSerializable("purchaseLog", this.purchaseLog as Serializable) // 非静的プロパティを使う
            } else {
                throw UnsupportedOperationException(PurchaseLogV2::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionOrderHistoryListFragmentToOrderHistoryDetailsFragment(purchaseLog=$purchaseLog)"
}
