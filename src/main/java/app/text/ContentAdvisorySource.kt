/*
 * Exposes an optional ContentAdvisory, which implementations may return as null.
 */
package app.text

import com.obnomex.component.layout.model.ContentAdvisory

interface ContentAdvisorySource {

    val contentAdvisory: ContentAdvisory?
}
