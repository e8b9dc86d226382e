/*
 * Exposes a TcStringState through a single read-only property named data.
 */
package ads.provider

import consent4.TcStringState

public interface AdProvider {

    public val data: TcStringState
}
