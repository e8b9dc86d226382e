package app.loading

import android.graphics.drawable.Drawable
import app.tornado.template.DrawableProvider

/**
 * Wraps a fixed drawable so it can be passed where a DrawableProvider is expected.
 */
class DrawableHolder(val drawable: Drawable) : DrawableProvider
