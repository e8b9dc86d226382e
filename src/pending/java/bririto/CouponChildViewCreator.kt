/*
 * Inflates the coupon layout, applies the optional theme colours and attaches its listeners to the
 * controller. Last of all it hands the views holder to the controller, which is what makes the
 * controller's helpers start working.
 */
package bririto

import action.IndexedActionListener
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.evradex.app.R
import androidx.core.view.ViewCompat

class CouponChildViewCreator(private val controller: CouponController)
    : (LayoutInflater, ViewGroup) -> View {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.premium_coupon, container, false).apply root@{
            controller.theme?.c2Color?.also {
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(it))
            }
            val views = CouponController.CouponViews(this)
            views.confirmButton.setOnClickListener(ConfirmClickListener(controller, this, views))
            views.input.apply {
                setOnClickListener(IndexedActionListener(controller, 3))
                onFocusChangeListener = FocusChangeListener(controller)
                // this@root passes the inflated root view, not the EditText that this refers to
                // inside apply.
                setOnEditorActionListener(EditorActionListener(controller, this@root, views))
            }
            controller.theme?.h2Color?.also {
                // mutate() keeps the colour filter on this indicator instead of on drawables that
                // share its state.
                views.loadingIndicator.indeterminateDrawable.mutate().colorFilter =
                        PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            }
            // Done last, after every listener is attached.
            controller.views = views
        }
    }
}
