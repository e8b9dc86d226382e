/*
 * Makes a section header's description act as a clickable, underlined span. On click it parses the
 * description as JSON into a Link and, if that yields one, launches the link's URI with its
 * open-in-app flag.
 */
package fr.m6.m6replay.adapter

import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment
import fr.m6.m6replay.helper.link.Link
import fr.m6.m6replay.helper.link.LinkLauncher
import fr.m6.m6replay.parser.LinkParser
import fr.m6.m6replay.parser.SimpleJsonReaderFactory

class LinkClickableSpan constructor(private val adapter: SettingsSubscriptionsAdapter, private val section: Int) : ClickableSpan() {
    override fun onClick(view: View) {
        val callbacks = adapter.mCallbacks
        if (callbacks != null) {
            val fragment = callbacks as SettingsSubscriptionsFragment
            if (fragment.mSections != null) {
                val header = fragment.mSections!![section].mHeader
                val context = fragment.context
                var link: Link? = null
                // An empty description skips parsing, and any exception from reading or parsing is
                // swallowed, so a malformed description leaves link null and the click does
                // nothing.
                if (!TextUtils.isEmpty(header.description)) {
                    try {
                        val reader = SimpleJsonReaderFactory.createFromString(header.description)
                        link = LinkParser().parse(reader)
                    } catch (e: Exception) {
                        // Ignore the exception
                    }

                }

                if (link != null) {
                    LinkLauncher.launchLink(context, link.mUri, link.mIsOpenInApp)
                }
            }
        }
    }

    /**
     * Replaces ClickableSpan's default styling without calling super, so the span is underlined
     * but the link color is not applied to the paint.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
