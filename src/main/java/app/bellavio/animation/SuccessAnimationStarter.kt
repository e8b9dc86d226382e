/*
 * Runnable for the first stage of the success animation chain. The check icon pops in with 300,
 * while the title, account name and synchronised text use slideInAnimation. When the delayed
 * synchronised text ends, DiscoverMessageAnimator runs, and it in turn ends by running
 * ConfirmButtonAnimator. Each stage checks that the fragment view still exists before touching
 * binding views.
 */
package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class SuccessAnimationStarter(private val fragment: BellaVioSynchronizeFragment, private val viewModel: BellaVioSynchronizeFragment, private val binding: BellaVioSynchronizeFragment.ViewHolder) : Runnable
{

	override fun run()
	{
		// The runnable may run after the view is gone, and in that case nothing is animated.
		if(fragment.view != null )
		{
			val checkSuccessAnimator = binding.checkViewSuccess.animate()
			with(viewModel) { checkSuccessAnimator.popInAnimation(300) }
			checkSuccessAnimator.start()

			val onEndDiscoverAnimation = DiscoverMessageAnimator(viewModel, viewModel, binding)

			val successTitleAnimator = binding.successTitle.animate()
			with(viewModel) { successTitleAnimator.slideInAnimation() }
			successTitleAnimator.start()

			val accountNameAnimator = binding.accountName.animate()
			with(viewModel) { accountNameAnimator.slideInAnimation() }
			accountNameAnimator.start()

			val accountSynchronisedAnimator = binding.accountSynchronised.animate()
			with(viewModel) { accountSynchronisedAnimator.slideInAnimation() }
			// Only this animator is delayed by 200 and holds the end action, so the next stage
			// waits for it to finish.
			accountSynchronisedAnimator.setStartDelay(200)
				.withEndAction(onEndDiscoverAnimation)
				.start()
		}
	}


}
