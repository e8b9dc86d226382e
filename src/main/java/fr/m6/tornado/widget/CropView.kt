package fr.m6.tornado.widget

/**
 * Gravity decides which part of the cropped content stays visible.
 */
interface CropView {
    /**
     * Gravity used to position the cropped content inside the view.
     * @see android.view.Gravity
     */
    val gravity: Int
}
