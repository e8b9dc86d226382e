/*
 * Groups unrelated Android helpers: a connectivity check, loading resource breakpoints into a
 * DirectionLookup, recording SDK features found in a throwable's stack trace, reading the carrier
 * name, and applying interpolated values to a View through reflection. The companion holds shared
 * mutable state. The `instance` field can be swapped, and `loggingEnabled` gates feature
 * recording, so it must be set true before `recordFeatureUsage` does anything. The reflective path
 * builds colors with gamma correction and uses `clamp` to keep each channel within a byte.
 */
package app.helpers

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.View
import com.urbanairship.Logger
import com.urbanairship.UAirship
import fr.evradex.app.R
import java.lang.reflect.InvocationTargetException
import kotlin.math.pow
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import androidx.constraintlayout.motion.widget.Debug
import androidx.constraintlayout.widget.ConstraintAttribute
import org.json.JSONArray
import ui.layout.DirectionLookup
import ui.layout.Lookup

class FeatureUtils {
    /**
     * Returns false and logs an error only when the connectivity service is unavailable. The `let`
     * block always returns, so `run` is reached only for a null manager. Otherwise the result is
     * true only when active network info exists and reports connected.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        cm?.let {
            val netInfo = it.activeNetworkInfo
            return netInfo != null && netInfo.isConnected()
        } ?: run {
            Logger.error("Error fetching network info.")
            return false
        }
    }



    companion object {

        /**
         * A mutable shared reference; any caller may replace it, and every later reader sees the
         * replacement.
         */
        var instance:FeatureUtils = FeatureUtils()


        val ratioAttrs = intArrayOf(R.attr.force_height, R.attr.force_width, R.attr.height_ratio, R.attr.ratio_enabled, R.attr.resize_mode, R.attr.width_ratio)
        /**
         * Starts false, so feature recording is a no-op until something sets this flag.
         */
        var loggingEnabled = false

        /**
         * Reads each breakpoint as a pixel dimension, with 0 for an entry that cannot be read. It
         * then pairs the breakpoints with the int array from `valuesId`. Nothing checks that the
         * two arrays have the same length.
         */
        fun loadBreakpoints(context: Context, valuesId: Int): Lookup<Int, Int>{
            val res = context.getResources()
            val breakpointKeys = res.obtainTypedArray(R.array.block_breakpoint_keys)
            val breakpoints = IntArray(breakpointKeys.length()) { i ->
                breakpointKeys.getDimensionPixelSize(i,0)
            }

            // The TypedArray is recycled once its values are copied into `breakpoints`, and it
            // must not be read after this.
            breakpointKeys.recycle()
            val breakpointValues = context.getResources().getIntArray(valuesId)
            return DirectionLookup(1, breakpoints, breakpointValues)
        }


        /**
         * This method will send an analytics event if the throwable contains SDK feature-related
         * information.
         */
        fun recordFeatureUsage(e: Throwable?) {
            if (!loggingEnabled || e == null) {
                return
            }
            // A set, so a feature seen in several frames is reported once, even though the
            // preference write below runs once per matching frame.
            val observedFeatures: MutableSet<String> = HashSet()
            val stackTraces = e.stackTrace
            for (stackTrace in stackTraces) {
                val className = stackTrace.className
                // The first feature whose class name prefix matches wins. A frame with no match
                // stays Unknown and is skipped.
                val feature = FeatureManager.getFeature(className)
                if (feature != FeatureManager.Feature.Unknown) {
                    // Stores a fixed string under the feature's key. `apply()` writes
                    // asynchronously, so the value may not be on disk when this method returns.
                    FacebookSdk.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", Context.MODE_PRIVATE)
                            .edit()
                            .putString(feature.toKey(), "12.0.1")
                            .apply()
                    observedFeatures.add(feature.toString())
                }
            }
            // A report is built only when auto-logging is on and at least one feature was found.
            // It holds the feature names as a JSON array.
            if (FacebookSdk.getAutoLogAppEventsEnabled() && !observedFeatures.isEmpty()) {
                val parameters = JSONArray(observedFeatures)
                InstrumentData.Builder.build(parameters).save()
            }
        }

        /**
         * Returns the network operator name of the device. Returns null if fails to get network
         * operator name.
         *
         * @return the network operator name
         */
        fun getNetworkOperatorName(): String? {
            // Any exception, including a failed cast, is logged and turns into a null result, as
            // does a null TelephonyManager.
            try {
                val tm = UAirship.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                return tm?.networkOperatorName
            } catch (e: Exception) {
                Logger.error(e, "Unable to get network operator name")
            }
            return null
        }


