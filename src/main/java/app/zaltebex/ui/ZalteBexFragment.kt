/*
 * Fragment that inflates fragment_devices_gate, wires the logout button to ClickHandler and shows
 * view model state. Content state fills the title and message and shows the frame; any other state
 * hides it. The view holder lives in binding only between onCreateView and onDestroyView. The
 * state observer is tied to viewLifecycleOwner, so it stops with the view. The view model is
 * created lazily from a scoped injected factory.
 */
package app.zaltebex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.zaltebex.presentation.ZalteBexViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import app.ui.handlers.ClickHandler
import fr.evradex.app.R

class ZalteBexFragment : ThemedFragment() {

    /**
     * Non-null only while the view exists; every binding!! below relies on that window.
     */
    var binding: ViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_devices_gate, container, false)
            .also { binding = ViewHolder(it) }

        // The holder was just assigned in also, so this !! cannot fail here.
        binding!!.logoutButton.setOnClickListener(ClickHandler(this, 3))

        return view
    }

    override fun onDestroyView() {
        // The holder is dropped before the super call, so it keeps no references to the destroyed
        // view's children.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the observer is bound to viewLifecycleOwner, no updates arrive after
        // onDestroyView, which keeps binding!! non-null when this lambda runs.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ZalteBexViewModel.State.Content -> {
                    binding!!.frameLayout.visibility = View.VISIBLE
                    binding!!.titleView.text = state.title
                    binding!!.messageView.text = state.message
                }
                else -> binding!!.frameLayout.visibility = View.GONE
            }
        }
    }

    class ViewHolder(view: View) {
        val titleView: TextView = view.findViewById(R.id.textView_zalteBex_title)
        val messageView: TextView = view.findViewById(R.id.textView_zalteBex_message)
        val logoutButton: Button = view.findViewById(R.id.button_zalteBex_logout)
        val frameLayout: View = view.findViewById(R.id.frameLayout_zalteBex)
    }

    /**
     * Lazy, so the view model is first resolved when onViewCreated reads its state.
     */
    private val viewModel by viewModels<ZalteBexViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    companion object {
    }
}
