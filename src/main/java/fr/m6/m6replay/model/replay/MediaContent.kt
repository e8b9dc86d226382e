package fr.m6.m6replay.model.replay

/**
 * Interface defining the minimal datas a media content should have
 */
interface MediaContent{

    /**
     * All five values are non-null Strings, so implementers must supply a value even when the
     * content has none.
     */
    val title: String
    val description: String
    val mainImageKey: String
    val programTitle: String
    val programMainImageKey: String

}
