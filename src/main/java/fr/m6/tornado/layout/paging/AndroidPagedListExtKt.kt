/*
 * Turns a plain list into a PagedList whose loads and notifications are posted to the main thread
 * through a shared main-looper Handler.
 */
@file:JvmName("AndroidPagedListExtKt")

package fr.m6.tornado.layout.paging

import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import java.util.concurrent.Executor

val MAIN_LOOPER_HANDLER = Handler(Looper.getMainLooper())

private val MAIN_THREAD_EXECUTOR = MainThreadExecutor as Executor

fun <Item> List<Item>.toPagedList(): PagedList<Item> = this.toPagedList(MAIN_THREAD_EXECUTOR)
