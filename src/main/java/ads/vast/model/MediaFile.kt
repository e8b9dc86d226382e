package ads.vast.model

/* example of a MediaFile.
 <MediaFile id="509032" delivery="progressive" type="video/mp4" bitrate="550" scalable="1" maintainAspectRatio="1" width="320" height="240">
 <![CDATA[https://media.example/video.mp4]]>
 </MediaFile>
*/

data class MediaFile(
        /**
         * An optional identifier used that may be used by the video player
         * to identify different video files
         */
        val id : String? = null,
        val height:String="",
        val maintainAspectRatio:String?= null,
        /**
         * the width of the video advertisement in pixels.
         */
        val width:String="",
        /**
         * Indicates whether or not it is acceptable for the ad to be scaled in a video player.
         * Allowed case-sensitive values are “true” and “false”. The scalable attribute sets a general suggested
         * playback mode for the media file. Players are not required to scale any given media file.
         * But a player that does scale must preserve the aspect ratio of the media file when scaling
         **/
        val scalable:String?=null,
        val minBitrate:String? = null,
        val bitrate:String? = null,
        val maxBitrate:String? = null,
        val delivery:String="",
        val type:String="",
        val codec:String? = null,
        val apiFramework:String? = null,
        /**
         * Media file url can be presented as a CDATA entity
         */
        val content:String=""

)
