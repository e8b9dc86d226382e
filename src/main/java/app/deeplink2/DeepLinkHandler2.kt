/*
 * Routes a Uri to a screen. handle asks the matcher for a deep link, reports the match to the
 * tagging callback and starts the matched activity with the link and fromOutside attached. open
 * calls handle first and launches the Uri only when nothing matched. Both methods are final, so
 * subclasses cannot change this flow.
 */
package app.deeplink2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.events.DeepLinkCallback
import fr.m6.m6replay.component.deeplink.MobileUriLauncher
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

abstract class DeepLinkHandler2(
    val deepLinkMatcher: DeepLinkMatcher,
    val deepLinkTaggingPlan: DeepLinkCallback
) : UriOpener {

    final override fun open(context: Context, uri: Uri, fromOutside: Boolean) {
        if (!handle(context, uri, fromOutside)) {
            // Unmatched links are handed to the launcher itself.
            (this as MobileUriLauncher).launch(context, uri)
        }
    }

    final override fun handle(context: Context, uri: Uri, fromOutside: Boolean): Boolean {
        val deepLink = deepLinkMatcher.match(uri) ?: return false

        deepLinkTaggingPlan.onDeepLinkMatched(deepLink, fromOutside)

        // The intent takes its component, data and flags from the matched link; the extras carry
        // the link itself and the fromOutside flag.
        val intent = Intent().apply {
            setClassName(context, deepLink.activityName)
            data = deepLink.uri
            flags = deepLink.flags
            putExtra("DEEPLINK_OBJECT", deepLink)
            putExtra("ARG_FROM_OUTSIDE", fromOutside)
        }

        context.startActivity(intent)
        return true
    }
}
