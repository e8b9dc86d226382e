package fr.m6.m6replay.common.usecase

/**
 * A [UseCase] that needs no parameter.
 */
interface NoParamUseCase<out R> {
    fun execute(): R
}
