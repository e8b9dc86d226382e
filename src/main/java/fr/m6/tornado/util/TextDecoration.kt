package fr.m6.tornado.util

import android.graphics.Paint

/**
 * Stores a list of text styles
 */
enum class TextDecoration {

    /**
     * Adds underline to the original text.
     */
    UNDERLINE {
        override val paintFlag: Int
            get() = Paint.UNDERLINE_TEXT_FLAG
    };

    /**
     * Flag OR-ed into a view's paintFlags; constants are picked by ordinal from attributes, so
     * their order matters.
     */
    abstract val paintFlag: Int

    companion object
}
