/*
 * A cover layout that inflates a vertical or horizontal layout from an orientation attribute, then
 * applies image, title style, guidelines, sizes, title and margins read from styled attributes.
 * Child views are found by id on each property access rather than cached, so they resolve only
 * once setOrientation has inflated content. Guideline and incentive lookups are nullable, and
 * their setters do nothing when the id is not found.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import action.CallToActionUtils
import androidx.appcompat.content.res.AppCompatResources
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.IncentiveText
import fr.evradex.app.R
import androidx.core.widget.TextViewCompat

class CoverView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

	init {
		context.obtainStyledAttributes(
			attrs,
			R.styleable.CoverView,
			R.attr.horizontalCoverStyle,
			0
		).run {
			// Orientation is applied first because every later step finds views in the inflated
			// layout; the default 0 equals LinearLayout.HORIZONTAL, so the horizontal layout is
			// used.
			setOrientation(getInt(1, 0))
			val imageResId = getResourceId(8, 0)
			// A zero id means the attribute is absent, and the layout's own drawable is kept.
			if (imageResId != 0) {
				imageView.setImageDrawable(AppCompatResources.getDrawable(context, imageResId))
			}
			val titleResId = getResourceId(0, 0)
			if (titleResId != 0) {
				TextViewCompat.setTextAppearance(titleView, titleResId)
			}
			setGuidelineStart(getDimensionPixelSize(5, 0))
			setGuidelineEnd(getDimensionPixelSize(4, 0))
			// The -1 default leaves the image size from the layout untouched.
			setImageSize(getDimension(7, -1f))
			setTitle(getString(2))
			setTitleMarginTop(getDimension(9, 0f))
			// Without the attribute the title is limited to one line.
			setTitleLines(getInt(3, 1))
			setImageMarginTop(getDimension(6, 0f))
			recycle()
		}
	}

	fun setOrientation(orientation: Int) {
		// Inflation adds children to this view without removing earlier ones, so a second call
		// stacks a second layout.
		LayoutInflater.from(context)
			.inflate(
				if (orientation == LinearLayout.VERTICAL)
					R.layout.view_cover_vertical
				else
					R.layout.view_cover_horizontal,
				this,
				true
			)
	}

	fun setTitleLines(lines: Int) {
		titleView.setLines(lines)
	}

	fun setGuidelineStart(guidelineStart: Int) {
		this.guidelineStart?.setGuidelineBegin(guidelineStart)
	}

	fun setGuidelineEnd(guidelineEnd: Int) {
		this.guidelineEnd?.setGuidelineEnd(guidelineEnd)
	}

	fun setImageSize(size: Float) {
		// Non-positive sizes are ignored; a positive size is truncated to whole pixels, for
		// example 48.7f gives a 48 by 48 px image.
		if (size > 0f) {
			val imageView = imageView
			imageView.layoutParams = (imageView.layoutParams as ViewGroup.LayoutParams).apply {
				height = size.toInt()
				width = size.toInt()
			}
		}
	}

	val imageView: ImageView
		get() = findViewById(R.id.imageView_cover_image)

	fun setImageMarginTop(marginTop: Float) {
		val imageView = imageView
		// Only the top margin is replaced, truncated to pixels; the others are kept, and the cast
		// requires margin layout params.
		imageView.layoutParams = (imageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
			setMargins(
				leftMargin,
				marginTop.toInt(),
				rightMargin,
				bottomMargin
			)
		}
	}

	val button: Button
		get() = findViewById(R.id.button_cover)

	fun setTitle(title: String?) {
		// A null or empty title hides the title view.
		titleView.setTextOrHideIfEmpty(title)
	}

	private val titleView: TextView
		get() = findViewById(R.id.textView_cover_title)

	fun setTitleMarginTop(marginTop: Float) {
		val titleView = titleView
		titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
			setMargins(
				leftMargin,
				marginTop.toInt(),
				rightMargin,
				bottomMargin
			)
		}
	}

	fun setIncentive(incentive: String?) {
		incentiveView?.apply {
			this.setTextOrHideIfEmpty(incentive)
		}
	}

	fun setButtonText(buttonText: String?) {
		button.setTextOrHideIfEmpty(buttonText)
	}

	private val incentiveView: IncentiveText?
		get() = findViewById(R.id.incentive_cover)

	private val guidelineStart: Guideline?
		get() = findViewById(R.id.guideline_cover_start)

	private val guidelineEnd: Guideline?
		get() = findViewById(R.id.guideline_cover_end)
}
