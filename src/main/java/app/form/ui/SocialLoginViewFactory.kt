/*
 * Creates a full-width social sign-in button with no inflated layout; the StyledMaterialButton
 * itself is the returned view. The position of the provider enum picks both the button's theme
 * style and its label. A click passes the button's action to the form's click callback.
 */
package app.form.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.decoratedtext.StyledMaterialButton
import app.listeners3.SimpleFormItemFactory
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialLoginButton
import fr.evradex.app.R

class SocialLoginViewFactory : SimpleFormItemFactory<FormItem> {

    override fun getVerticalMargin(item: FormItem, context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_button)
    }

    override fun createView(
        parent: ViewGroup,
        item: FormItem,
        gravity: Int,
        onFormItemValueChangedListener: (value: FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {

        val socialLoginButton = item as SocialLoginButton

        // Google, Facebook and Apple providers in declaration order
        val materialButton = StyledMaterialButton(
            parent.context,
            defStyleAttr = when (socialLoginButton.provider.ordinal) {
                // Ordinals 0 to 2 map to the provider styles in the same order as the labels
                // below; any further provider throws NoWhenBranchMatchedException while the view
                // is being created.
                0 -> R.attr.socialButtonGoogleStyle
                1 -> R.attr.socialButtonFacebookStyle
                2 -> R.attr.socialButtonAppleStyle
                else -> throw NoWhenBranchMatchedException()
            },
        )

        val text = when (socialLoginButton.provider.ordinal) {
            0 -> R.string.account_socialNetworkGoogleContinue_action
            1 -> R.string.account_socialNetworkFacebookContinue_action
            2 -> R.string.account_socialNetworkAppleContinue_action
            else -> throw NoWhenBranchMatchedException()
        }

        // Passing an Int makes setText resolve it as a string resource id.
        materialButton.setText(text)
        // Matching the parent's width stretches each provider button across the form.
        materialButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        materialButton.setOnClickListener { onFormItemClickListener(socialLoginButton.action) }
        return materialButton
    }
}
