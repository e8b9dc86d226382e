package fr.m6.m6replay.common.usecase

/**
 * One operation of the domain layer: takes a parameter and returns the result (a value, or an Rx
 * source that does the work when subscribed).
 */
interface UseCase<in P, out R> {
    fun execute(param: P): R
}
