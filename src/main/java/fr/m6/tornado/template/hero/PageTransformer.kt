/*
 * Declares one callback that receives a float fraction for page transformation.
 */
package fr.m6.tornado.template.hero

interface PageTransformer {
    fun transform(fraction: Float)
}
