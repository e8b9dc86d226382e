package fr.m6.m6replay.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Only visible dialogs held directly by this manager are dismissed. Child managers are not
 * searched.
 */
fun FragmentManager.dismissAll() {
    fragments
        .asSequence()
        .filter { it.isVisible }
        .filterIsInstance<DialogFragment>()
        .forEach(DialogFragment::dismiss)
}

inline fun <reified T> Fragment.findParent(): T? = findParent(T::class.java)

/**
 * The starting fragment itself is never checked. If no ancestor matches, the activity of the
 * top-most ancestor is tried.
 */
fun <T> Fragment.findParent(clazz: Class<T>): T? {
    var fragment = this
    while (fragment.parentFragment != null) {
        fragment = fragment.requireParentFragment()
        if (clazz.isInstance(fragment)) {
            return clazz.cast(fragment)
        }
    }

    // If parent is not found check activity
    return fragment.activity?.takeIf { clazz.isInstance(it) }
        ?.let { clazz.cast(it) }
}

inline fun <reified T> Fragment.findParentOrTarget(): T? = findParentOrTarget(T::class.java)

/**
 * Unlike findParent, this looks only one level up: the target, then the direct parent, then the
 * activity.
 */
fun <T> Fragment.findParentOrTarget(clazz: Class<T>): T? {
    // Check for direct target
    if (clazz.isInstance(targetFragment)) {
        return clazz.cast(targetFragment)
    }

    if (clazz.isInstance(parentFragment)) {
        return clazz.cast(parentFragment)
    }

    // If parent is not found check activity
    return activity?.takeIf { clazz.isInstance(it) }
        ?.let { clazz.cast(it) }
}

inline fun <reified T> Fragment.getCallback(): T? = getCallback(T::class.java)

/**
 * The fragment's listener of the given type: its target fragment, else the nearest ancestor
 * fragment, else its activity. Null when none implements it.
 */
fun <T> Fragment.getCallback(clazz: Class<T>): T? {
    if (clazz.isInstance(targetFragment)) {
        return clazz.cast(targetFragment)
    }
    return findParent(clazz)
}