        /**
         * The setter name is "set" plus the attribute name, for example "Alpha" becomes
         * "setAlpha". The overload is chosen by the ordinal of the attribute type, so reordering
         * that enum changes which branch runs. Ordinals above 6 do nothing.
         */
        fun applyAnimatedValue(attribute: ConstraintAttribute, target: View, from: FloatArray) {
            val viewType: Class<out View> = target.javaClass
            val stringBuilder = StringBuilder()
            stringBuilder.append("set")
            stringBuilder.append(attribute.name)
            val methodName: String = stringBuilder.toString()

            try
            {
                when(attribute.type.ordinal){
                    0->{
                        val method = viewType.getMethod(methodName, Integer.TYPE)
                        method.invoke(target, from[0].toInt())
                    }
                    1-> {
                        // `Float::class.java` is the primitive float class, so this finds
                        // `setX(float)`, not a boxed overload.
                        val method = viewType.getMethod(methodName, Float::class.java)
                        method.invoke(target, from[0])
                    }
                    2->{
                        val method = viewType.getMethod(methodName, Integer.TYPE)
                        // The gamma of 1/2.2 applies to RGB only, not alpha. For example, 0.5
                        // gives 0.5^0.4545 ≈ 0.7297, times 255 is 186. A negative input yields
                        // NaN, which converts to 0, and inputs above 1 are clamped to 255.
                        val r = clamp(((255 * from[0].toDouble().pow(1 / 2.2).toFloat()).toInt()))
                        val g = clamp(((255 * from[1].toDouble().pow(1 / 2.2).toFloat()).toInt()))
                        val b = clamp(((255 * from[2].toDouble().pow(1 / 2.2).toFloat()).toInt()))
                        val alpha = clamp((255 * from[3]).toInt())
                        // Packs ARGB into one int. For example, alpha 255, r 186, g 0, b 0 gives
                        // 0xFFBA0000.
                        val color = (alpha shl 24) or (r shl 16) or (g shl 8) or b
                        method.invoke(target, color)
                    }
                    3->{
                        val method = viewType.getMethod(methodName, Drawable::class.java)
                        val r = clamp(((255 * from[0].toDouble().pow(1 / 2.2).toFloat()).toInt()))
                        val g = clamp(((255 * from[1].toDouble().pow(1 / 2.2).toFloat()).toInt()))
                        val b = clamp(((255 * from[2].toDouble().pow(1 / 2.2).toFloat()).toInt()))
                        val alpha = clamp((255 * from[3]).toInt())
                        val color = (alpha shl 24) or (r shl 16) or (g shl 8) or b
                        val holder = ColorDrawable()
                        holder.setColor(color)
                        method.invoke(target, holder)
                    }
                    4->{
                        // A RuntimeException is not among the caught types, so this propagates to
                        // the caller.
                        throw RuntimeException("unable to interpolate strings " + attribute.name)
                    }
                    5->{
                        val method = viewType.getMethod(methodName, Boolean::class.java)
                        // Strictly greater than 0.5, so exactly 0.5 maps to false.
                        method.invoke(target, if (from[0] > .5f) true else false)
                    }
                    6->{
                        val method = viewType.getMethod(methodName, Float::class.java)
                        method.invoke(target, from[0])
                    }
                }
            }
            catch (e: NoSuchMethodException) {
                // These three reflection failures are logged with the setter and view name and
                // then swallowed; any other exception propagates.
                Logger.error(e, "No method %s on View \"%s\"", methodName, Debug.getName(target))
            } catch (e: IllegalAccessException) {
                Logger.error(e, "Cannot access method %s on View \"%s\"", methodName, Debug.getName(target))
            } catch (e: InvocationTargetException) {
                Logger.error(e, "Method %s on View \"%s\" failed", methodName, Debug.getName(target))
            }
        }

        // Clamps the value to 0..255 without branching
        fun clamp(i: Int): Int {
            // `i shr 31` is -1 for a negative value, so the inverted mask zeroes negatives.
            // Subtracting 255 leaves a negative result only when the value is under 255. The
            // second mask then keeps it, and adding 255 restores it; otherwise it becomes 0+255.
            // Traces: -7 gives 0, 100 gives 100, 300 gives 255.
            val shifted = (i and (i shr 31).inv()) - 255
            return (shifted and (shifted shr 31)) + 255
        }
    }
}
