package dsl

import app.consent2.SplashContext
import app.consent2.SplashTask
import app.consent2.SplashTaskNode

/**
 * Registers one node of the splash task tree in this context. The task comes from the context's
 * scope; init registers the node's children in a context of their own, and they run only after
 * this task succeeds (SplashTasksRunnerImpl).
 *
 * @param name unique in the whole tree
 * @param errorBit a positive value is unique in the tree and marks this task in error codes; -1
 * (or any value up to 0) marks none
 */
fun <T : SplashTask> SplashContext.node(
    taskClass: Class<T>,
    name: String,
    errorBit: Int,
    init: (SplashContext) -> Unit
) {
    val children = SplashContext(scope).also(init).registeredNodes
    registeredNodes.add(SplashTaskNode(scope.getInstance(taskClass), name, errorBit, children))
}
