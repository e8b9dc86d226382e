package fr.m6.m6replay.feature.splash.domain.usecase.tasks

/**
 * The result of a SplashTask
 */
data class SplashTaskResult(
    // Has completed with success
    val succeeded: Boolean,
    // Result must enable children tasks to run?
    val canExecuteChildrenTasks: Boolean,
    // Payload associated to the task
    val payload: Payload? = null

)
