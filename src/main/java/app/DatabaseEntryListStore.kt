/*
 * Stores keyed lists of entry maps through the database's entry-list DAO, always reading or
 * writing back the whole list for a key.
 */
package app

import com.prirero.android.domain.db.PrireRoDB

class DatabaseEntryListStore(private val db: PrireRoDB) : EntryListStore {
    // Appends the entry to the list stored under the key.
    override suspend fun write(key: String, entry: Map<String, Any?>) {
        val list = getEntries(key).toMutableList()
        list.add(entry)
        db.entryListDao().insert(EntryListRecord(key, list))
    }

    override suspend fun getEntries(key: String): List<Map<String, Any?>> {
        // A key with no stored record reads as an empty list.
        return db.entryListDao().find(key)?.entries ?: emptyList()
    }

    override suspend fun clear(key: String) {
        db.entryListDao().delete(key)
    }
}
