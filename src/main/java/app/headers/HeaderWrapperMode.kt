package app.headers

import androidx.annotation.IntDef

/**
 * Where HeaderWrapperAdapter shows its header row: TOP puts it before the wrapped items.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(HeaderWrapperMode.TOP)
annotation class HeaderWrapperMode {
    companion object {
        const val TOP = 0
    }
}
