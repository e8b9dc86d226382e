package app.concurrent2

import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import fr.m6.tornado.layout.paging.toPagedList

/**
 * Builds the lists that blocks show from plain lists: one page holding every item, loaded and
 * notified on the main thread.
 */
object ItemListFactory {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val mainThreadExecutor: MainThreadExecutor = MainThreadExecutor.INSTANCE

    @JvmStatic
    fun <T> create(items: List<T>): PagedList<T> = items.toPagedList(mainThreadExecutor)
}
