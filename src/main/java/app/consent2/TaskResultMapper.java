/*
 * Continuation step for one splash task: given the task's SplashTaskResult, it packages the result
 * with the task and facts about its node and hands them to the runner, which resolves that node
 * under the captured flags. All four fields are captured at construction and read on each apply.
 */
package app.consent2;

import kotlin.jvm.internal.Intrinsics;

import app.function.ThrowingFunction;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunnerImpl;

public final class TaskResultMapper implements ThrowingFunction {
    public final SplashTask task;
    public final SplashTaskNode node;
    public final SplashTasksRunnerImpl runner;
    public final StateProvider.Flags param;

    @Override // app.function.ThrowingFunction
    public final Object apply(Object result) {
        SplashTask splashTask = this.task;
        SplashTaskNode splashTaskNode = this.node;
        SplashTasksRunnerImpl splashTasksRunnerImpl = this.runner;
        StateProvider.Flags flags = this.param;
        SplashTaskResult splashTaskResult = (SplashTaskResult) result;
        Intrinsics.checkNotNullParameter(splashTask, "$task");
        Intrinsics.checkNotNullParameter(splashTaskNode, "$node");
        Intrinsics.checkNotNullParameter(splashTasksRunnerImpl, "this$0");
        Intrinsics.checkNotNullParameter(flags, "$param");
        Intrinsics.checkNotNullExpressionValue(splashTaskResult, "taskResult");
        // The node result records the node's name, its error bit and the task count that the
        // runner computes over the node's children; apply returns whatever resolveNode returns.
        return splashTasksRunnerImpl.resolveNode(new SplashTasksRunnerImpl.SplashNodeResult(splashTask, splashTaskResult, splashTaskNode.getName(), splashTaskNode.getErrorBit(), splashTasksRunnerImpl.countTasks(splashTaskNode.getChildren())), splashTaskNode, flags);
    }

    public TaskResultMapper(SplashTask splashTask, SplashTaskNode splashTaskNode, SplashTasksRunnerImpl splashTasksRunnerImpl, StateProvider.Flags flags) {
        this.task = splashTask;
        this.node = splashTaskNode;
        this.runner = splashTasksRunnerImpl;
        this.param = flags;
    }
}
