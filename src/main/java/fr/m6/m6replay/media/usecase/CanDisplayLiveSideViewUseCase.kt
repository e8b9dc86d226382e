/*
 * Answers, with no parameter, whether the live side view may be shown.
 */
package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

interface CanDisplayLiveSideViewUseCase : NoParamUseCase<Boolean>
