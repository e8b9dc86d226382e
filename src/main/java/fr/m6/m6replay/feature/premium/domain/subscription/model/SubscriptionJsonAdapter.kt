/*
 * Converts Subscription values to and from JSON with Moshi, pairing each of the six keys with an
 * adapter fetched from the Moshi instance at construction. The current contract and the contract
 * list go through the adapter Moshi resolves for SubscriptionContract, so that adapter's
 * required-field rules apply to every nested contract. fromJson collects fields in any order and
 * skips unknown keys. It validates required fields only after the object closes. toJson writes the
 * six keys in a fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

class SubscriptionJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<Subscription>() {
  /**
   * Each name's position is the index selectName returns and must match the cases in fromJson:
   * offer is 0 and freeTrial is 5.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("offer",
      "currentContract", "contracts", "dueDate", "subscriptionMethod", "freeTrial")

  private val offerAdapter: com.squareup.moshi.JsonAdapter<SubscribableOffer> =
      moshi.adapter(SubscribableOffer::class.java, emptySet(),
      "offer")

  private val currentContractAdapter: com.squareup.moshi.JsonAdapter<SubscriptionContract> = moshi.adapter(SubscriptionContract::class.java,
      emptySet(), "currentContract")

  /**
   * Built from a parameterised List<SubscriptionContract> type, so Moshi supplies a list adapter
   * that reads each element with the contract adapter. An empty array is accepted; only null or a
   * missing key is rejected.
   */
  private val contractsAdapter: com.squareup.moshi.JsonAdapter<List<SubscriptionContract>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
      SubscriptionContract::class.java),
      emptySet(), "contracts")

  /**
   * Boxed Long, so dueDate may be a JSON null or absent.
   */
  private val dueDateAdapter: com.squareup.moshi.JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(),
      "dueDate")

  private val subscriptionMethodAdapter: com.squareup.moshi.JsonAdapter<Subscription.SubscriptionMethod> = moshi.adapter(Subscription.SubscriptionMethod::class.java,
      emptySet(), "subscriptionMethod")

  /**
   * freeTrial is optional, and whatever this adapter returns, including null, is stored.
   */
  private val freeTrialAdapter: com.squareup.moshi.JsonAdapter<Subscription.FreeTrial?> =
      moshi.adapter(Subscription.FreeTrial::class.java, emptySet(),
      "freeTrial")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Subscription").append(')') }

  /**
   * Fields start as null, so a required field still null after the loop means its key never
   * appeared. A repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: com.squareup.moshi.JsonReader): Subscription {
    var offer: SubscribableOffer? = null
    var currentContract: SubscriptionContract? = null
    var contracts: List<SubscriptionContract>? = null
    var dueDate: Long? = null
    var subscriptionMethod: Subscription.SubscriptionMethod? = null
    var freeTrial: Subscription.FreeTrial? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for offer, currentContract, contracts or subscriptionMethod is rejected as
        // soon as it is read, with an error naming the field.
        0 -> offer = offerAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("offer", "offer", reader)
        1 -> currentContract = currentContractAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("currentContract", "currentContract",
                reader)
        2 -> contracts = contractsAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("contracts", "contracts", reader)
        // dueDate and freeTrial may remain null, both for a JSON null and for an absent key.
        3 -> dueDate = dueDateAdapter.fromJson(reader)
        4 -> subscriptionMethod = subscriptionMethodAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("subscriptionMethod",
                "subscriptionMethod", reader)
        5 -> freeTrial = freeTrialAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their complete values are skipped, so extra fields in the payload do
          // not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys fail here. For example, an object with offer, contracts and
    // subscriptionMethod but no currentContract raises a missing-property error for
    // currentContract.
    return Subscription(
        offer = offer ?: throw com.squareup.moshi.internal.Util.missingProperty("offer", "offer", reader),
        currentContract = currentContract ?: throw com.squareup.moshi.internal.Util.missingProperty("currentContract", "currentContract", reader),
        contracts = contracts ?: throw com.squareup.moshi.internal.Util.missingProperty("contracts", "contracts", reader),
        dueDate = dueDate,
        subscriptionMethod = subscriptionMethod ?: throw com.squareup.moshi.internal.Util.missingProperty("subscriptionMethod", "subscriptionMethod", reader),
        freeTrial = freeTrial
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Subscription?) {
    if (value_ == null) {
      // Null is not handled here; a nullable value has to go through nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Written in options order. A null dueDate produces a null value, which Moshi's writer drops
    // unless it serializes nulls.
    writer.beginObject()
    writer.name("offer")
    offerAdapter.toJson(writer, value_.offer)
    writer.name("currentContract")
    currentContractAdapter.toJson(writer, value_.currentContract)
    writer.name("contracts")
    contractsAdapter.toJson(writer, value_.contracts)
    writer.name("dueDate")
    dueDateAdapter.toJson(writer, value_.dueDate)
    writer.name("subscriptionMethod")
    subscriptionMethodAdapter.toJson(writer, value_.subscriptionMethod)
    writer.name("freeTrial")
    freeTrialAdapter.toJson(writer, value_.freeTrial)
    writer.endObject()
  }
}
