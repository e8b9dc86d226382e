/*
 * Loads event rules from the app settings' restrictive data JSON into shared companion
 * collections, and looks up the restrictive value for an event and parameter pair. loadRules
 * clears and refills rules and processEventNames, and getRestrictiveParam scans those rules. Both
 * methods return early when CrashShieldHandler marks this object as crashing. They drop any
 * Exception silently and pass other Throwables to CrashShieldHandler.
 */
package analytics

import com.newrelic.agent.android.instrumentation.Instrumented
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility

/** Rules read from a JSON setting: restrictive parameters per event name, and the events to process. */
@Instrumented
class EventMapping {

   /** An event name with the restrictive parameters that apply to it. */
   class Rule(var eventName: String, var parameters: Map<String, String>)

   companion object {
      @JvmField
      val rules: MutableList<Rule?> = ArrayList()
      @JvmField
      val processEventNames: MutableSet<String> = CopyOnWriteArraySet()
      @JvmField
      var enabled: Boolean = false
      @JvmField
      val instance: EventMapping = EventMapping()
   }

   fun getRestrictiveParam(eventName: String, param: String): String? {
      // When CrashShieldHandler.isObjectCrashing(this) is true, no lookup happens and null is returned.
      if (CrashShieldHandler.isObjectCrashing(this)) return null

      try {
         // Iterates a copied list, so a loadRules call that clears or refills rules during the
         // scan does not change the loop. The first rule with a matching name that has the
         // parameter wins.
         for (rule in ArrayList(rules)) {
            if (rule != null && eventName == rule.eventName) {
               for (name in rule.parameters.keys) {
                  // For example, with Rule("A", {"p": "x"}), ("A", "p") returns "x" and ("A", "q")
                  // returns null.
                  if (param == name) return rule.parameters[name]
               }
            }
         }
      } catch (e: Exception) {
      } catch (t: Throwable) {
         CrashShieldHandler.handleThrowable(t, this@EventMapping)
      }
      return null
   }

   fun loadRules() {
      if (CrashShieldHandler.isObjectCrashing(this)) return

      try {
         val item = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
         if (item == null) return
         // A missing or empty setting returns before the clear below, so the rules loaded earlier
         // stay in place.
         if (item.restrictiveDataSetting == null || item.restrictiveDataSetting!!.isEmpty()) return

         // A parse failure throws here, before anything is cleared, so the old rules are kept. A
         // failure inside the loop leaves the collections partly refilled.
         val json = JSONObject(item.restrictiveDataSetting)
         rules.clear()
         processEventNames.clear()

         for (key in json.keys()) {
            var eventSetting = json.getJSONObject(key)
            if (eventSetting == null) continue

            val map = eventSetting.optJSONObject("restrictive_param")

            val eventMapping = Rule(key, HashMap())

            // Only events whose settings hold a "restrictive_param" object become rules.
            if (map != null) {
               eventMapping.parameters = Utility.convertJSONObjectToStringMap(map)
               rules.add(eventMapping)
            }

            // The presence of the key counts, whatever its value, whether or not a rule was added.
            if (eventSetting.has("process_event_name")) processEventNames.add(eventMapping.eventName)
         }
      } catch (e: Exception) {
      } catch (t: Throwable) {
         CrashShieldHandler.handleThrowable(t, this)
      }
   }
}
