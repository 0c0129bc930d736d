// Stand-in for an image loader's URI applicability check (renamed in this decompile); no served
// package holds this name.
package app.fetch.uri

import android.net.Uri

interface UriCheck {
    fun matches(uri: Uri): Boolean
}
