package ads.vast.model

/**
 * Both fields are mutable and default to empty strings, not null.
 */
data class StaticResource  (
        /**
         * The MIME type for the creative asset. For GIFs use image/gif type.
         */
        var creativeType : String ="",
        var content:String=""
)
