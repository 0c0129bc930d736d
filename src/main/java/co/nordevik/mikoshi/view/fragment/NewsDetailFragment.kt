/*
 * Displays one news item passed through navigation arguments: its title, body text and a
 * reformatted publication date. onCreateView finds each required child by id in turn, reports the
 * first missing one by resource name, then builds the binding and fills the text views. The date
 * string is parsed as a timestamp with a zone offset and written in Japanese style. Any parse
 * failure leaves the date empty instead of failing the screen.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentNewsDetailBinding
import androidx.navigation.fragment.navArgs
import app.ui.NewsDetailFragmentArgs
import java.text.SimpleDateFormat
import java.util.Locale

class NewsDetailFragment : Fragment() {

    /**
     * Parses the arguments bundle on the first .value access, which here is inside onCreateView.
     */
    val viewModelDelegate = navArgs<NewsDetailFragmentArgs>()

    var binding: FragmentNewsDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_news_detail, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.text_view_content
        // Nested lookups advance missingId before each find, so the throw below names the first
        // view that is absent.
        val textViewContent = ViewBindings.findChildViewById<View>(view, R.id.text_view_content) as TextView?
        if (textViewContent != null) {
            missingId = R.id.text_view_date
            val textViewDate = ViewBindings.findChildViewById<View>(view, R.id.text_view_date) as TextView?
            if (textViewDate != null) {
                missingId = R.id.text_view_title
                val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.text_view_title) as TextView?
                if (textViewTitle != null) {
                    missingId = R.id.view_separator
                    // Kept as a plain View, because the binding needs no more specific type for
                    // the separator.
                    val viewSeparator: View? = ViewBindings.findChildViewById<View>(view, R.id.view_separator)
                    if (viewSeparator != null) {
                        binding = FragmentNewsDetailBinding(
                            view as ConstraintLayout,
                            textViewContent,
                            textViewDate,
                            textViewTitle,
                            viewSeparator
                        )

                        binding?.apply {
                            // Any failure in parsing or formatting, such as a string that does not
                            // match the pattern, is caught and shown as an empty date.
                            val publishedAt = viewModelDelegate.value.news.published_at
                            textViewDate.text = try {
                                // The X letter accepts an ISO 8601 offset such as Z, +09, +0900 or
                                // +09:00, and the seconds field is required.
                                val dt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(publishedAt)
                                // Writes the year, the unpadded month and day, and the short
                                // Japanese weekday in parentheses.
                                SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(dt)
                            } catch (e: Exception) {
                                ""
                            }
                            // Title and body are copied unchanged from the argument object.
                            textViewTitle.text = viewModelDelegate.value.news.title
                            textViewContent.text = viewModelDelegate.value.news.text
                        }

                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name identifies the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
