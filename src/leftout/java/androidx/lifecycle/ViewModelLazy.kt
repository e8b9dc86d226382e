/*
 * Implements Lazy for a ViewModel: the first read of value calls the factory, store and extras
 * producers, obtains the instance through a ViewModelProvider and caches it for later reads.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
	private val viewModelClass: KClass<VM>,
	private val storeProducer: () -> ViewModelStore,
	private val factoryProducer: () -> ViewModelProvider.Factory,
	private val extrasProducer: () -> CreationExtras,
) : Lazy<VM> {

	/**
	 * Stays null until value is first read, so isInitialized reports false until then.
	 */
	private var cachedViewModel: VM? = null


	// Created on first access, then reused
	override val value: VM
		get() {
			var viewModel: ViewModel? = cachedViewModel
			viewModel = if (viewModel != null) {
				viewModel
			} else {
				val factory = factoryProducer.invoke()
				val store = storeProducer.invoke()
				ViewModelProvider(
					store,
					factory,
					extrasProducer.invoke()
				).get(viewModelClass.java).also { cachedViewModel = it }
			}
			return viewModel as VM
		}

	override fun isInitialized(): Boolean = cachedViewModel != null

}
