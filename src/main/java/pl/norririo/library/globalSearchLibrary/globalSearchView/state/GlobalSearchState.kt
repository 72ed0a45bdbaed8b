package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import android.os.Bundle
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import pl.norririo.library.searchLibrary.result.SearchResult

/** What the global search view shows: the query typed and the results found for it. */
@Serializable
data class GlobalSearchState(val query: String, val results: List<SearchResult>) {

    companion object {
        val bundleSerializer = BundleSerializer()
    }

    /**
     * Saves the state in a Bundle as JSON. Each kind of result in it must be registered
     * polymorphically under [SearchResult] in the module given to [install].
     */
    class BundleSerializer internal constructor() {

        private var json: Json = Json

        fun install(module: SerializersModule) {
            json = Json { serializersModule = module }
        }

        fun write(state: GlobalSearchState, bundle: Bundle) =
            bundle.putString(KEY, json.encodeToString(serializer(), state))

        /** Null when [bundle] holds no state. */
        fun read(bundle: Bundle): GlobalSearchState? =
            bundle.getString(KEY)?.let { json.decodeFromString(serializer(), it) }

        private companion object {
            const val KEY = "globalSearchState"
        }
    }
}
