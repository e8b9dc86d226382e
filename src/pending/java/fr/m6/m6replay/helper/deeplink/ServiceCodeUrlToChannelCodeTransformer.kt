/*
 * Deep-link parameter transformer that replaces a service code URL with that service's channel
 * code, but only for the keys given at construction. Any other key, unknown service or missing
 * channel code leaves the value unchanged.
 */
package fr.m6.m6replay.helper.deeplink

import fr.m6.m6replay.model.Service

class ServiceCodeUrlToChannelCodeTransformer(vararg val parametersToProcess: String) : DeepLinkMatcher.ParamTransformer {
    override fun transform(key: String, value: String): String {
        if (parametersToProcess.contains(key)) {
            val service = Service.fromCodeUrl(value)
            if (service != null) {
                val channelCode = Service.getChannelCode(service)
                if (channelCode != null) {
                    return channelCode
                }
            }
        }
        return value
    }
}
