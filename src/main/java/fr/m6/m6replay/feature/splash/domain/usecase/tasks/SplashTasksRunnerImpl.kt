package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.dispatch6.DispatchingCallback
import app.events.dispatch.MultiListenerCallback
import app.functions3.ResultMapper
import app.functions.SwitchFunction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.consent2.SplashTask
import app.consent2.SplashTaskNode
import app.consent2.SplashTaskResult
import app.consent2.StateProvider
import app.consent2.TaskNodeSource
import app.consent2.TaskResultMapper
import app.events.SplashCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs the splash task tree and folds each node result into a StateProvider.State stream.
 */
class SplashTasksRunnerImpl(
    factory: TaskNodeSource,
    private val startupTaggingPlan: SplashCallback
) : StateProvider {

    private val tasks: Set<SplashTaskNode> = factory.nodes
    private val results = ConcurrentHashMap<String, SplashNodeResult>()

    init {
        // Names and error bits must be unique across the whole task tree
        asDeepSequence(tasks).map { it.name }.findFirstDuplicate()?.let { throw Exception("$it is already defined!") }
        // Only positive error bits must be unique; zero or negative bits may repeat.
        asDeepSequence(tasks).map { it.errorBit }.filter { it > 0 }.findFirstDuplicate()?.let { throw Exception("$it is already defined!") }
    }

    override fun observeState(flags: StateProvider.Flags): Observable<StateProvider.State> {
        return runNodes(tasks, flags)
            .doOnNext(SwitchFunction(this, 10))
            .scan(StateProvider.State(0, countTasks(tasks), null, -1, null, null, null, null, null), MultiListenerCallback(this, 6))
            .doOnNext(DispatchingCallback(this, 13))
    }

    private fun resolveNode(nodeResult: SplashNodeResult, node: SplashTaskNode, flags: StateProvider.Flags): Observable<SplashNodeResult> {
        // Children run only when the parent result allows it; otherwise just the parent result is
        // emitted.
        val children = if (nodeResult.taskResult.canExecuteChildrenTasks && node.children.isNotEmpty())
            runNodes(node.children, flags)
        else
            Observable.empty()

        // concat emits the parent result before any child result.
        return Observable.concat(Observable.just(nodeResult), children)
    }

    // Depth-first traversal of the task tree
    private fun asDeepSequence(nodes: Set<SplashTaskNode>): Sequence<SplashTaskNode> = sequence {
        nodes.forEach { node ->
            yield(node)
            if (node.children.isNotEmpty()) {
                yieldAll(asDeepSequence(node.children))
            }
        }
    }

    /**
     * Null when values are distinct or the sequence is empty; groupBy keeps first-seen order, so
     * the earliest duplicated value wins.
     */
    private fun <T> Sequence<T>.findFirstDuplicate(): T? =
        groupBy { it }.values.firstOrNull { eachList -> eachList.size > 1 }?.get(0)

    private fun runNodes(nodes: Set<SplashTaskNode>, flags: StateProvider.Flags): Observable<SplashNodeResult> {
        if (flags.allowed) {
            // Searches the whole tree, not only nodes, and repeats on every recursive call.
            asDeepSequence(tasks).firstOrNull { it.task is UpdaterTask }?.let { markPending(it) }
        }

        if (flags.mandatory) {
            asDeepSequence(tasks).firstOrNull { it.task is InterstitialTask }?.let { markPending(it) }
        }

        // merge runs sibling nodes concurrently, so their results may interleave in any order.
        return nodes.map { node ->
            var sourceObservable: Observable<SplashNodeResult>
            val task = node.task
            val nodeResult = results[node.name]
            // A stored succeeded result is replayed without re-executing the task; missing or
            // failed results run again.
            sourceObservable = if (nodeResult == null || !nodeResult.taskResult.succeeded) {
                // Errors become a result value instead of ending the merged stream.
                task.execute().subscribeOn(Schedulers.io()).onErrorReturn(ResultMapper.MAPPER_11)
                    .flatMapObservable(TaskResultMapper(task, node, this, flags))
            } else {
                resolveNode(nodeResult, node, flags)
            }
            sourceObservable
        }.let { observables ->
            Observable.merge(observables)
        }
    }

    override fun refresh() {
        // Dropping this stored result makes that node execute again on the next observeState.
        results.remove("completeAccount")
    }

    // Stores a successful result for the node so that it is not executed again
    private fun markPending(it: SplashTaskNode) {
        results[it.name] = SplashNodeResult(
            task = it.task,
            taskResult = SplashTaskResult(true, true, null),
            name = it.name,
            errorBit = it.errorBit,
            childrenTasksCount = 0
        )

    }

    data class SplashNodeResult(
        val task: SplashTask,
        val taskResult: SplashTaskResult,
        val name: String,
        val errorBit: Int,
        val childrenTasksCount: Int,
    )

    private fun countTasks(nodes: Set<SplashTaskNode>): Int = nodes.fold(0, { acc, item -> acc + 1 + countTasks(item.children) })
}
