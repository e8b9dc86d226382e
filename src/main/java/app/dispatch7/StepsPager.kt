/*
 * Inflates one step view per form step into a ViewAnimator and shows one of them at a time.
 * Construction builds every view up front: createStepView inflates and aligns a layout, and
 * bindStep fills its title, description and form items from the step at the same index. init then
 * shows step 0 and reports it through onStepChanged. Descriptions can turn [text](url) markup into
 * underlined links that open the url in another app, and field errors keyed by FormItemPosition
 * are applied step by step.
 */
package app.dispatch7

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import com.obnomex.feature.form.presentation.FormContainerView
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import com.obnomex.feature.form.domain.model.FormStep
import app.ui2.UnderlineLinkSpan
import app.dispatch7.FormStepsController.FormAlignment
import app.listeners3.FormFactoryRegistry

/**
 * Form views holder to make easier the management of these components,
 * use default or custom step layout.
 */
class StepsPager(
    private val context: Context,
    val parent: ViewAnimator,
    private val stepLayoutRes: Int,
    private val stepViewHolder: (View) -> StepViewHolder,
    private val formAlignment: FormAlignment,
    private val linkifyDescriptions: Boolean,
    steps: List<FormStep>,
    private val factory: FormFactoryRegistry,
    private val listener: FormContainerView.OnFormItemStateChangeListener,
    private val onStepChanged: (StepViewHolder) -> Unit,
    fieldsErrors: Map<FormItemPosition, String>,
    readOnly: Boolean,
    enabled: Boolean,
    compact: Boolean
) {
    /**
     * showStep keeps this equal to the animator's displayed child.
     */
    var currentStep = 0
    private val inflater = LayoutInflater.from(context)

    /**
     * bindStep reads this and the other mutable properties below, not the constructor values, so a
     * new assignment shows only in steps bound afterwards.
     */
    var fieldsErrors: Map<FormItemPosition, String> = fieldsErrors

    var steps: List<FormStep> = steps

    var readOnly: Boolean = readOnly

    var enabled: Boolean = enabled

    var compact: Boolean = compact

    /**
     * Declared after every property that createStepView and bindStep read, since initializers run
     * in order; placed above them, those reads would see unset values. It is not rebuilt when
     * steps changes.
     */
    var stepViews = steps.mapIndexed { index, _ ->
        createStepView(parent).apply {
            bindStep(this, index)
        }
    }

    /**
     * Runs after stepViews exists; with an empty step list, stepViews[0] in showStep throws.
     */
    init {
        showStep(currentStep)
    }

    fun createStepView(parent: ViewGroup): StepViewHolder {
        // attachToRoot is false, so the inflated view itself is returned; addView below appends
        // it, which makes child i the view of step i when the parent starts empty.
        val view = inflater.inflate(stepLayoutRes, parent, false)
        val gravity = when (formAlignment) {
            FormAlignment.CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL
            FormAlignment.START -> Gravity.START
        }
        val viewHolder = stepViewHolder(view)
        viewHolder.formContainerView.formItemViewGravity = gravity
        viewHolder.titleView.setGravity(gravity)
        viewHolder.descriptionView.setGravity(gravity)
        parent.addView(view)
        return viewHolder
    }

    fun showStep(index: Int) {
        currentStep = index
        // Relies on the parent's child at index being stepViews[index], which holds when the
        // parent had no other children before construction.
        parent.displayedChild = index
        onStepChanged(stepViews[currentStep])
    }

    /**
     * Fills a holder from steps[index]; index also filters fieldsErrors, so holder and index must
     * belong to the same step.
     */
    fun bindStep(holder: StepViewHolder, index: Int) {
        val step = steps[index]
        holder.titleView.setTextOrHideIfEmpty(step.title)

        // Each [text](url) in the description becomes its text with a clickable span. Example:
        // "See [a](u)." matches at 4..9, so "See " is appended, stringStartIndex moves to 10, "a"
        // is spanned over 4..5, and "." is added after the loop, giving "See a.".
        if (linkifyDescriptions) {
            val spannedDescription: CharSequence? = step.description?.let { description ->
                var stringStartIndex = 0
                val builder = SpannableStringBuilder()
                "\\[([^]]*)]\\(([^)]*)\\)".toRegex().findAll(description).forEach { matchResult ->
                    val (linkText, urlString) = matchResult.destructured

                    // append text preceding markdown (if exists)
                    val markdownStartIndex = matchResult.range.start
                    // Skipped when a match starts at index 0 or right where the previous match
                    // ended.
                    if (stringStartIndex != markdownStartIndex) {
                        builder.append(description.substring(stringStartIndex, markdownStartIndex))
                    }
                    // range.last is inclusive, so adding 1 points just past the closing
                    // parenthesis.
                    stringStartIndex = matchResult.range.last + 1

                    // append linkified text
                    val linkStartIndex = builder.length
                    builder.append(linkText)
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it,
                    // but text inserted at its end does not.
                    builder.setSpan(
                        UnderlineLinkSpan {
                            // Runs on click, so the url is parsed only then, and the context comes
                            // from the form view.
                            val viewContext = holder.formContainerView.context
                            val intuneUri = Uri.parse(urlString)
                            val targetedIntent =
                                Intent(Intent.ACTION_VIEW, intuneUri)
                            // Browser.EXTRA_APPLICATION_ID tells a browser which app sent the
                            // intent, so it can reuse that app's window.
                            targetedIntent.putExtra(Browser.EXTRA_APPLICATION_ID, viewContext.packageName)
                            // If no activity handles the intent, the click ends without any
                            // visible effect.
                            try {
                                viewContext.startActivity(targetedIntent)
                            } catch (ex: ActivityNotFoundException) {
                                // no activity can open the link
                                targetedIntent.toString()
                            }
                        },
                        linkStartIndex,
                        builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // append text remaining from index after last markdown (if not appended yet)
                if (stringStartIndex < description.length) {
                    builder.append(description.substring(stringStartIndex, description.length))
                }

                // Copied into an immutable SpannedString; a null description skips the block and
                // passes null on.
                SpannedString(builder)
            }
            holder.descriptionView.setTextOrHideIfEmpty(spannedDescription)
            // Without LinkMovementMethod, the TextView would not deliver clicks to the spans.
            holder.descriptionView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            holder.descriptionView.setTextOrHideIfEmpty(step.description)
        }

        // setItemErrorAt runs after formItems is assigned, so the item indexes refer to this
        // step's items.
        holder.formContainerView.apply {
            formItemsViewsFactory = factory
            onFormItemStateChangeListener = listener
            formItems = step.items
            setSubmitButtonsEnabled(readOnly)
            setNextButtonsEnabled(compact)

            // Only this step's errors: an item index means nothing in another step.
            fieldsErrors.filterKeys { it.stepIndex == index }.forEach { (key, value) ->
                setItemErrorAt(key.itemIndex, value)
            }
        }
    }

    /**
     * Built by the stepViewHolder factory; createStepView aligns these views, bindStep fills them,
     * and the controller's setItemsVisible toggles rootView.
     */
    abstract class StepViewHolder {
        abstract val rootView: View
        abstract val formContainerView: FormContainerView
        abstract val descriptionView: TextView
        abstract val titleView: TextView
    }
}
