/*
 * Opens a URI in a Custom Tab that uses the theme's tertiary colour and slide/fade animations,
 * pinned to the first activity that answers a plain http intent. If no such activity exists, or
 * starting it throws ActivityNotFoundException, it opens WebViewActivity instead, with the URI in
 * the "ARG_URI" extra. The matcher and callback pass straight to DeepLinkHandler2; only launch is
 * overridden here.
 */
package fr.m6.m6replay.component.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.evradex.app.R
import app.events.DeepLinkCallback
import app.util4.tertiaryColor
import app.deeplink2.DeepLinkHandler2

class MobileUriLauncher(
    deepLinkMatcher: DeepLinkMatcher,
    deepLinkTaggingPlan: DeepLinkCallback
) :
    DeepLinkHandler2(deepLinkMatcher, deepLinkTaggingPlan) {

    override fun launch(context: Context, uri: Uri) {
        try {
            // OR-ing with 0xFF000000 forces the alpha byte to FF, so a colour such as 0x00123456
            // becomes the opaque 0xFF123456 for both the toolbar and the navigation bar.
            val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(context.theme.tertiaryColor or 0xFF000000.toInt())
                        .setNavigationBarColor(context.theme.tertiaryColor or 0xFF000000.toInt())
                        .build()
                )
                .setStartAnimations(context, R.anim.slide_in_right, R.anim.fade_out_behind)
                .setExitAnimations(context, R.anim.fade_in_behind, R.anim.slide_out_right)
                .setInstantAppsEnabled(true)
                .setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT)
                .build()

            // Find the first activity able to open web URLs
            customTabsIntent.intent.data = Uri.fromParts("http", "", null)
            // The intent briefly carries an empty http URI so that queryIntentActivities lists
            // web-capable activities; an empty list throws ActivityNotFoundException, which the
            // catch below handles.
            val browserPackageInfo = context.packageManager.queryIntentActivities(
                customTabsIntent.intent,
                0
            ).firstOrNull() ?: throw ActivityNotFoundException("No web browser available on the device")

            customTabsIntent.intent.setPackage(browserPackageInfo.activityInfo.packageName)
            // The real URI replaces the probe URI only after the package has been pinned.
            customTabsIntent.intent.data = uri
            ContextCompat.startActivity(
                context,
                customTabsIntent.intent,
                customTabsIntent.startAnimationBundle
            )
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("ARG_URI", uri)
            // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
            // added.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
