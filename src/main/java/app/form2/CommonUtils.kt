/*
 * Collects helpers for packing Parcelable lists into bytes, registering back-press callbacks,
 * canonicalizing host strings, setting ImageView images, and small numeric tasks. Host handling
 * runs through toCanonicalHost, which sends input containing a colon to parseIpv6Address and
 * formats 16-byte results with inet6AsIp; other hosts go through IDN conversion and a character
 * filter. The ImageView helpers that hide a view set visibility first and then delegate to
 * setImageWithDescription. Apart from marshallList, the code lives in the companion object, and
 * the only shared state is the mutable STEPS table.
 */
package app.form2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import app.bellavio.animation.MultiActionClickListener
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import okhttp3.internal.parseHexDigit
import okio.Buffer

/**
 * Helpers of the form and card views, gathered in one class.
 */
class CommonUtils {

    /**
     * Each element is cast to Parcelable, so a null or non-Parcelable element throws before a
     * Parcel is obtained. The list goes into a Bundle under key "c", the Bundle is written to a
     * pooled Parcel, and marshall() returns the raw bytes. An empty list still yields a Bundle
     * holding an empty list.
     */
    fun marshallList(list: List<*>): ByteArray {
        val uriList = ArrayList(list.map { it as android.os.Parcelable })
        val bundle = Bundle()
        bundle.putParcelableArrayList("c", uriList)
        val m = Parcel.obtain()
        m.writeBundle(bundle)
        val array = m.marshall()
        m.recycle()
        return array
    }

