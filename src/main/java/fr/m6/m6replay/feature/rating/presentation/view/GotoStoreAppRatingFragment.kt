/*
 * Shows the store-request dialog. onCreate requires a Listener parent and injects the resource
 * manager, and onCreateView fills the title and the two button labels. onViewCreated routes the
 * positive button to onGotoStore and the negative button to onDismissed. Dismissal of the dialog
 * also calls onDismissed, so the parent gets that callback from either path. Unlike the other
 * dialogs here, this layout has no message text.
 */
package fr.m6.m6replay.feature.rating.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.obnomex.utils.toothpick.openFragmentScope
import dialogs.FeedbackFragment
import fr.evradex.app.R
import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager
import toothpick.Toothpick
import javax.inject.Inject

/**
 * Fragment asking user to go to the store.
 */
class GotoStoreAppRatingFragment : FeedbackFragment(R.attr.paperTheme) {
    private var viewHolder: GotoStoreAppRatingViews? = null
    val listener: Listener get() = parentFragment as Listener

    @Inject
    lateinit var resourceManager: AppRatingResourceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate so that a wrong host fails at creation rather than when
        // listener is first read.
        if (parentFragment !is Listener) {
            throw IllegalStateException("The parent fragment must implement the right Listener!")
        }

        super.onCreate(savedInstanceState)

        // Injection comes before onCreateView, which needs the lateinit resourceManager.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_apprating_gotostore, container, false)
        val viewHolder = GotoStoreAppRatingViews(view).also {
            it.title.text = resourceManager.storeRequestTitle
            it.positive.text = resourceManager.storeRequestPositiveText
            it.negative.text = resourceManager.storeRequestNegativeText
        }
        this.viewHolder = viewHolder

        return view
    }

    override fun onDestroyView() {
        // Released with the view; onViewCreated uses a safe call on this nullable holder.
        viewHolder = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            positive.setOnClickListener {
                listener.onGotoStore()
            }
            negative.setOnClickListener {
                listener.onDismissed()
            }
        }
    }

    interface Listener {
        fun onGotoStore()
        fun onDismissed()
    }

    /**
     * The fields are non-null, so construction throws if the layout lacks one of these ids.
     */
    class GotoStoreAppRatingViews(view: View) {
        val title: TextView = view.findViewById(R.id.textView_appRating_title)
        val positive: Button = view.findViewById(R.id.button_appRating_positive)
        val negative: Button = view.findViewById(R.id.button_appRating_negative)
    }
}
