/*
 * Declares three text getters, each returning a non-null string.
 */
package text.source

interface TextSource
{
    fun getFirstText(): String
    fun getSecondText(): String
    fun getThirdText(): String
}
