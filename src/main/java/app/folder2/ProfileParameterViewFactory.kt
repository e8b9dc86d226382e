package app.folder2

import android.content.Context

/**
 * Factory for [DialogBuilder]s.
 */
internal interface ProfileParameterViewFactory {

    /**
     * Creates the [DialogBuilder]
     * @param context the [Context] to use
     */
    fun create(context: Context): DialogBuilder
}
