/*
 * Runnable for the middle stage of a chained animation. While the fragment still has a view, it
 * pops in the discover, app name and from-TV-box views with 500. It then runs
 * ConfirmButtonAnimator when the last of these animators ends.
 */
package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class DiscoverMessageAnimator(private val fragment: BellaVioSynchronizeFragment, private val viewModel: BellaVioSynchronizeFragment, private val binding: BellaVioSynchronizeFragment.ViewHolder) : Runnable
{

	override fun run()
	{
		if (fragment.view != null)
		{
			// Both constructor slots get viewModel, since each is typed as the fragment.
			val onEndAnimation = ConfirmButtonAnimator(viewModel, viewModel, binding)

			val discoverViewAnimator = binding.discover.animate()
			with(viewModel) { discoverViewAnimator.popInAnimation(500) }
			discoverViewAnimator.start()

			val appNameAnimator = binding.appName.animate()
			with(viewModel) { appNameAnimator.popInAnimation(500) }
			appNameAnimator.setStartDelay(200)
				.start()

			val fromTvBoxAnimator = binding.fromTvBox.animate()
			with(viewModel) { fromTvBoxAnimator.popInAnimation(500) }
			// Only this animator carries the end action, so the confirm button starts after the
			// 200 delay plus this animation, not after the discover view's.
			fromTvBoxAnimator.setStartDelay(200)
				.withEndAction(onEndAnimation)
				.start()
		}

	}

}
