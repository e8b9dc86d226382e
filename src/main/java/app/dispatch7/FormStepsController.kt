/*
 * Holds one form screen's configuration, its view models and the listeners that route view events
 * to them. viewModel is scoped to the fragment and sharedViewModel to its parent fragment. Both
 * are lazy, so they resolve on first access and need the fragment attached, plus a parent fragment
 * for the shared one. FormContainerListener and BackPressedCallback receive this controller at
 * construction and read viewModel only when they are called. viewHolder wraps the inflated views,
 * and setItemsVisible acts on it only after a StepsPager has been assigned.
 */
package app.dispatch7

import app.feature.form.FormFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.feature.form.presentation.FormViewModel
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.evradex.app.R
import com.obnomex.feature.form.domain.repository.FormRepository
import toothpick.ktp.delegate.EagerDelegateProvider
import app.listeners3.FormFactoryRegistry

class FormStepsController(
    val fragmentName: String,
    val fragment: Fragment,
    val formRepositoryClass: Class<out FormRepository>,
    val formAlignment: FormAlignment,
    val initialStep: Int?,
    val hasBackStep: Boolean,
    val showToolbar: Boolean,
    val arguments: Bundle?
) {
    val navigable: Boolean = true
    val stepLayoutRes: Int = R.layout.view_form_step
    val stepViewHolderFactory: (View) -> StepsPager.StepViewHolder =
        FormFragment.FormViewHolderFactory
    val onStepChanged: (StepsPager.StepViewHolder) -> Unit =
        NoOpItemCallback

    var viewHolder: FormStepViews? = null
    internal val viewModel: FormViewModel by fragment.viewModels(
        factoryProducer = fragment.scopedInjectedFactoryProducer()
    )
    // Shared with the parent fragment
    val sharedViewModel: FormSharedViewModel by fragment.viewModels(
        ownerProducer = { fragment.requireParentFragment() }
    )
    val formItemsViewsFactory: FormFactoryRegistry by EagerDelegateProvider(FormFactoryRegistry::class.java)
    val onErrorChanged: (View, CharSequence?) -> Unit = FormFragment.ErrorSetter

    val formContainerListener = FormContainerListener(this)
    val backPressedCallback = BackPressedCallback(this)

    enum class FormAlignment { CENTER_HORIZONTAL, START }

    class FormStepViews(
        view: View
    ) {

        /**
         * Null until a StepsPager is created and assigned; setItemsVisible checks for that.
         */
        var stepsPager: StepsPager? = null

        val animator: ViewAnimator = view.findViewById(R.id.viewAnimator_formFragment_animator)
        val stepsAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_formFragment_steps)
        val errorView: TextView = view.findViewById(R.id.textView_formFragment_error)
    }

    /**
     * Does nothing until viewHolder and its stepsPager are set. It stores the flag as the pager's
     * enabled state, then shows every step root when true and sets them to GONE when false.
     */
    internal fun setItemsVisible(boolean: Boolean) {
        viewHolder?.stepsPager?.apply {
            this.enabled = boolean
            stepViews.forEach { stepView ->
                stepView.rootView.visibility = if (this.enabled) View.VISIBLE else View.GONE
            }
        }
    }
}
