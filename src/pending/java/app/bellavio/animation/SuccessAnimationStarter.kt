package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

/**
 * First step of the success chain: it scales in the check mark, slides the texts back into place,
 * then hands off to the discover-message step.
 */
class SuccessAnimationStarter(private val fragment: BellaVioSynchronizeFragment, private val viewModel: BellaVioSynchronizeFragment, private val binding: BellaVioSynchronizeFragment.ViewHolder) : Runnable
{

	override fun run()
	{
		// This runs later as a Runnable, so the view may already be gone; in that case nothing is
		// animated.
		if(fragment.view != null )
		{
			val index = BellaVioSynchronizeFragment.INITIAL_INDEX
			val checkSuccessAnimator = binding.checkSuccessView.animate()
			viewModel.scaleInWithOvershoot(checkSuccessAnimator, 300)
			checkSuccessAnimator.start()

			val onEndDiscoverAnimation = DiscoverMessageAnimator(viewModel, viewModel, binding)

			val successTitleAnimator = binding.congratulationTitle.animate()
			BellaVioSynchronizeFragment.resetTranslationX(viewModel, successTitleAnimator)
			successTitleAnimator.start()

			val accountNameAnimator = binding.accountName.animate()
			BellaVioSynchronizeFragment.resetTranslationX(viewModel, accountNameAnimator)
			accountNameAnimator.start()

			val accountSynchronisedAnimator = binding.accountSynchronizedMessage.animate()
			BellaVioSynchronizeFragment.resetTranslationX(viewModel, accountSynchronisedAnimator)
			// The 200 ms delay staggers the last message, and only its end action continues the
			// chain.
			accountSynchronisedAnimator.setStartDelay(200)
				.withEndAction(onEndDiscoverAnimation)
				.start()
		}
	}


}
