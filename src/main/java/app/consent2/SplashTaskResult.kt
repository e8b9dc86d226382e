/*
 * The outcome of a task: whether it succeeded, whether its children may run, and an optional
 * payload.
 */
package app.consent2

data class SplashTaskResult(
    val succeeded: Boolean,
    val canExecuteChildrenTasks: Boolean,
    val payload: SplashPayload?
)
