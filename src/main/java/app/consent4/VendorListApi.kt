package app.consent4

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorListLocalization
import g10.t_2
import g40.f_2

interface VendorListApi {
    @f_2("vendor-list")
    fun fetchVendorList(): t_2<GlobalVendorList>

    @f_2("vendor-list/purposes-translation")
    fun fetchPurposesTranslation(@g40.t_2("language") language: String): t_2<GlobalVendorListLocalization>
}
