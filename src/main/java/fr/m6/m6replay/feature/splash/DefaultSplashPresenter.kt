/*
 * Builds the default splash screen. createView inflates splash_default and wraps it in
 * DefaultSplashViewHolder, which sets the logo and shows reported progress on the layout's
 * progress bar. The title passed in is never displayed.
 */
package fr.m6.m6replay.feature.splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import app.ui.contract.ViewFactory
import androidx.appcompat.content.res.AppCompatResources
import fr.evradex.app.R
import androidx.core.view.ViewCompat

class DefaultSplashPresenter : ViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ViewFactory.ViewHolder {
        val view = inflater.inflate(R.layout.splash_default, container, false)

        view.fitsSystemWindows = true
        // The listener returns the insets it receives without consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets }
        return DefaultSplashViewHolder(view)
    }

    class DefaultSplashViewHolder(override val view: View) : ViewFactory.ViewHolder {
        private val progressBar: ProgressBar

        init {
            val splashImage = view.findViewById<ImageView>(R.id.splash_image)
            progressBar = view.findViewById(R.id.progress_bar)

            // AppCompatResources loads the drawable, which also covers vector drawables on older
            // platform versions.
            splashImage.setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.splash_logo))
        }

        override fun setTitle(title: String) {
        }

        override fun setIconRes(progress: Int) {
            // The bar is made visible on the first progress report.
            progressBar.visibility = View.VISIBLE
            progressBar.progress = progress
        }
    }
}
