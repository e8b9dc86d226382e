/*
 * Builds a TextView showing the given text for the given parent, using the supplied inflater.
 */
package app.premium.restriction

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

interface TextViewFactory {
    fun createTextView(parent: ViewGroup, text: String, inflater: LayoutInflater): TextView
}
