/*
 * Decides whether a Uri names a local resource. Type 1 accepts absolute paths with no scheme or a
 * file scheme, except those under android_asset. Any other type accepts android.resource Uris that
 * have an authority and exactly two path segments.
 */
package app.fetch.uri

import android.net.Uri

class UriFilter(val type: Int) : UriCheck {

    override fun matches(uri: Uri): Boolean {
        return when (type) {
            1 -> {
                if (uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset") {
                    false
                } else {
                    (uri.scheme == null || uri.scheme == "file") && uri.path.orEmpty().startsWith('/') &&
                        uri.pathSegments.firstOrNull() != null
                }
            }
            else -> uri.scheme == "android.resource" &&
                uri.authority.orEmpty().isNotBlank() &&
                uri.pathSegments.size == 2
        }
    }
}
