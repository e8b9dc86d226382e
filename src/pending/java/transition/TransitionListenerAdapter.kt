package transition

import scene.SceneTransition

/**
 * An adapter class for [SceneTransition.Listener] with empty callbacks.
 */
internal open class TransitionListenerAdapter : SceneTransition.Listener {

    /**
     * These no-op callbacks may be overridden by subclasses as needed.
     */
    override fun onTransitionStart(transition: SceneTransition) = Unit

    override fun onTransitionEnd(transition: SceneTransition) = Unit

    override fun onTransitionCancel(transition: SceneTransition) = Unit
}
