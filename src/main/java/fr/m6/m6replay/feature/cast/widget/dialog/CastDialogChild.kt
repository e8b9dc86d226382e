/*
 * Provides a base fragment for screens nested in a cast dialog. Every callback it receives is
 * forwarded unchanged to its parent fragment, so a child can ask for progress, navigation, content
 * display or dismissal without knowing which parent hosts it. In onCreate it injects its fields
 * through Toothpick into the fragment scope and creates a cast state stream from the context, so
 * subclasses must run super.onCreate before using either one.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.cast.CastStateLiveData
import cast.dialog.CastDialogCallbacks
import com.obnomex.component.layout.model.Target
import com.obnomex.utils.toothpick.openFragmentScope
import fr.m6.m6replay.feature.cast.CastController
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Base fragment for all cast dialog child fragments.
 */
open class CastDialogChild : Fragment(), CastDialogCallbacks {

    /**
     * Filled by the Toothpick injection in onCreate; because it is lateinit, reading it earlier
     * throws.
     */
    @Inject
    lateinit var castController: CastController

    /**
     * Looked up again on each access. It is null while the fragment has no parent or the parent
     * does not implement the callbacks, and each forwarded call is then silently dropped.
     */
    val parentListener: CastDialogCallbacks?
        get() = parentFragment as? CastDialogCallbacks

    lateinit var castStateLiveData: LiveData<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Toothpick.inject(this, openFragmentScope())

        // Created here rather than at its declaration because it needs a context, and
        // requireContext only supplies one once the fragment is attached.
        castStateLiveData = CastStateLiveData(requireContext())
    }

    /**
     * Each forwarding method is final, so subclasses cannot change how calls reach the parent.
     */
    final override fun showProgress() {
        parentListener?.showProgress()
    }

    final override fun navigateToTarget(newTarget: Target) {
        parentListener?.navigateToTarget(newTarget)
    }

    final override fun showCastableContent(displayableContent: DisplayableContent) {
        parentListener?.showCastableContent(displayableContent)
    }

    final override fun showContent(retryContent: Content) {
        parentListener?.showContent(retryContent)
    }

    final override fun showLiveContent(displayableContent: DisplayableContent) {
        parentListener?.showLiveContent(displayableContent)
    }

    final override fun showLayoutContent(displayableLayoutContent: DisplayableLayoutContent, originalTarget: Target) {
        parentListener?.showLayoutContent(displayableLayoutContent, originalTarget)
    }

    final override fun showLayoutContentFor(
        displayableLayoutContent: DisplayableLayoutContent,
        originalTarget: Target
    ) {
        parentListener?.showLayoutContentFor(displayableLayoutContent, originalTarget)
    }

    final override fun showDisplayableWithName(name: String, displayableContent: DisplayableContent) {
        parentListener?.showDisplayableWithName(name, displayableContent)
    }

    final override fun retryWithContent(content: DisplayableContent) {
        parentListener?.retryWithContent(content)
    }

    final override fun dismissDialog() {
        parentListener?.dismissDialog()
    }

    final override fun showLayoutTarget(displayableLayoutContent: DisplayableLayoutContent, originalTarget: Target) {
        parentListener?.showLayoutTarget(displayableLayoutContent, originalTarget)
    }

    final override fun showStatus(fromTitle: String?, untilTitle: String) {
        parentListener?.showStatus(fromTitle, untilTitle)
    }

    final override fun showContentDetails(content: DisplayableContent) {
        parentListener?.showContentDetails(content)
    }

    final override fun showEmptyState() {
        parentListener?.showEmptyState()
    }
}
