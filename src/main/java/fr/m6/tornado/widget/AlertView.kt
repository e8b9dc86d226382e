/*
 * Inflates view_alert into this layout and styles it once from the theme's alertViewStyle:
 * guideline insets, icon size, top margins, max lines and button gaps. The button Flow is stacked
 * vertically in portrait and laid out horizontally in landscape. After that, callers fill the view
 * through setters. Texts go to setTextOrHideIfEmpty, the icon is hidden for a null drawable or a
 * resource id of 0, and each action button is made visible by a non-null text and gets its own
 * click listener.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty

/**
 * Alert view with an optional icon, a title, a message, an error code and two action buttons.
 */
class AlertView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(
    context, attrs, R.attr.alertViewStyle
) {

    val backgroundView: ImageView
    private val iconView: ImageView
    private val titleView: TextView
    private val messageView: TextView
    private val primaryButton: MaterialButton
    private val secondaryButton: MaterialButton
    private val errorCodeView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_alert, this, true)
        val guidelineStart = findViewById<Guideline>(R.id.alert_guideline_start)
        val guidelineEnd = findViewById<Guideline>(R.id.alert_guideline_end)
        val buttonsFlow = findViewById<Flow>(R.id.alert_buttons_flow)
        backgroundView = findViewById(R.id.alert_background)
        iconView = findViewById(R.id.alert_icon)
        titleView = findViewById(R.id.alert_title)
        messageView = findViewById(R.id.alert_message)
        primaryButton = findViewById(R.id.alert_primary_action)
        secondaryButton = findViewById(R.id.alert_secondary_action)
        errorCodeView = findViewById(R.id.alert_error_code)

        // attrs is passed as null, so these values come only from the theme's alertViewStyle and
        // not from XML on this view. Numeric indices are positions in R.styleable.AlertView
        // and must follow its order.
        val array = context.obtainStyledAttributes(null, R.styleable.AlertView, R.attr.alertViewStyle, 0)
        // Both guidelines read index 1, so the side insets are symmetric; for example, 24px gives
        // 24px from each edge.
        guidelineStart.setGuidelineBegin(array.getDimensionPixelSize(1, 0))
        guidelineEnd.setGuidelineEnd(array.getDimensionPixelSize(1, 0))
        val iconLayoutParams = iconView.layoutParams as ConstraintLayout.LayoutParams
        // Width and height share index 9, so the icon is always square.
        iconLayoutParams.height = array.getDimensionPixelSize(9, 0)
        iconLayoutParams.width = array.getDimensionPixelSize(9, 0)
        // setMargins replaces all four margins, so only the top margin from index 4 remains.
        iconLayoutParams.setMargins(0, array.getDimensionPixelSize(4, 0), 0, 0)
        titleView.applyTopMargin(array, 6)
        // With no value set, Int.MAX_VALUE leaves the line count unlimited.
        titleView.maxLines = array.getInt(8, Int.MAX_VALUE)
        messageView.applyTopMargin(array, 5)
        messageView.maxLines = array.getInt(7, Int.MAX_VALUE)
        buttonsFlow.applyTopMargin(array, 2)
        // Index 0 spaces buttons placed side by side, and index 10 spaces buttons stacked
        // vertically.
        buttonsFlow.setHorizontalGap(array.getDimensionPixelSize(0, 0))
        buttonsFlow.setVerticalGap(array.getDimensionPixelSize(10, 0))
        errorCodeView.applyTopMargin(array, 3)
        // Every read happens before this recycle; the array must not be used after it.
        array.recycle()

        // The orientation is read only at construction; for any other value the Flow keeps the
        // orientation from its layout.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> buttonsFlow.setOrientation(Flow.VERTICAL)
            Configuration.ORIENTATION_LANDSCAPE -> buttonsFlow.setOrientation(Flow.HORIZONTAL)
        }
    }

    /**
     * This requires ConstraintLayout.LayoutParams, otherwise the cast throws, and it clears start,
     * end and bottom margins to 0.
     */
    private fun View.applyTopMargin(array: TypedArray, index: Int) {
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, array.getDimensionPixelSize(index, 0), 0, 0)
    }

    fun setErrorCode(text: String?) {
        errorCodeView.setTextOrHideIfEmpty(text)
    }

    fun setTitle(text: String?) {
        titleView.setTextOrHideIfEmpty(text)
    }

    fun setMessage(text: String?) {
        messageView.setTextOrHideIfEmpty(text)
    }

    fun setIconDrawable(drawable: Drawable?) {
        // A null drawable hides the icon rather than showing an empty space.
        iconView.isGone = drawable == null
        iconView.setImageDrawable(drawable)
    }

    fun setIconResId(@DrawableRes resId: Int) {
        // NO_VALUE (0) means no icon, so the view is gone.
        iconView.isGone = resId == NO_VALUE
        iconView.setImageResource(resId)
    }

    fun setBackgroundViewDrawable(drawable: Drawable?) {
        backgroundView.setImageDrawable(drawable)
    }

    /**
     * The button is made visible when [text] is not null.
     */
    fun configurePrimaryAction(
        text: String?, actionIcon: Drawable?, contentDescription: String?
    ) {
        // This branch only ever turns visibility on; a null text doesn't set isVisible here.
        if (text != null) {
            primaryButton.isVisible = true
        }
        primaryButton.apply {
            icon = actionIcon
            setTextOrHideIfEmpty(text)
            this.contentDescription = contentDescription
        }
    }

    /**
     * The button is made visible when [text] is not null.
     */
    fun configureSecondaryAction(
        text: String?, actionIcon: Drawable?, contentDescription: String?
    ) {
        if (text != null) {
            secondaryButton.isVisible = true
        }
        secondaryButton.apply {
            icon = actionIcon
            setTextOrHideIfEmpty(text)
            this.contentDescription = contentDescription
        }
    }

    fun setPrimaryActionClickListener(listener: (() -> Unit)?) {
        // A null listener clears the click handler; otherwise the lambda is wrapped in a new
        // OnClickListener on each call.
        if (listener == null) {
            primaryButton.setOnClickListener(null)
        } else {
            primaryButton.setOnClickListener { listener() }
        }
    }

    fun setSecondaryActionClickListener(listener: (() -> Unit)?) {
        if (listener == null) {
            secondaryButton.setOnClickListener(null)
        } else {
            secondaryButton.setOnClickListener { listener() }
        }
    }

    private companion object {
        /**
         * The resource id treated as "no icon" by setIconResId.
         */
        const val NO_VALUE = 0
    }
}
