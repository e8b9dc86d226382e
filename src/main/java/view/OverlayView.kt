/*
 * EntityLayoutContainer built from just a Context, with null attributes and style 0.
 */
package view

import android.content.Context

import app.layout.view.EntityLayoutContainer

internal class OverlayView(context: Context) : EntityLayoutContainer(
        context, null, 0
)
