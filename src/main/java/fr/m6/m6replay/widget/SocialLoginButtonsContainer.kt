/*
 * Shows Facebook, Google and Apple login buttons in a vertical layout. Each button's click reports
 * its provider to whatever listener is current at click time. The listener can be set as an
 * interface or as a lambda, which FunctionListener wraps. setEnabled and setProviders apply to all
 * three buttons together.
 */
package fr.m6.m6replay.widget

import com.sollevia.gigya.SocialProvider as SocialProvider2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import fr.evradex.app.R

class SocialLoginButtonsContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttrs: Int = 0)
    : LinearLayout(context, attrs, defStyleAttrs)  {

    interface SocialLoginListener {
        fun onProviderClicked(provider: SocialProvider2)
    }

    fun setSocialLoginListener(socialLoginListener: SocialLoginListener) {
        this.listener = socialLoginListener
    }

    /**
     * Wraps the lambda in FunctionListener, and replaces any listener set before, of either kind.
     */
    fun setSocialLoginListener(listener: (SocialProvider2) -> Unit) {
        this.listener = FunctionListener(listener)
    }

    /**
     * While null, clicks are ignored. It is declared before the init block, so it holds null
     * before the click listeners are attached.
     */
    var listener: SocialLoginListener? = null

    private val facebookButton: Button
    private val googleButton: Button
    private val appleButton: Button

    init {
        val inflater = LayoutInflater.from(context)
        // Attached to this view; the three buttons are then looked up by id and cast, so a missing
        // or non-Button view throws here.
        inflater.inflate(R.layout.account_panel_social_login, this, true)
        orientation = VERTICAL
        facebookButton = findViewById(R.id.button_accountLoginFacebook) as Button
        googleButton = findViewById(R.id.button_accountLoginGoogle) as Button
        appleButton = findViewById(R.id.button_accountLoginApple) as Button

        // Each click reads the listener at click time, so a listener set after construction still
        // receives clicks.
        facebookButton.setOnClickListener {
            listener?.onProviderClicked(SocialProvider2.FACEBOOK)
        }
        googleButton.setOnClickListener {
            listener?.onProviderClicked(SocialProvider2.GOOGLE)
        }
        appleButton.setOnClickListener{
            listener?.onProviderClicked(SocialProvider2.APPLE)
        }
    }

    /**
     * Only the buttons change; super is not called, so the container keeps its own enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        facebookButton.setEnabled(enabled)
        googleButton.setEnabled(enabled)
        appleButton.setEnabled(enabled)
    }
    /**
     * Each button is shown only if its provider is in the collection, so an empty collection hides
     * all three.
     */
    fun setProviders(providersToDisplay: Collection<SocialProvider2>) {
        facebookButton.setVisibility(if (providersToDisplay.contains(SocialProvider2.FACEBOOK)) View.VISIBLE else View.GONE)
        googleButton.setVisibility(if (providersToDisplay.contains(SocialProvider2.GOOGLE)) View.VISIBLE else View.GONE)
        appleButton.setVisibility(if (providersToDisplay.contains(SocialProvider2.APPLE)) View.VISIBLE else View.GONE)
    }

    /**
     * Adapts a plain lambda to SocialLoginListener by calling it with the clicked provider.
     */
    class FunctionListener(val listener: (SocialProvider2) -> Unit) : SocialLoginListener {
        override fun onProviderClicked(provider: SocialProvider2) {
            listener(provider)
        }
    }
}
