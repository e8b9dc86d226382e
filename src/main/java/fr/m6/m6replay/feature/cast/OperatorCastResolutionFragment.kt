/*
 * Hosts an operator-specific cast resolution screen, driven by the status LiveData from its view
 * model. Each status either closes the fragment by popping the parent back stack, or, for a known
 * operator with a detectable but absent TV box, places a child fragment in the container. That
 * child comes from the current operator validator, matched to the status's resolution code.
 * Detecting statuses leave everything as is until the next one arrives.
 */
package fr.m6.m6replay.feature.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import fr.m6.m6replay.feature.operator.OperatorDetectorStatus
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.common.inject.getInjectedFactoryProducer
import fr.evradex.app.R

class OperatorCastResolutionFragment : BaseFragment() {

    private val viewModel: OperatorCastResolutionViewModel by createViewModelLazy(
        OperatorCastResolutionViewModel::class,
        { viewModelStore },
        factoryProducer = getInjectedFactoryProducer()
    )

    fun close() {
        parentFragmentManager.popBackStackImmediate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment keeps its instance across configuration changes, so this onCreate
        // and its observer registration are not repeated on rotation.
        retainInstance = true

        viewModel.operatorDetectorStatus.observe(this, Observer { status ->
            when (status) {
                is OperatorDetectorStatus.UnknownOperator -> {
                    close()
                }
                is OperatorDetectorStatus.KnownOperator -> {
                    // hasTvBox != true treats both false and null as no box, so a detectable
                    // operator with hasTvBox null still tries a resolution screen.
                    if (status.isTvBoxDetectable && status.hasTvBox != true) {
                        val childFragment = status.resolutionCode
                            ?.let{ resolutionCode -> viewModel.operatorDetector.currentOperatorValidator?.getResolutionFragment(resolutionCode) }
                            ?.apply {
                                // commitNow installs the child synchronously, so it is in place
                                // before the null check below.
                                this@OperatorCastResolutionFragment.childFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.container, this)
                                    .commitNow()
                            }

                        // Reached when there is no resolution code, no current validator, or no
                        // fragment for that code, leaving nothing to show.
                        if (childFragment == null) {
                            close()
                        }
                    } else {
                        close()
                    }
                }
                // Still detecting: the next status decides.
                is OperatorDetectorStatus.Detecting -> Unit
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.operator_cast_resolution_fragment,
            container,
            false
        )
}
