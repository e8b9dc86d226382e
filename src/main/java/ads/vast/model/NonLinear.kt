package ads.vast.model

/* example of a NonLinear object
<Creative>
  <NonLinear id="" width="480" height="70" expandedWidth="800" expandedHeight="600" apiFramework="FLASH" scalable="true" maintainAspectRatio="true">
    <StaticResource creativeType="image/jpg">
      <![CDATA[https://media.example/banner_480x70.jpg]]>
    </StaticResource>
    <NonLinearClickTracking>
      <![CDATA[https://tracking.example/clicktracking_url.php]]>
    </NonLinearClickTracking>
    <NonLinearClickTracking>
      <![CDATA[https://tracking.example/clicktracking_url2.php]]>
    </NonLinearClickTracking>
   <AdParameters>
     <![CDATA[https://media.example/flash_side.php?playerHeight=400&playerWidth=400]]>
   </AdParameters>
  </NonLinear>
</Creative>
 */

data class NonLinear(

        /** Width in Pixels */
        val width:String="",
        /** Height in Pixels */
        val height:String="",
        /** Provide a minimum suggested duration for displaying the non-linear content.
         * Do not use for linear ads. Must be in the format HH:MM:SS or HH:MM:SS.mmm (where .mmm are
         * milliseconds) Precise tracking of this portion of the non-linear is not required.*/
        val minSuggestedDuration:String="",
        val scalable:Boolean=false,
        val maintainAspectRatio:Boolean=false,
        var nonLinearClickTracking:String="",
        var nonLinearClickThrough:String="",
        var staticResource: StaticResource? =null
)
