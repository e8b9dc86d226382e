package app.view

import android.view.View
import androidx.constraintlayout.helper.widget.Flow

/**
 * The view that the flow references at [index], looked up by id in the flow's root view.
 */
fun Flow.referencedViewAt(index: Int): View = rootView.findViewById(referencedIds[index])

/**
 * The views that the flow references, in order; an id with no view in the root view is skipped.
 */
val Flow.referencedViews: List<View>
    get() = referencedIds.asList().mapNotNull { rootView.findViewById<View>(it) }
