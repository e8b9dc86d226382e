/*
 * Vertical LinearLayout that rebuilds its children from formItems each time that list is set,
 * creating one view per item through the FormFactoryRegistry and spacing the views with margins
 * the registry measures. formItemsViewsFactory must be set before a non-null formItems, or
 * checkNotNull throws IllegalStateException. Field value changes go to
 * onFormItemStateChangeListener, which is read when each change happens, so it may be set later.
 * Clicks go to an ActionClickHandler built on this view. The built views are later looked up to
 * enable or disable submit and next-step buttons and to show errors by position.
 */
package com.obnomex.feature.form.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.FormItemGroup
import com.obnomex.feature.form.domain.model.InternalNavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import com.obnomex.feature.form.domain.model.item.field.FormButton
import com.obnomex.feature.form.domain.model.item.field.NotificationSwitchField
import com.obnomex.feature.form.domain.model.filterValueFields
import app.listeners3.FormFactoryRegistry
import app.dispatch7.ActionClickHandler
import fr.m6.tornado.mobile.setEnabledWithChildren

class FormContainerView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * The item at this index gets no top margin, so the list starts flush with the container.
         */
        private const val INITIAL_INDEX = 0
    }

    /**
     * Keyed by FormItem, so equal items collapse to one entry, the last view built for them. Its
     * order follows the form because toMap keeps insertion order.
     */
    private var formItemViews: Map<FormItem, View> = mapOf()
    /**
     * Keeps every item with its view in form order, even equal items. setItemErrorAt uses it by
     * position.
     */
    private var itemViewPairs: List<Pair<FormItem, View>> = listOf()

    var formItems: List<FormItem>? = null
        set(value) {
            // Old views and lookups are cleared before rebuilding, and null leaves the container
            // empty.
            field = value
            formItemViews = emptyMap()
            itemViewPairs = emptyList()
            removeAllViews()
            value?.let { formItems ->

                val factoryRegistry = checkNotNull(formItemsViewsFactory)

                // Only the last value field, and only if it is a NotificationSwitchField, is
                // created editable. Every other item gets editable = false.
                val valueFields = formItems.filterValueFields()
                    .lastOrNull() as? NotificationSwitchField

                itemViewPairs = formItems.mapIndexed { index, item ->

                    val itemView = factoryRegistry.createView(
                        parent = this,
                        formItem = item,
                        gravity = formItemViewGravity,
                        onFieldValueChangedListener = { changedItem -> onFormItemStateChangeListener?.onFormItemChanged(changedItem) },
                        onFormItemClickListener = ActionClickHandler(this),
                        // The keyboard's action on a field needs no form action of its own.
                        onEditorActionListener = {},
                        editable = item == valueFields
                    )

                    val itemCount = formItems.size
                    // An existing MarginLayoutParams is reused and changed in place. A missing one
                    // becomes MATCH_PARENT by WRAP_CONTENT, and any other kind is wrapped so it
                    // can take margins.
                    val layoutParams = when (val params = itemView.layoutParams) {
                        is ViewGroup.MarginLayoutParams -> params
                        null -> LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        else -> ViewGroup.MarginLayoutParams(params)
                    }
                    val margin = factoryRegistry.measureItem(item, context)
                    // With three items and margin m: item 0 gets top 0 and bottom m, item 1 gets m
                    // and m, and item 2 gets m and 0. A lone item gets no margins.
                    layoutParams.topMargin = if (index > INITIAL_INDEX) margin else 0
                    layoutParams.bottomMargin = if (index < itemCount - 1) margin else 0
                    addView(itemView, layoutParams)
                    item to itemView
                }
                formItemViews = itemViewPairs.toMap()
            }
        }

    var formItemsViewsFactory: FormFactoryRegistry? = null
    var onFormItemStateChangeListener: OnFormItemStateChangeListener? = null

    /**
     * Read only while formItems is being set, so change it before assigning the items.
     */
    var formItemViewGravity: Int = Gravity.START

    init {
        orientation = VERTICAL
    }

    /**
     * Toggles the first top-level view whose item is a FormButton with a SubmissionAction, but
     * only if that view is a LinearLayout. It then also toggles the button inside the first group
     * that holds one, taking the group view's child at the button's index among the group's items.
     * Both steps run, so a top-level button and a grouped one can change together.
     */
    fun setSubmitButtonsEnabled(enabled: Boolean) {
        val radioButtons = formItemViews.filterKeys { key ->
            (key as? FormButton)?.action is SubmissionAction
        }
        (radioButtons.firstNotNullOfOrNull { (_, view) ->
            view
        } as? LinearLayout)?.let { layout ->
            layout.setEnabledWithChildren(enabled)
        }

        // handle case where button is inside group
        formItemViews.mapNotNull { (item, view) ->
            if (item is FormItemGroup) {
                item.formItems.indexOfFirst { groupItem ->
                    groupItem is FormButton && groupItem.action is SubmissionAction
                }.takeIf { index ->
                    index >= 0
                }?.let { index -> view to index }
            } else null
        }.firstOrNull()?.let { (layout, index) ->
            (layout as? LinearLayout)?.getChildAt(index)?.let { buttonView ->
                buttonView.setEnabledWithChildren(enabled)
            }
        }
    }

    /**
     * Works like setSubmitButtonsEnabled, but matches buttons whose action is
     * InternalNavigationAction.NextStep.
     */
    fun setNextButtonsEnabled(enabled: Boolean) {
        val radioButtons = formItemViews.filterKeys { key ->
            (key as? FormButton)?.action is InternalNavigationAction.NextStep
        }
        (radioButtons.firstNotNullOfOrNull { (_, view) ->
            view
        } as? LinearLayout)?.let { layout ->
            layout.setEnabledWithChildren(enabled)
        }

        // handle case where button is inside group
        formItemViews.mapNotNull { (item, view) ->
            if (item is FormItemGroup) {
                item.formItems.indexOfFirst { groupItem ->
                    groupItem is FormButton && groupItem.action is InternalNavigationAction.NextStep
                }.takeIf { index ->
                    index >= 0
                }?.let { index -> view to index }
            } else null
        }.firstOrNull()?.let { (layout, index) ->
            (layout as? LinearLayout)?.getChildAt(index)?.let { buttonView ->
                buttonView.setEnabledWithChildren(enabled)
            }
        }
    }

    /**
     * An index at or past the number of built views does nothing, and without a listener nothing
     * is shown. The listener decides how the error appears on the view.
     */
    fun setItemErrorAt(index: Int, message: CharSequence?) {
        if (itemViewPairs.size > index) {
            val viewPair = itemViewPairs[index]
            onFormItemStateChangeListener?.run {
                showItemError(viewPair.second, message)
            }
        }
    }

    /**
     * Implementers must provide showItemError and onSubmitAction. onFormAction and
     * onFormItemChanged default to doing nothing.
     */
    interface OnFormItemStateChangeListener {
        fun showItemError(view: View, message: CharSequence?)
        fun onSubmitAction(formAction: FormButtonAction)
        fun onFormAction(formAction: FormButtonAction) {}
        fun onFormItemChanged(formItem: FormItem) {}
    }
}
