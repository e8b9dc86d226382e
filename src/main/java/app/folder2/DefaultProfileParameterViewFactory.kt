/*
 * Singleton factory that returns a new DialogBuilderImpl for each given context.
 */
package app.folder2

import android.content.Context

/**
 * A default instance to use
 */
internal object DefaultProfileParameterViewFactory : ProfileParameterViewFactory {

    override fun create(context: Context): DialogBuilder {
        return DialogBuilderImpl(context)
    }
}
