/*
 * Immutable AbstractEventStoreConfig holding five limits for an event store: total storage size,
 * load batch size, critical section entry timeout in ms, clean up age and blob size per row.
 * Equality, hashing and toString cover all five fields.
 */
package transport.events;

public final class EventStoreConfig extends AbstractEventStoreConfig {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractEventStoreConfig) {
            AbstractEventStoreConfig abstractEventStoreConfig = (AbstractEventStoreConfig) obj;
            // Compares through the getters, so any AbstractEventStoreConfig with the same five
            // values is equal, whatever its class.
            if (this.maxStorageSizeInBytes != abstractEventStoreConfig.getMaxStorageSizeInBytes() || this.loadBatchSize != abstractEventStoreConfig.getLoadBatchSize() || this.criticalSectionEnterTimeoutMs != abstractEventStoreConfig.getCriticalSectionEnterTimeoutMs() || this.eventCleanUpAge != abstractEventStoreConfig.getEventCleanUpAge() || this.maxBlobByteSizePerRow != abstractEventStoreConfig.getMaxBlobByteSizePerRow()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.maxStorageSizeInBytes;
        // Each long is folded to an int by XOR of its high and low halves, then the fields are
        // mixed in declaration order with multiplier 1000003; for a maxStorageSizeInBytes of
        // 4294967297 (2^32 + 1) the two halves cancel and the fold gives 0.
        int i = ((((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.loadBatchSize) * 1000003) ^ this.criticalSectionEnterTimeoutMs) * 1000003) ^ ((int) ((this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge))) * 1000003) ^ this.maxBlobByteSizePerRow;
        return i;
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order, which matches the constructor's parameter order.
        StringBuilder sb = new StringBuilder();
        sb.append("EventStoreConfig{maxStorageSizeInBytes=");
        sb.append(this.maxStorageSizeInBytes);
        sb.append(", loadBatchSize=");
        sb.append(this.loadBatchSize);
        sb.append(", criticalSectionEnterTimeoutMs=");
        sb.append(this.criticalSectionEnterTimeoutMs);
        sb.append(", eventCleanUpAge=");
        sb.append(this.eventCleanUpAge);
        sb.append(", maxBlobByteSizePerRow=");
        sb.append(this.maxBlobByteSizePerRow);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int getCriticalSectionEnterTimeoutMs() {
        return this.criticalSectionEnterTimeoutMs;
    }

    @Override
    public final long getEventCleanUpAge() {
        return this.eventCleanUpAge;
    }

    @Override
    public final int getLoadBatchSize() {
        return this.loadBatchSize;
    }

    @Override
    public final int getMaxBlobByteSizePerRow() {
        return this.maxBlobByteSizePerRow;
    }

    @Override
    public final long getMaxStorageSizeInBytes() {
        return this.maxStorageSizeInBytes;
    }
}
