package transition

import scene.SceneTransition

/**
 * An adapter class for [SceneTransition.Listener] with empty callbacks.
 */
internal open class TransitionListenerAdapter : SceneTransition.Listener {

    /**
     * These no-op callbacks are final, so subclasses cannot override them.
     */
    final override fun onTransitionStart(transition: SceneTransition) = Unit

    final override fun onTransitionEnd(transition: SceneTransition) = Unit

    final override fun onTransitionCancel(transition: SceneTransition) = Unit
}
