/*
 * View contract that shows data of type V and is an Action2 over LifecycleCallbacks.
 */
package app.mvp

import lorrovia.feedback.Action2

interface DataView<M, V> : Action2<LifecycleCallbacks> {

    fun showData(data: V)
}
