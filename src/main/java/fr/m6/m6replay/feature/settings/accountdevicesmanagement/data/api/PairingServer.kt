package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api

import af.b_2
import app.model.box.Box
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import e20.d_2
import fr.m6.m6replay.feature.pairing.adapter.BoxJsonAdapter
import g10.a_2
import g10.t_2
import m30.y_2
import app.policy.DeviceInfo
import box.api.BoxApi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import app.api.UsersApiService
import java.util.Date

@d_2
class PairingServer(
    httpClient: y_2,
    config: ConfigStore,
    appManager: DeviceInfo
) : UsersApiService<BoxApi>(BoxApi::class.java, httpClient, config) {

    /**
     * Read once at construction and sent with every request.
     */
    private val platformCode = appManager.platform.code
    /**
     * The Date adapter and BoxJsonAdapter let responses containing dates and Box objects parse.
     */
    private val moshi = Moshi.Builder()
        .add(Date::class.java, b_2())
        .add(BoxJsonAdapter())
        .build()

    /**
     * Despite its name, this returns converter factories, so the Moshi instance above decodes
     * every response.
     */
    override fun getInterceptors(): List<Converter.Factory> =
        listOf(MoshiConverterFactory.create(moshi))

    fun getBoxes(uid: String): t_2<List<Box>> {
        return api.getBoxList(platformCode, uid)
    }

    fun pairDevice(uid: String, pairToken: String): t_2<Box> {
        return api.pairBox(platformCode, uid, pairToken).u { response -> response }
    }

    fun unlinkBox(uid: String, boxType: String, boxId: String): a_2 {
        return api.unlinkBox(platformCode, uid, boxType, boxId)
    }
}
