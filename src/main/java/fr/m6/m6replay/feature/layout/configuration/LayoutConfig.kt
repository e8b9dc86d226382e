/*
 * Reads a boolean resource once, at construction, and keeps that value for the object's lifetime.
 */
package fr.m6.m6replay.feature.layout.configuration

import android.content.Context
import fr.evradex.app.R

class LayoutConfig(context: Context) {

    val hasClosedCatalog: Boolean = context.resources.getBoolean(R.bool.has_closed_catalog)
}
