/*
 * Always allows the live side view by returning true.
 */
package fr.m6.m6replay.media.usecase

class DefaultCanDisplayLiveSideViewUseCase : CanDisplayLiveSideViewUseCase {
    override fun execute(): Boolean = true
}
