/*
 * Shows a card that switches between loading, content and error areas inflated from a layout, with
 * one action button. setState picks which areas are visible and whether the button shows the error
 * icon and the action error text; clicks on the button are passed to the ActionCallbacks set in
 * callbacks. The init block inflates the layout, finds the child views and takes some child
 * margins from styled attributes, keeping the other margins from the layout. currentState is null
 * until setState is first called.
 */
package fr.m6.tornado.molecule

import action.CallToActionUtils
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class ActionCardView(context: Context, attrs: AttributeSet?) :
        MaterialCardView(context, attrs, R.attr.actionCardViewStyle) {
    enum class State {
        LOADING,
        CONTENT,
        ERROR,
        ERROR_AND_CONTENT
    }

    private val contentLayout: LinearLayout
    private val loadingLayout: LinearLayout
    val titleView: TextView
    val subtitleView: TextView
    val actionButton: MaterialButton
    val errorView: TextView
    val actionErrorView: TextView
    private val loadingView: TextView
    /**
     * Set only through setState. The errorIcon setter reads it to decide whether to update the
     * button right away.
     */
    var currentState: State? = null
        private set
    var callbacks: ActionCallbacks? = null
    /**
     * Outside ERROR_AND_CONTENT the icon is only stored, and it reaches the button on the next
     * setState(ERROR_AND_CONTENT).
     */
    var errorIcon: Drawable? = null
        set(errorIcon) {
            field = errorIcon
            if (currentState === State.ERROR_AND_CONTENT) {
                actionButton.setIcon(errorIcon)
            }
        }

    fun setActionText(text: CharSequence?, contentDescription: String?) {
        // A null text hides the button; an empty string keeps it visible.
        actionButton.setVisibility(if (text != null) VISIBLE else GONE)
        actionButton.setText(text)
        // Without a description, the button text is used for accessibility.
        actionButton.setContentDescription(contentDescription ?: text)
    }

    fun updateActionIcon(isRefreshActionEnabled: Boolean) {
        // In the refresh mode, the action error view shows only when it already holds text, so set
        // its text before calling this.
        if (isRefreshActionEnabled) {
            actionButton.setIcon(errorIcon)
            actionErrorView.setVisibility(if (!actionErrorView.getText().isNullOrEmpty()) VISIBLE else GONE)
        } else {
            // Clears any icon, including one given through setActionIcon.
            actionButton.setIcon(null)
            actionErrorView.setVisibility(GONE)
        }
    }

    /**
     * Every branch calls updateActionIcon, so each state change resets the button icon and the
     * action error visibility.
     */
    fun setState(state: State) {
        currentState = state
        when (state) {
            State.LOADING -> {
                loadingLayout.setVisibility(VISIBLE)
                // INVISIBLE rather than GONE keeps the content taking layout space, so the card
                // keeps its size while loading.
                contentLayout.setVisibility(INVISIBLE)
                errorView.setVisibility(GONE)
                updateActionIcon(false)
            }
            State.CONTENT -> {
                loadingLayout.setVisibility(INVISIBLE)
                contentLayout.setVisibility(VISIBLE)
                errorView.setVisibility(GONE)
                updateActionIcon(false)
            }
            State.ERROR -> {
                loadingLayout.setVisibility(INVISIBLE)
                contentLayout.setVisibility(INVISIBLE)
                errorView.setVisibility(VISIBLE)
                updateActionIcon(false)
            }
            // Content stays visible here, and the error is shown on the button through errorIcon
            // and actionErrorView instead of errorView.
            State.ERROR_AND_CONTENT -> {
                loadingLayout.setVisibility(INVISIBLE)
                contentLayout.setVisibility(VISIBLE)
                errorView.setVisibility(GONE)
                updateActionIcon(true)
            }
        }
    }

    fun setActionErrorText(error: CharSequence?) {
        actionErrorView.setTextOrHideIfEmpty(error)
    }

    fun setActionIcon(icon: Drawable?) {
        actionButton.setIcon(icon)
    }

    fun setErrorText(error: CharSequence?) {
        errorView.setTextOrHideIfEmpty(error)
    }

    fun setLoadingText(text: CharSequence?) {
        loadingView.setTextOrHideIfEmpty(text)
    }

    fun setSubtitleText(text: CharSequence?) {
        subtitleView.setTextOrHideIfEmpty(text)
    }

    fun setTitleText(title: CharSequence?) {
        titleView.setTextOrHideIfEmpty(title)
    }

    interface ActionCallbacks {
        fun onAction()
    }

    companion object {
        const val DEFAULT_MARGIN = 0
    }

    init {
        // Attaching to this card must come before the findViewById calls below, which search the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.molecule_action_card, this, true)
        contentLayout = findViewById<LinearLayout>(R.id.layout_content)
        loadingLayout = findViewById<LinearLayout>(R.id.layout_loading)
        titleView = findViewById<TextView>(R.id.textView_actionCard_title)
        subtitleView = findViewById<TextView>(R.id.textView_actionCard_subtitle)
        actionButton = findViewById<MaterialButton>(R.id.button_actionCard_action)
        // The callback is read at click time, so callbacks can be set or replaced after
        // construction.
        actionButton.setOnClickListener {
            callbacks?.onAction()
        }
        errorView = findViewById<TextView>(R.id.textView_actionCard_error)
        actionErrorView = findViewById<TextView>(R.id.textView_actionCard_actionError)
        loadingView = findViewById<TextView>(R.id.textView_actionCard_loading)
        val array: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ActionCardView, R.attr.actionCardViewStyle, 0)

        // Margins from the styled attributes
        var params = titleView.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Only the start and top margins of the title come from attributes; its end and bottom
        // margins are kept from the layout. A missing attribute gives DEFAULT_MARGIN, 0.
        val titleMarginStart = array.getDimensionPixelSize(5, DEFAULT_MARGIN)
        val titleMarginTop = array.getDimensionPixelSize(6, DEFAULT_MARGIN)
        val titleMarginEnd = params.marginEnd
        val titleMarginBottom = params.bottomMargin
        params.marginStart = titleMarginStart
        params.topMargin = titleMarginTop
        params.marginEnd = titleMarginEnd
        params.bottomMargin = titleMarginBottom
        // Setting the params back is what makes the changed margins take effect.
        titleView.setLayoutParams(params)
        params = subtitleView.getLayoutParams() as ViewGroup.MarginLayoutParams
        // For the subtitle, start and bottom come from attributes; top and end are kept.
        val subtitleMarginStart = array.getDimensionPixelSize(4, DEFAULT_MARGIN)
        val subtitleMarginBottom = array.getDimensionPixelSize(1, DEFAULT_MARGIN)
        val subtitleMarginTop = params.topMargin
        val subtitleMarginEnd = params.marginEnd
        params.marginStart = subtitleMarginStart
        params.topMargin = subtitleMarginTop
        params.marginEnd = subtitleMarginEnd
        params.bottomMargin = subtitleMarginBottom
        subtitleView.setLayoutParams(params)
        params = actionButton.getLayoutParams() as ViewGroup.MarginLayoutParams
        // For the button, start, end and bottom come from attributes; only the top margin is kept
        // from the layout.
        val buttonMarginStart = array.getDimensionPixelSize(3, DEFAULT_MARGIN)
        val buttonMarginEnd = array.getDimensionPixelSize(2, DEFAULT_MARGIN)
        val buttonMarginBottom = array.getDimensionPixelSize(0, DEFAULT_MARGIN)
        val buttonMarginTop = params.topMargin
        params.marginStart = buttonMarginStart
        params.topMargin = buttonMarginTop
        params.marginEnd = buttonMarginEnd
        params.bottomMargin = buttonMarginBottom
        actionButton.setLayoutParams(params)
        array.recycle()
    }
}
