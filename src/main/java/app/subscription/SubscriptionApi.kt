package app.subscription

import c40.x_2
import fr.m6.m6replay.feature.premium.data.subscription.model.Accesses
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import g10.t_2
import g40.e_2
import g40.f_2
import g40.o_2
import g40.s_2

interface SubscriptionApi {

    /**
     * Each {placeholder} in the path is filled by the parameter annotated with the same name. The
     * receipt is sent as the "receipt" field.
     */
    @e_2
    @o_2("customers/{customer}/platforms/{platform}/users/{uid}/stores/{storeCode}/check")
    @g7.a_2
    fun checkReceipt(
            @s_2("customer") customer: String,
            @s_2("platform") platform: String,
            @s_2("uid") uid: String,
            @s_2("storeCode") storeCode: String,
            @g40.c_2("receipt") receipt: String
    ): t_2<x_2<Subscription>>

    /**
     * Takes the product, locale and offer variant along with the receipt, and returns a list of
     * subscriptions. offerVariantId may be null.
     */
    @e_2
    @o_2("customers/{customer}/platforms/{platform}/users/{uid}/stores/{storeCode}/prepareAndCheck")
    @g7.a_2
    fun prepareAndCheckReceipt(
            @s_2("customer") customer: String,
            @s_2("platform") platform: String,
            @s_2("uid") uid: String,
            @s_2("storeCode") storeCode: String,
            @g40.c_2("receipt") receipt: String,
            @g40.c_2("product_id") productId: String,
            @g40.c_2("locale") locale: String,
            @g40.c_2("offer_variant_id") offerVariantId: String?
    ): t_2<x_2<List<Subscription>>>

    /**
     * Same arguments and result type as prepareAndCheckReceipt, on the restore path.
     */
    @e_2
    @o_2("customers/{customer}/platforms/{platform}/users/{uid}/stores/{storeCode}/restore")
    @g7.a_2
    fun restorePurchases(
            @s_2("customer") customer: String,
            @s_2("platform") platform: String,
            @s_2("uid") uid: String,
            @s_2("storeCode") storeCode: String,
            @g40.c_2("receipt") receipt: String,
            @g40.c_2("product_id") productId: String,
            @g40.c_2("locale") locale: String,
            @g40.c_2("offer_variant_id") offerVariantId: String?
    ): t_2<x_2<List<Subscription>>>

    /**
     * Read-only lookups need only customer, platform and uid, and no receipt.
     */
    @f_2("customers/{customer}/platforms/{platform}/users/{uid}/access")
    @g7.a_2
    fun getAccesses(
            @s_2("customer") customer: String,
            @s_2("platform") platform: String,
            @s_2("uid") uid: String
    ): t_2<x_2<Accesses>>

    @f_2("customers/{customer}/platforms/{platform}/users/{uid}/subscriptions")
    @g7.a_2
    fun getUserSubscriptions(
            @s_2("customer") customer: String,
            @s_2("platform") platform: String,
            @s_2("uid") uid: String
    ): t_2<x_2<UserSubscriptions>>
}
