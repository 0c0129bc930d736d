/*
 * Wraps a News item as the navigation action from the news list to the news detail screen, giving
 * a NavController the action id and a newly built argument Bundle.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.News
import java.io.Serializable

class NewsToNewsDetailDirections(
    val news: News,
) : NavDirections {

    override val actionId = R.id.action_newsFragment_to_newsDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test checks the News class, not the instance, so every read takes the same
            // branch, and Parcelable is used if both interfaces apply; the value is always stored
            // under the key "news", and any other class throws.
            if (Parcelable::class.java.isAssignableFrom(News::class.java)) {
                result.putParcelable("news", this.news as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(News::class.java)) {
                result.putSerializable("news", this.news as Serializable)
            } else {
                throw UnsupportedOperationException(News::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsToNewsDetailDirections) return false

        return this.news == other.news
    }

    override fun hashCode(): Int {
        return news.hashCode()
    }

    override fun toString(): String {
        return "ActionNewsFragmentToNewsDetailFragment(news=$news)"
    }
}
