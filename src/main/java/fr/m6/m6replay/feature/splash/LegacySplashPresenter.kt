/*
 * Builds the legacy splash screen from splash_legacy. Its holder shows the given title in
 * loading_text and the reported progress on progress_bar. Unlike the default variant, it sets no
 * logo and no inset handling.
 */
package fr.m6.m6replay.feature.splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.contract.ViewFactory
import fr.evradex.app.R

class LegacySplashPresenter : ViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ViewFactory.ViewHolder {
        val view = inflater.inflate(R.layout.splash_legacy, container, false)

        return LegacySplashViewHolder(view)
    }

    class LegacySplashViewHolder(override val view: View) : ViewFactory.ViewHolder {
        private val progressBar: ProgressBar
        private val loadingText: TextView

        init {
            progressBar = view.findViewById(R.id.progress_bar)
            loadingText = view.findViewById(R.id.loading_text)
        }

        override fun setTitle(title: String) {
            loadingText.setText(title)
        }

        override fun setIconRes(progress: Int) {
            // The bar stays hidden until the first progress report.
            progressBar.visibility = View.VISIBLE
            progressBar.progress = progress
        }

    }
}
