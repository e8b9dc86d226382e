package cronet

import org.chromium.net.CronetProvider

/**
 * Orders the Cronet providers from the most to the least wanted: the one from Google Play
 * services first, then the higher version first (versions are compared number by number, so
 * "98.0.4758.101" comes before "97.1").
 */
class CronetProviderComparator : Comparator<CronetProvider> {

    override fun compare(first: CronetProvider, second: CronetProvider): Int {
        val firstIsGms = GMS_PROVIDER_NAME == first.name
        val secondIsGms = GMS_PROVIDER_NAME == second.name
        if (firstIsGms != secondIsGms) {
            return if (firstIsGms) -1 else 1
        }
        return -compareVersions(first.version, second.version)
    }

    private fun compareVersions(first: String?, second: String?): Int {
        if (first == null || second == null) {
            return 0
        }
        val firstParts = first.split('.')
        val secondParts = second.split('.')
        for (i in 0 until minOf(firstParts.size, secondParts.size)) {
            val a = firstParts[i].toIntOrNull() ?: return 0
            val b = secondParts[i].toIntOrNull() ?: return 0
            if (a != b) {
                return a.compareTo(b)
            }
        }
        return firstParts.size.compareTo(secondParts.size)
    }

    companion object {
        private const val GMS_PROVIDER_NAME = "Google-Play-Services-Cronet-Provider"
    }
}
