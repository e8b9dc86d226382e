package fr.m6.m6replay.feature.cast.widget

import android.content.Context
import android.util.AttributeSet
import app.cast.CastRestriction
import app.cast3.CastFeature
import app.cast7.CastButtonClickHandler
import io.reactivex.rxjava3.disposables.Disposable
import toothpick.Toothpick

/**
 * A [CastButton] that follows the app's cast restriction: while casting is blocked, a click starts
 * the feature's resolution (offers, operator) instead of the route dialog.
 */
class RestrictedCastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CastButton(context, attrs) {

    val castFeature: CastFeature by lazy {
        Toothpick.openScope(context.applicationContext).getInstance(CastFeature::class.java)
    }

    var restriction: CastRestriction = CastRestriction.Allowed
        private set

    var isBlocked = false

    private var restrictionDisposable: Disposable? = null

    init {
        clickListener = CastButtonClickHandler(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restrictionDisposable = castFeature.observeVisible().subscribe { restriction = it }
    }

    override fun onDetachedFromWindow() {
        restrictionDisposable?.dispose()
        restrictionDisposable = null
        super.onDetachedFromWindow()
    }
}
