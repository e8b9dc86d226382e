/*
 * Runs a tree of startup tasks and folds their results into a single progress state. The
 * constructor reads the nodes once and rejects duplicate names or positive error bits.
 * observeState then starts the roots together, records each node result in a shared map keyed by
 * name, and reduces the results into states whose terminatedTasks climbs towards the total from
 * countTasks. A node already stored as succeeded is not executed again; resolveNode replays its
 * result instead, which is how markPending and earlier runs skip work. When the count reaches the
 * total, reportTasks sends the outcomes to the tagging plan.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.functions3.ResultMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.consent2.SplashPayload
import app.consent2.SplashTask
import app.consent2.SplashTaskNode
import app.consent2.SplashTaskResult
import app.consent2.StateProvider
import app.consent2.TaskNodeSource
import app.consent2.TaskResultMapper
import app.events.SplashCallback
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import java.util.concurrent.ConcurrentHashMap

class SplashTasksRunnerImpl(
    factory: TaskNodeSource,
    private val startupTaggingPlan: SplashCallback
) : StateProvider {

    private val tasks: Set<SplashTaskNode> = factory.nodes
    /**
     * Kept across observeState subscriptions, so later runs see earlier outcomes; concurrent
     * because task results come from io threads.
     */
    private val results = ConcurrentHashMap<String, SplashNodeResult>()

    init {
        // Names and error bits must be unique across the whole task tree
        asDeepSequence(tasks).map { it.name }.findFirstDuplicate()?.let { throw Exception("$it is already defined!") }
        // Bits of zero or below are left out of this check.
        asDeepSequence(tasks).map { it.errorBit }.filter { it > 0 }.findFirstDuplicate()?.let { throw Exception("$it is already defined!") }
    }

    override fun observeState(flags: StateProvider.Flags): Observable<StateProvider.State> {
        // Each node result is stored before scan runs reduce, because reduce reads the whole map
        // to build the error code.
        return runNodes(tasks, flags)
            .doOnNext { nodeResult -> results[nodeResult.name] = nodeResult }
            .scan(StateProvider.State(0, countTasks(tasks), null, -1, null, null, null, null, null)) { state, nodeResult -> reduce(state, nodeResult) }
            .doOnNext { state -> if (state.terminatedTasks == state.totalTasks) reportTasks(state) }
    }

    // One more task is done, and its children too when they will not run; the error code sets the
    // error bit of every failed task, in hex; the payload fills its own field of the state.
    fun reduce(state: StateProvider.State, nodeResult: SplashNodeResult): StateProvider.State {
        // When children may not run, the result's childrenTasksCount is added as done at once,
        // since resolveNode emits nothing for them.
        val skippedChildren = if (nodeResult.taskResult.canExecuteChildrenTasks) 0 else nodeResult.childrenTasksCount
        // Built from every stored result, not only this one; for example failed bits 0 and 4 give
        // 1 or 16 = 17, written "11".
        val mask = results.values.filter { !it.taskResult.succeeded && it.errorBit > -1 }.map { it.errorBit }.toSet()
            .fold(0) { acc, bit -> acc or (1 shl bit) }
        val errorCode = if (mask == 0) null else Integer.toString(mask, 16).uppercase()
        val next = state.copy(terminatedTasks = state.terminatedTasks + 1 + skippedChildren, errorCode = errorCode)
        // IntPayload and AdvertisingId both write playServicesStatusCode, so the later result of
        // the two wins.
        return when (val payload = nodeResult.taskResult.payload) {
            null -> next
            is SplashPayload.IntPayload -> next.copy(playServicesStatusCode = payload.value)
            is SplashPayload.AdvertisingId -> next.copy(playServicesStatusCode = payload.errorCode)
            is SplashPayload.ContentPayload -> next.copy(updaterContent = payload.content)
            is SplashPayload.CustomPayload -> next.copy(interstitialContent = payload.value)
            is SplashPayload.BooleanPayload -> next.copy(isConsentSet = payload.value)
            is SplashPayload.BooleanFlagPayload -> next.copy(shouldAskMandatorilyExplicitIxviZo = payload.value)
            is SplashPayload.BooleanValuePayload -> next.copy(shouldCompleteAccount = payload.value)
        }
    }

    // Once every task is done, the tagging plan gets each task's outcome and the splash end.
    private fun reportTasks(state: StateProvider.State) {
        startupTaggingPlan.onSplashTasks(results.mapValues { SplashTaskStatus(it.value.taskResult.succeeded) }, "splash")
        // A failure makes this true only if its task has an error bit of zero or more, since only
        // those give a non-null errorCode.
        startupTaggingPlan.onSplashFinished(state.errorCode != null)
    }

    fun resolveNode(nodeResult: SplashNodeResult, node: SplashTaskNode, flags: StateProvider.Flags): Observable<SplashNodeResult> {
        // Children run only when this result allows it and the node has some; otherwise the node's
        // own result is emitted alone.
        val children = if (nodeResult.taskResult.canExecuteChildrenTasks && node.children.isNotEmpty())
            runNodes(node.children, flags)
        else
            Observable.empty()

        // concat emits the parent's result first and subscribes to the children only after it.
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
     * Walks the whole sequence and returns the first value seen more than once, in order of first
     * appearance, or null.
     */
    private fun <T> Sequence<T>.findFirstDuplicate(): T? =
        groupBy { it }.values.firstOrNull { eachList -> eachList.size > 1 }?.get(0)

    private fun runNodes(nodes: Set<SplashTaskNode>, flags: StateProvider.Flags): Observable<SplashNodeResult> {
        // These checks walk the whole tree from the roots on every call, the recursive calls for
        // children included.
        if (flags.allowed) {
            asDeepSequence(tasks).firstOrNull { it.task is UpdaterTask }?.let { markPending(it) }
        }

        if (flags.mandatory) {
            asDeepSequence(tasks).firstOrNull { it.task is InterstitialTask }?.let { markPending(it) }
        }

        // All nodes at this level start together; merge emits their results in completion order,
        // not set order.
        return nodes.map { node ->
            var sourceObservable: Observable<SplashNodeResult>
            val task = node.task
            val nodeResult = results[node.name]
            // A missing or failed stored result makes the task run again; a stored success is
            // replayed without running.
            sourceObservable = if (nodeResult == null || !nodeResult.taskResult.succeeded) {
                // Errors become a result through the mapper instead of ending the stream, so one
                // failing task does not stop its siblings.
                task.execute().subscribeOn(Schedulers.io()).onErrorReturn { ResultMapper.MAPPER_11.apply(it) as SplashTaskResult }
                    .flatMapObservable { TaskResultMapper(task, node, this, flags).apply(it) as Observable<SplashNodeResult> }
            } else {
                resolveNode(nodeResult, node, flags)
            }
            sourceObservable
        }.let { observables ->
            Observable.merge(observables)
        }
    }

    override fun refresh() {
        // Forgetting this one entry makes the next observeState run that task again; other stored
        // results stay.
        results.remove("completeAccount")
    }

    // Stores a successful result for the node so that it is not executed again
    private fun markPending(it: SplashTaskNode) {
        // childrenTasksCount is 0, so reduce adds no skipped descendants when this result is
        // replayed.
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

    /**
     * Counts every node recursively; two roots, one with two children, give 4.
     */
    fun countTasks(nodes: Set<SplashTaskNode>): Int = nodes.fold(0, { acc, item -> acc + 1 + countTasks(item.children) })
}
