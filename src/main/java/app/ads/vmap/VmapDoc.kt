package app.ads.vmap

/**
 * version stays 0 when the document gives none; both lists start empty.
 */
data class VmapDoc @JvmOverloads constructor(

    /**
     * Indicates the VMAP version. An optional attribute
     */
    var version: Float = 0f,

    /**
     * Temporal AdBreak with one or many AdSources
     */
    val adBreaks: MutableList<AdBreak> = ArrayList(),

    /**
     * A list of zero or more Extension elements, that is, key/value pairs that apply to VMAP document
     */
    val extensions: MutableList<Extension> = ArrayList()
)
