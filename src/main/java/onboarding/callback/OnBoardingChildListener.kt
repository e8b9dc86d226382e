/*
 * Single method for registering an OnBoardingChildCallback with the implementer.
 */
package onboarding.callback

import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback

interface OnBoardingChildListener {
    fun registerChildCallback(callback: OnBoardingChildCallback)
}
