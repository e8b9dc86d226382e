package ads.vast.model

/* example of a Pricing element
          <Pricing model="CPM" currency="USD">
    <![CDATA[ 25.00 ]]>
  </Pricing>

 */

data class Pricing (

        /**
         * Allowed values are “CPM”,“CPC”,“CPE”,“CPV”. (cost per mille (thousand),
         * cost per click, cost per engagement, cost per view).
         */
        var model:String="",
        /** The currency type should be the 'ISO 4217' official currency code
         * for the 3-letter representation. */
        var currency : String="",
        var content:String=""
)
