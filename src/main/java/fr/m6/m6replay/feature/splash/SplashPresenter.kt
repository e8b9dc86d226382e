/*
 * Splash screen UI contract: a presenter inflates a view holder, which then shows loading text and
 * a progress value.
 */
package fr.m6.m6replay.feature.splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface SplashPresenter {
    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder

    interface ViewHolder {
        val view: View

        fun setLoadingText(text: String)

        fun setProgress(progress: Int)
    }
}
