/*
 * Runnable that, only while the fragment still has a view, sets up the confirm button's animator
 * with the fragment's popInAnimation extension and 500, then starts it.
 */
package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class ConfirmButtonAnimator(private val fragment: BellaVioSynchronizeFragment, private val viewModel: BellaVioSynchronizeFragment, private val binding: BellaVioSynchronizeFragment.ViewHolder) : Runnable
{

	override fun run()
	{
		if (fragment.view != null)
		{
			val confirmButtonAnimator = binding.confirmButton.animate()
			with(viewModel) { confirmButtonAnimator.popInAnimation(500) }
			confirmButtonAnimator.start()
		}
	}

}
