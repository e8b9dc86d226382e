/*
 * Converts between a JSON object with snake_case keys and a SubscriptionContract, reading and
 * writing the twelve keys listed in options through delegate adapters that Moshi supplies once, at
 * construction. Reading streams the object and fills one local variable per key. Only after the
 * closing brace has been consumed does it check the required values and build the contract.
 * Writing emits the same keys in the same order through the same delegates used for reading. The
 * date fields use adapters looked up with the DateInSeconds qualifier.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds
import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Variant
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.PaymentMethod
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.ReplacedBy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The delegates are resolved in the constructor, so a Moshi instance with no adapter for a nested
 * type, or for Long with the DateInSeconds qualifier, fails when this adapter is built rather than
 * on the first parse. The third argument names the property in that lookup error. One boolean
 * delegate serves both recurring and active, and one string delegate serves all three identifiers.
 */
class SubscriptionContractJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionContract>() {

    /**
     * Filtro JSONs
     */
    private val options: Options = Options.of(
        "contract_id",
        "store_code",
        "variant_id",
        "start_date",
        "end_date",
        "due_date",
        "next_billing_date",
        "recurring",
        "payment_method",
        "active",
        "variant",
        "replaced_by",
    )

    /**
     * Adaptador de cadenas de texto.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contractId"
    )

    /**
     * Adaptador de números como enteros.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        setOf(DateInSeconds()),
        "startDate"
    )

    /**
     * Adaptador nulable de números como enteros.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        setOf(DateInSeconds()),
        "endDate"
    )

    /**
     * Adaptador de valores booleanos.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isRecurring"
    )

    /**
     * Adaptador de métodos de pago.
     */
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod?> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    /**
     * Adaptador de variantes de ofertas.
     */
    private val variantAdapter: JsonAdapter<Variant?> =
        moshi.adapter(Variant::class.java, emptySet(), "variant")

    /**
     * Adaptador nulable de referencia a un nuevo contrato.
     */
    private val replacedByAdapter: JsonAdapter<ReplacedBy?> =
        moshi.adapter(ReplacedBy::class.java, emptySet(), "replacedBy")

    /**
     * The reader must be positioned at the start of an object, or beginObject throws. Keys may
     * arrive in any order. A key repeated in the input keeps only its last value, because each
     * branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): SubscriptionContract {
        reader.beginObject()
        var contractId: String? = null
        var storeCode: String? = null
        var variantId: String? = null
        var startDate: Long? = null
        var endDate: Long? = null
        var dueDate: Long? = null
        var nextBillingDate: Long? = null
        var isRecurring: Boolean? = null
        var paymentMethod: PaymentMethod? = null
        var isActive: Boolean? = null
        var variant: Variant? = null
        var replacedBy: ReplacedBy? = null

        while (reader.hasNext()) {
            // selectName returns the position of the key in options, so the branch numbers must
            // follow that list. Inserting a key in the middle of options without renumbering the
            // branches would send values to the wrong fields.
            when (reader.selectName(options)) {
                // A JSON null for a required key is rejected at once through unexpectedNull, which
                // reports both the Kotlin property and the JSON key at the reader's path. An
                // absent key is caught later, after the loop.
                0 -> {
                    contractId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "contractId",
                            "contract_id",
                            reader
                        )
                }

                1 -> {
                    storeCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "storeCode",
                            "store_code",
                            reader
                        )
                }

                2 -> {
                    variantId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "variantId",
                            "variant_id",
                            reader
                        )
                }

                3 -> {
                    startDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDate",
                        "start_date",
                        reader
                    )
                }

                // For the three optional dates, a JSON null and an absent key both leave null in
                // the result.
                4 -> {
                    // Nullable
                    endDate = nullableLongAdapter.fromJson(reader)
                }

                5 -> {
                    // Nullable
                    dueDate = nullableLongAdapter.fromJson(reader)
                }

                6 -> {
                    // Nullable
                    nextBillingDate = nullableLongAdapter.fromJson(reader)
                }

                7 -> {
                    isRecurring = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isRecurring",
                            "recurring",
                            reader
                        )
                }

                // The value is read as PaymentMethod as a whole, so which subtype comes out is
                // decided by the adapter Moshi returns for that type, not here.
                8 -> {
                    // Nullable
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                }

                9 -> {
                    isActive = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isActive",
                            "active",
                            reader
                        )
                }

                10 -> {
                    // Nullable
                    variant = variantAdapter.fromJson(reader)
                }

                11 -> {
                    // Nullable
                    replacedBy = replacedByAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing-property check, so the reader has moved
        // past this object even when construction below throws.
        reader.endObject()

        // A required value that is still null here never appeared in the input, and
        // missingProperty reports it. Example: an object with every key except active gets through
        // the loop, then throws on isActive with the key active. Arguments are evaluated in order,
        // so only the first missing key is reported.
        return SubscriptionContract(
            contractId = contractId
                ?: throw Util.missingProperty(
                    "contractId",
                    "contract_id",
                    reader
                ),
            storeCode = storeCode
                ?: throw Util.missingProperty(
                    "storeCode",
                    "store_code",
                    reader
                ),
            variantId = variantId
                ?: throw Util.missingProperty(
                    "variantId",
                    "variant_id",
                    reader
                ),
            startDate = startDate
                ?: throw Util.missingProperty(
                    "startDate",
                    "start_date",
                    reader
                ),
            endDate = endDate,
            dueDate = dueDate,
            nextBillingDate = nextBillingDate,
            isRecurring = isRecurring
                ?: throw Util.missingProperty(
                    "isRecurring",
                    "recurring",
                    reader
                ),
            paymentMethod = paymentMethod,
            isActive = isActive
                ?: throw Util.missingProperty(
                    "isActive",
                    "active",
                    reader
                ),
            variant = variant,
            replacedBy = replacedBy,
        )
    }

    /**
     * Writes all twelve keys in the order of options. Optional fields are handed to their
     * delegates even when null, and whether such a key then appears depends on the writer's
     * serializeNulls setting. A null contract throws; wrapping the adapter with nullSafe makes it
     * write null instead.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionContract?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("contract_id")
        stringAdapter.toJson(writer, value.contractId)

        writer.name("store_code")
        stringAdapter.toJson(writer, value.storeCode)

        writer.name("variant_id")
        stringAdapter.toJson(writer, value.variantId)

        writer.name("start_date")
        longAdapter.toJson(writer, value.startDate)

        writer.name("end_date")
        nullableLongAdapter.toJson(writer, value.endDate)

        writer.name("due_date")
        nullableLongAdapter.toJson(writer, value.dueDate)

        writer.name("next_billing_date")
        nullableLongAdapter.toJson(writer, value.nextBillingDate)

        writer.name("recurring")
        booleanAdapter.toJson(writer, value.isRecurring)

        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)

        writer.name("active")
        booleanAdapter.toJson(writer, value.isActive)

        writer.name("variant")
        variantAdapter.toJson(writer, value.variant)

        writer.name("replaced_by")
        replacedByAdapter.toJson(writer, value.replacedBy)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, so logs and debugger views show which model
     * this adapter handles.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract)"
    }
}
