/*
 * Turns off text-driven filtering: enoughToFilter always returns false, so typing never starts the
 * filter.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class UnfilterableAutoCompleteTextView(context: Context, attrs: AttributeSet?) :
    AppCompatAutoCompleteTextView(context, attrs) {

    override fun enoughToFilter() = false
}
