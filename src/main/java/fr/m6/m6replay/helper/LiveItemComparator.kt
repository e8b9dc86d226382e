@file:JvmName("LiveItemComparator")

package fr.m6.m6replay.helper

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.LiveItem

/**
 * Orders lives by service. Within a service other than the generic one, the lives of that service
 * come first.
 */
fun getLiveItemComparator(service: Service?): Comparator<LiveItem> {
    val byService = `LiveItemComparator$getLiveItemComparator$$inlined$compareBy$1`<LiveItem>()
    if (service == null || Service.templateOf(service) == Service.Template.GENERIC) {
        return byService
    }
    return `LiveItemComparator$getLiveItemComparator$$inlined$compareBy$2`<LiveItem>(service).then(byService)
}
