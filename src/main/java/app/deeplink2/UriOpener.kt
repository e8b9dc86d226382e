/*
 * Contract for opening Uris: open defaults fromOutside to false, and handle reports whether it
 * took the Uri.
 */
package app.deeplink2

import android.content.Context
import android.net.Uri

interface UriOpener {
    fun open(context: Context, uri: Uri, fromOutside: Boolean = false)
    fun handle(context: Context, uri: Uri, fromOutside: Boolean): Boolean
    fun launch(context: Context, uri: Uri)
}
