/*
 * Builds the splash screen for the SplashPresenter contract. It inflates the splash layout, sets
 * the layout to consume the system window insets, and wraps it in a view holder. The holder loads
 * the splash drawable once, ignores loading messages and shows the progress bar only when a
 * progress value arrives.
 */
package fr.evradex.app.feature.splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import fr.m6.m6replay.feature.splash.SplashPresenter
import fr.evradex.app.R

class SaltoSplashPresenter : SplashPresenter {
    override fun createViewHolder(layoutInflater: LayoutInflater, parentView: ViewGroup): SplashPresenter.ViewHolder {
        val view = layoutInflater.inflate(R.layout.splash_salto, parentView, false)
        view.fitsSystemWindows = true
        // Consuming the system window insets here keeps them from being passed on inside the
        // splash view after fitsSystemWindows has applied them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets.consumeSystemWindowInsets() }
        return SaltoViewHolder(view)
    }

    class SaltoViewHolder(override val view: View) : SplashPresenter.ViewHolder {
        private val imageView = view.findViewById<ImageView>(R.id.splash_image)
        private val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)

        init {
            imageView.setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.splash_salto))
        }

        /**
         * Messages are dropped, so only progress is visible to the user.
         */
        override fun setLoadingText(message: String) {}

        override fun setProgress(progress: Int) {
            // Visibility is set on every update, so the bar appears with the first reported
            // progress, however it starts in the layout.
            progressBar.visibility = View.VISIBLE
            progressBar.progress = progress
        }
    }
}
