/*
 * Serves cached images as read-only files through openFile. The last URI path segment is used as a
 * disk cache key, and the first source of that entry is streamed into a pipe on the io scheduler
 * while the read end is returned at once. The cache is reached through a Toothpick scope opened
 * lazily on the application context. That lazy setup waits on a latch, which the app lifecycle
 * observer registered in onCreate releases. Running copy observers are tracked in a
 * CompositeDisposable that shutdown disposes. Insert, update and delete throw, while query and
 * getType return null.
 */
package fr.m6.m6replay.feature.offline.download

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.lifecycle.AppLifecycleOwner
import app.account.PipeCopyTask

import java.io.FileNotFoundException
import java.util.concurrent.CountDownLatch
import okio.sink

import toothpick.Toothpick

/**
 * Provides access to images cached for offline users
 */
class OfflineImagesContentProvider : ContentProvider() {
    companion object {}

    // Released by the lifecycle observer registered in onCreate
    private val contextReadyLatch = CountDownLatch(1)

    /**
     * Kotlin's default lazy is synchronized, so only the first caller runs this block. That caller
     * blocks in await, which has no timeout, until the lifecycle observer has counted down.
     */
    private val scopeLazy = lazy {
        contextReadyLatch.await()
        Toothpick.openScope(context!!.applicationContext)
    }

    /**
     * Resolved once from the scope on first openFile, after scopeLazy has finished waiting.
     */
    private val imageSourceLazy = lazy { scopeLazy.value.getInstance(GetImageSourceUseCase::class.java, null) }

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onCreate(): Boolean {
        // An androidx observer added after the owner is already created still receives onCreate
        // while being brought up to the current state, so the latch is released in either case.
        AppLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                contextReadyLatch.countDown()
            }

            override fun onPause(owner: LifecycleOwner) {}

            override fun onStop(owner: LifecycleOwner) {}

            override fun onDestroy(owner: LifecycleOwner) {}

            override fun onStart(owner: LifecycleOwner) {}

            override fun onResume(owner: LifecycleOwner) {}
        })
        // Returning true reports that the provider started successfully.
        return true
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Only the exact string "r" is accepted; for example, "rw" or "w" fails with
        // FileNotFoundException.
        if (mode != "r") throw FileNotFoundException("Invalid mode $mode, only read mode is supported")
        // For a path ending in /abc the key is abc, while a URI with no path segments fails here.
        val imageKey = uri.pathSegments.lastOrNull() ?: throw FileNotFoundException("No image key found in path")

        // A null snapshot means nothing is cached under the key, and it is reported as
        // FileNotFoundException instead of returning null.
        val imageSource = imageSourceLazy.value.cache.openSnapshot(imageKey)
                ?.getSource(0)
                ?: throw FileNotFoundException("File $uri for imageKey $imageKey was not found in cache")

        // Index 0 is the read end handed to the caller, and index 1 is the write end fed by the
        // copy.
        val pipe = ParcelFileDescriptor.createPipe()
        val readSide = pipe[0]
        val writeSide = pipe[1]
        // Closing this stream also closes the write descriptor, which lets the reader see end of
        // file.
        val outputStream = ParcelFileDescriptor.AutoCloseOutputStream(writeSide)
        val outputSink = outputStream.sink()
        // Running copy tasks are collected here so shutdown can act on all of them.
        val copyObserver = object : io.reactivex.rxjava3.observers.DisposableCompletableObserver() {
            // Delete removes the observer without disposing it, so the composite only holds copies
            // that are still running.
            override fun onComplete() {
                compositeDisposable.delete(this)
            }

            override fun onError(e: Throwable) {
                compositeDisposable.delete(this)
            }
        }
        // Added before subscribing, so a shutdown that arrives before the copy starts still
        // disposes it.
        compositeDisposable.add(copyObserver)
        // Subscribing on io makes openFile return the read side without waiting for the copy to
        // finish.
        io.reactivex.rxjava3.core.Completable.fromAction(PipeCopyTask(imageSource, outputSink, 1))
                .doOnError(io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(copyObserver)

        return readSide
    }

    override fun shutdown() {
        // Disposes every copy still registered. Any observer added to a disposed composite
        // afterwards is disposed immediately.
        compositeDisposable.dispose()
    }

    /**
     * Writing is unsupported: insert, update and delete all throw, while query and getType return
     * null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
    override fun query(
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
    ): Cursor? = null

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<String>?
    ): Int = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    override fun getType(uri: Uri): String? = null
}
