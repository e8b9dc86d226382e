/*
 * Converts SubscriptionContract to and from a JSON object for Moshi. The constructor asks the
 * Moshi instance for one delegate adapter per property type, and both directions route each
 * property through those delegates. fromJson scans keys in any order into nullable locals and
 * checks the required ones only after the object ends. toJson passes all twelve properties to
 * their delegates in one fixed order.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds

class SubscriptionContractJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionContract>() {

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("contract_id", "store_code", "variant_id",
                    "start_date", "end_date", "due_date", "next_billing_date", "recurring",
                    "payment_method", "active", "variant", "replaced_by")

    /**
     * A single String adapter serves contractId, storeCode and variantId. The empty qualifier set
     * selects the plain String adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "contractId")

    // Qualifier annotations are read back from these fields by name
    @field:DateInSeconds
    private val longAtDateInSecondsAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, Types.getFieldJsonQualifierAnnotations(javaClass, "longAtDateInSecondsAdapter"), "startDate")

    /**
     * This uses the same qualifier lookup as the field above but with the boxed Long class, so the
     * delegate can yield null for the end, due and next billing dates.
     */
    @field:DateInSeconds
    private val nullableLongAtDateInSecondsAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.java, Types.getFieldJsonQualifierAnnotations(javaClass, "nullableLongAtDateInSecondsAdapter"), "endDate")

    /**
     * A single Boolean adapter is shared by isRecurring and isActive.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRecurring")
    /**
     * Whatever Moshi has registered for the sealed PaymentMethod type handles this property; that
     * lookup happens once, when the adapter is built.
     */
    private val nullablePaymentMethodAdapter: JsonAdapter<SubscriptionContract.PaymentMethod?> =
            moshi.adapter(SubscriptionContract.PaymentMethod::class.java, emptySet(), "paymentMethod")
    private val nullableVariantAdapter: JsonAdapter<Offer.Variant?> =
            moshi.adapter(Offer.Variant::class.java, emptySet(), "variant")
    private val nullableReplacedByAdapter: JsonAdapter<SubscriptionContract.ReplacedBy?> =
            moshi.adapter(SubscriptionContract.ReplacedBy::class.java, emptySet(), "replacedBy")

    /**
     * Every property starts as null so that a missing key can be told apart from a present one. If
     * a key appears twice, the later value overwrites the earlier.
     */
    override fun fromJson(reader: JsonReader): SubscriptionContract {
        var contractId: String? = null
        var storeCode: String? = null
        var variantId: String? = null
        var startDate: Long? = null
        var endDate: Long? = null
        var dueDate: Long? = null
        var nextBillingDate: Long? = null
        var isRecurring: Boolean? = null
        var paymentMethod: SubscriptionContract.PaymentMethod? = null
        var isActive: Boolean? = null
        var variant: Offer.Variant? = null
        var replacedBy: SubscriptionContract.ReplacedBy? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not in the
            // list.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails at once through
                    // unexpectedNull. A key that is absent altogether fails only after the object
                    // ends, through missingProperty.
                    contractId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contractId", "contract_id", reader)
                    continue
                }
                1 -> {
                    storeCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("storeCode", "store_code", reader)
                    continue
                }
                2 -> {
                    variantId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("variantId", "variant_id", reader)
                    continue
                }
                3 -> {
                    startDate = longAtDateInSecondsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("startDate", "start_date", reader)
                    continue
                }
                4 -> {
                    // For the optional dates, a JSON null and an absent key both leave the value
                    // null.
                    endDate = nullableLongAtDateInSecondsAdapter.fromJson(reader)
                    continue
                }
                5 -> {
                    dueDate = nullableLongAtDateInSecondsAdapter.fromJson(reader)
                    continue
                }
                6 -> {
                    nextBillingDate = nullableLongAtDateInSecondsAdapter.fromJson(reader)
                    continue
                }
                7 -> {
                    isRecurring = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isRecurring", "recurring", reader)
                    continue
                }
                8 -> {
                    // A JSON null here, or no payment_method key, leaves paymentMethod null.
                    paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
                    continue
                }
                9 -> {
                    isActive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActive", "active", reader)
                    continue
                }
                10 -> {
                    variant = nullableVariantAdapter.fromJson(reader)
                    continue
                }
                11 -> {
                    replacedBy = nullableReplacedByAdapter.fromJson(reader)
                    continue
                }
                -1 -> {
                    // The unknown key and its whole value, even a nested object or array, are
                    // skipped, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()

        // Required values are checked here. For example, an object with contract_id, store_code,
        // variant_id, start_date and recurring but no active key throws missingProperty for
        // isActive, while all the optional fields may be absent.
        return SubscriptionContract(
                contractId = contractId ?: throw Util.missingProperty("contractId", "contract_id", reader),
                storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
                variantId = variantId ?: throw Util.missingProperty("variantId", "variant_id", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
                endDate = endDate,
                dueDate = dueDate,
                nextBillingDate = nextBillingDate,
                isRecurring = isRecurring ?: throw Util.missingProperty("isRecurring", "recurring", reader),
                paymentMethod = paymentMethod,
                isActive = isActive ?: throw Util.missingProperty("isActive", "active", reader),
                variant = variant,
                replacedBy = replacedBy
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionContract?) {
        // A null value is refused; callers that want a JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, and each value passes through the same
        // delegate used for reading, so the written output can be read back by fromJson.
        writer.beginObject()
        writer.name("contract_id")
        stringAdapter.toJson(writer, value_.contractId)
        writer.name("store_code")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("variant_id")
        stringAdapter.toJson(writer, value_.variantId)
        writer.name("start_date")
        longAtDateInSecondsAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        // Null dates are handed to the nullable delegate. Whether the key then appears with a null
        // value depends on the writer's serializeNulls setting.
        nullableLongAtDateInSecondsAdapter.toJson(writer, value_.endDate)
        writer.name("due_date")
        nullableLongAtDateInSecondsAdapter.toJson(writer, value_.dueDate)
        writer.name("next_billing_date")
        nullableLongAtDateInSecondsAdapter.toJson(writer, value_.nextBillingDate)
        writer.name("recurring")
        booleanAdapter.toJson(writer, value_.isRecurring)
        writer.name("payment_method")
        // Like the dates, a null paymentMethod, variant or replacedBy is passed on as null instead
        // of being left out by this adapter.
        nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("variant")
        nullableVariantAdapter.toJson(writer, value_.variant)
        writer.name("replaced_by")
        nullableReplacedByAdapter.toJson(writer, value_.replacedBy)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionContract)"
}
