/*
 * Despite its name, allowedKeys holds the RecordStore, and source holds the list of keys. get()
 * scans every stored entry and returns a new map from pack name to entry. The map keeps only names
 * in that list, and for each name the entry with the largest id. Names with no entry are left out
 * of the map.
 */
package app.asset;

import functional.Function2;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class LatestEntryFilter implements RecordSource, Function2 {
	public final Object source;  // List<String>
	public final Object allowedKeys;  // RecordStore

	public LatestEntryFilter(RecordStore store, List keys) {
		this.allowedKeys = store;
		this.source = keys;
	}

	// Keeps, for every requested key, the entry with the highest id.
	@Override
	public final Object get() {
		RecordStore store = (RecordStore) this.allowedKeys;
		List keys = (List) this.source;
		Objects.requireNonNull(store);
		HashMap result = new HashMap();
		for (StoredRecord entry : (Collection<StoredRecord>) store.entries.values()) {
			String key = entry.pack.name;
			if (keys.contains(key)) {
				StoredRecord existing = (StoredRecord) result.get(key);
				// A missing entry counts as id -1, so the first entry with id 0 or more is stored.
				// For ids 3 and then 5 the map keeps 5, and for equal ids the first entry seen
				// stays.
				int existingId = existing == null ? -1 : existing.id;
				if (existingId < entry.id) {
					result.put(key, entry);
				}
			}
		}
		return result;
	}
}