    companion object {

        @JvmField
        var STEPS = doubleArrayOf(
            0.0,
            0.01,
            0.02,
            0.04,
            0.05,
            0.06,
            0.07,
            0.08,
            0.1,
            0.11,
            0.12,
            0.14,
            0.15,
            0.16,
            0.17,
            0.18,
            0.2,
            0.21,
            0.22,
            0.24,
            0.25,
            0.27,
            0.28,
            0.3,
            0.32,
            0.34,
            0.36,
            0.38,
            0.4,
            0.42,
            0.44,
            0.46,
            0.48,
            0.5,
            0.53,
            0.56,
            0.59,
            0.62,
            0.65,
            0.68,
            0.71,
            0.74,
            0.77,
            0.8,
            0.83,
            0.86,
            0.89,
            0.92,
            0.95,
            0.98,
            1.0,
            1.06,
            1.12,
            1.18,
            1.24,
            1.3,
            1.36,
            1.42,
            1.48,
            1.54,
            1.6,
            1.66,
            1.72,
            1.78,
            1.84,
            1.9,
            1.96,
            2.0,
            2.12,
            2.25,
            2.37,
            2.5,
            2.62,
            2.75,
            2.87,
            3.0,
            3.2,
            3.4,
            3.6,
            3.8,
            4.0,
            4.3,
            4.7,
            4.9,
            5.0,
            5.5,
            6.0,
            6.5,
            6.8,
            7.0,
            7.3,
            7.5,
            7.8,
            8.0,
            8.4,
            8.7,
            9.0,
            9.4,
            9.6,
            9.8,
            10.0
        )


        /**
         * The callback starts enabled and passes itself to onBackPressed on each back press, so
         * the function can disable or remove it. The cast is unchecked, so onBackPressed must
         * accept an OnBackPressedCallback. The callback is returned so callers can keep it.
         */
        @JvmStatic
        fun addCallback(
            dispatcher: OnBackPressedDispatcher,
            lifecycleOwner: LifecycleOwner?,
            onBackPressed: Function1<*, *>
        ): OnBackPressedCallback {
            val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    @Suppress("UNCHECKED_CAST")
                    (onBackPressed as Function1<OnBackPressedCallback, Any?>).invoke(this)
                }
            }
            if (lifecycleOwner != null) {
                // With an owner, the dispatcher ties the callback to that lifecycle: it is active
                // only while the owner is started and is removed when the owner is destroyed.
                dispatcher.addCallback(lifecycleOwner, callback)
            } else {
                // The dispatcher adds a cancellable that lets the callback's remove() detach it.
                dispatcher.addCallback(callback)
            }
            return callback

        }

        /**
         * Parses input from pos up to, but not including, limit, and returns null for anything
         * malformed. Each group fills two bytes while b counts the filled bytes. A "::" reserves
         * one zero group and records its end in compress, and the bytes after it are later shifted
         * to the end of the array. Example "1::2": 0x0001 goes to bytes 0-1, "::" sets b and
         * compress to 4, and 0x0002 is written at bytes 4-5 and then moved to 14-15.
         */
        @JvmStatic
        fun parseIpv6Address(input: String, pos: Int, limit: Int): InetAddress? {
            var include = pos
            val address = ByteArray(16)
            var b = 0 /* Byte index. */
            var compress = -1 /* Position in byte array where 0000 is inserted, or -1 if no compression has occurred yet. */
            var groupOffset = -1 /* Start of the set of hex digits we're currently processing. */

            val c = input
            while (true) {
                if (include < limit) {
                    // Input still left when all 16 bytes are filled means there are too many
                    // groups.
                    if (b == address.size) {
                        return null
                    }

                    // A "::" marks the compressed run of zero groups.
                    if (include + 2 <= limit && c.startsWith("::", include)) {
                        if (compress != -1) {
                            return null // Multiple ":".
                        }
                        include += 2
                        // Skipping two bytes leaves one zero group for the "::" itself, and the
                        // array starts zeroed, so nothing needs writing.
                        b += 2
                        compress = b
                        // A trailing "::" ends the input; otherwise the next group is read
                        // directly, without a colon before it.
                        if (include == limit) break
                    } else if (b != 0) {
                        // Colon is required as delimiter between consecutive groups if not specified above.
                        if (c.startsWith(":", include)) {
                            include++
                        } else if (c.startsWith(".", include)) {
                            // the last 4 bytes of this address should be an IPv4 address
                            val ipv4Start = b - 2
                            var ipv4End = ipv4Start
                            var successful = false
                            // Re-read the last group as the first IPv4 octet.
                            include = groupOffset
                            while (true) {
                                if (include < limit) {
                                    // Reaching byte 16 with input left over ends the loop without
                                    // success.
                                    if (ipv4End != 16) {
                                        if (ipv4End != ipv4Start) {
                                            if (c[include] != '.') {
                                                break
                                            }
                                            include++
                                        }
                                        var value = 0
                                        val segmentStart = include
                                        var rejected = false

                                        while (include < limit) {
                                            val c2 = c[include]
                                            if (c2 in '0'..'9') {
                                                // A zero followed by more digits, such as "01",
                                                // rejects the octet.
                                                if (value == 0 && segmentStart != include) {
                                                    /* Reject unnecessary leading '0' characters. */
                                                    rejected = true
                                                    break
                                                }
                                                value = value * 10 + (c2 - '0')
                                                if (value > 255) { /* Value out of range. */
                                                    rejected = true
                                                    break
                                                }
                                            } else {
                                                break
                                            }
                                            include++
                                        }
                                        // A rejected octet or an empty one, as in "1..2", fails
                                        // the whole address.
                                        if (rejected || include - segmentStart == 0) { /* No digits. */
                                            break
                                        }
                                        address[ipv4End++] = value.toByte()
                                        continue
                                    }
                                } else {
                                    // Success needs all input consumed and exactly four octets, so
                                    // "1.2.3" and "1.2.3.4.5" both return null.
                                    if (ipv4End == ipv4Start + 4) {
                                        successful = true
                                    }
                                }
                                break
                            }
                            if (!successful) {
                                return null
                            }
                            // b was left at ipv4Start + 2, so adding two covers all four IPv4
                            // bytes; the IPv4 part must end the address.
                            b += 2 // We successfully consumed a 4-byte IPv4 address.
                            break
                        } else {
                            return null // Colon is required.
                        }
                    }
                    /* Read a group of hex digits. */
                    var groupValue = 0
                    // Remembering where the group started lets a following '.' rewind and reread
                    // it as decimal.
                    groupOffset = include

                    while (include < limit) {
                        val hexDigit = c[include].parseHexDigit()
                        if (hexDigit == -1) break
                        groupValue = (groupValue shl 4) + hexDigit
                        include++
                    }
                    val groupLength = include - groupOffset
                    // At most four hex digits fit in 16 bits, so this check also keeps groupValue
                    // within two bytes; "12345" returns null.
                    if (groupLength == 0 || groupLength > 4) {
                        return null // Group is the wrong size.
                    }

                    /* We've successfully read a group of digits. */
                    address[b++] = (groupValue.ushr(8) and 0xff).toByte()
                    address[b++] = (groupValue and 0xff).toByte()
                } else {
                    break
                }
            }

            // Fewer than 16 bytes is only valid when "::" supplies the missing zeros.
            if (b != address.size) {
                if (compress == -1) {
                    return null // Address didn't have compression or enough groups.
                }

                /* Shift the end block to its new location. */
                System.arraycopy(
                    address, compress, address, address.size - (b - compress),
                    b - compress
                )
                // Zeros the gap between compress and the moved tail; for "1::2" this clears bytes
                // 4 to 13.
                Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
            }

            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun ImageView.setImageWithDescription(image: Drawable?, contentDescription: String?) {
            setImageDrawable(image)
            this.contentDescription = contentDescription
        }

        /**
         * GONE takes the view out of layout when there is no image, whereas INVISIBLE in
         * setImageOrInvisible keeps its space.
         */
        @JvmStatic
        fun ImageView.setImageOrHide(image: Drawable?, contentDescription: String?) {
            visibility = if(image == null) View.GONE else View.VISIBLE
            setImageWithDescription(image, contentDescription)
        }

        @JvmStatic
        fun ImageView.setImageOrInvisible(image: Drawable?, contentDescription: String?) {
            visibility = if(image == null) View.INVISIBLE else View.VISIBLE
            setImageWithDescription(image, contentDescription)
        }


        /**
         * IPv6 input, optionally in square brackets, comes back in compressed form or, if
         * IPv4-mapped, as dotted IPv4. Other input is converted with IDN.toASCII and lowercased.
         * Returns null when parsing fails, the result is empty, or it holds a forbidden character.
         */
        @JvmStatic
        fun String.toCanonicalHost(): String? {
            // If the input contains a :, it's an IPv6 address.
            if (this.contains(":")) {
                // If the input is encased in square braces "[...]", drop 'em.
                val inetAddress =
                    (if (startsWith("[") && endsWith("]"))
                        parseIpv6Address(this, 1, this.length - 1)
                    else
                        parseIpv6Address(this, 0, this.length))
                        ?: return null
                val address = inetAddress.address
                if (address.size == 16) return inet6AsIp(address)
                if (address.size == 4) return inetAddress.hostAddress // An IPv4-mapped IPv6 address.
                throw AssertionError("Invalid IPv6 address: '$this'")
            }
            try {
                // Locale.US keeps the lowercasing independent of the device locale, whose rules,
                // such as Turkish ones, could map 'I' differently.
                val result = IDN.toASCII(this).lowercase(Locale.US)
                if (result.isEmpty()) return null

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                if (result.any {
                        // Rejects control characters up to 0x1f, DEL and anything above it, plus
                        // the space and the listed URL delimiters.
                        it <= '\u001f' ||
                                it >= '\u007f' ||
                                " #%/:?@[\\]".indexOf(it) != -1
                    }) {
                    return null
                }

                return result
            } catch (e: IllegalArgumentException) {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // that is reported as null like other bad input.
                return null
            }
        }

        /** Formats a 16-byte address as IPv6 text, writing the longest run of zero groups as "::". */
        private fun inet6AsIp(address: ByteArray): String {
            /*
             * Go through the address looking for the longest run of 0s. Each group is 2-bytes.
             * A run must be longer than one group.
             * If there are multiple equal runs, the first one is used.
             */
            var longestRunOffset = -1
            var longestRunLength = 0
            run {
                var i = 0
                while (i < address.size) {
                    var currentRunOffset = i
                    while (i < 16 &&
                        address[i].toInt() == 0 &&
                        address[i + 1].toInt() == 0
                    ) {
                        i += 2
                    }
                    val currentRunLength = i - currentRunOffset
                    // The strict comparison keeps the first of equal runs: for
                    // 2001:db8:0:0:1:0:0:1, both runs are four bytes, the one at offset 4 wins,
                    // and the output is "2001:db8::1:0:0:1".
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = currentRunOffset
                        longestRunLength = currentRunLength
                    }
                    i += 2
                }
            }

            /* Emit each 2-byte group in hex, separated by ':'. The longest run of zeroes is "::". */
            val result = Buffer()
            var i2 = 0
            while (i2 < address.size) {
                // Only one ':' is written here; the ':' that the next group writes before itself
                // completes the pair, so a run at offset 0 gives "::1".
                if (i2 == longestRunOffset) {
                    result.writeByte(':'.code)
                    i2 += longestRunLength
                    // A run that reaches the end has no following group, so the second ':' is
                    // added here; an all-zero address gives "::".
                    if (i2 == 16) {
                        result.writeByte(':'.code)
                    }
                } else {
                    if (i2 > 0) {
                        result.writeByte(':'.code)
                    }
                    val group = ((address[i2].toInt() and 0xff) shl 8 or
                            (address[i2 + 1].toInt() and 0xff)).toLong()
                    // Writes the group in hex without leading zeros, so 0x0db8 becomes "db8" and 0
                    // becomes "0".
                    result.writeHexadecimalUnsignedLong(group)
                    i2 += 2
                }
            }
            return result.readUtf8()
        }

        /**
         * Limits value to -limit..limit, so clamp(5f, 2f) is 2f and clamp(-5f, 2f) is -2f; with a
         * negative limit, every result equals limit.
         */
        @JvmStatic
        fun clamp(value: Float, limit: Float): Float {
            return min(limit, max(-limit, value))
        }

        /**
         * The remainder keeps the sign of x, so only a negative remainder is shifted by y:
         * floorMod(-7, 3) gives -1 + 3 = 2, while floorMod(7, -3) returns 1. A y of 0 throws
         * ArithmeticException.
         */
        @JvmStatic
        fun floorMod(x: Long, y: Long): Long {
            val r = x % y
            return if ((r < 0L)) r + y else r
        }

        /**
         * A null callback returns null rather than a listener.
         */
        @JvmStatic
        fun toClickListener(callback: (()->Unit)?): View.OnClickListener? {
            return callback?.let { MultiActionClickListener(it, 13) }
        }
    }
}
