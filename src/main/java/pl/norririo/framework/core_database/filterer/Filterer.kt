package pl.norririo.framework.core_database.filterer

sealed class Filterer {
    /** Keeps the last collection it was given and hands back the items that pass every filter. */
    class OnCollection<T> : Filterer() {
        val filters = mutableListOf<(T) -> Boolean>()
        var collection: List<T> = emptyList()
            private set

        fun setCollectionAndFilter(list: List<T>): List<T> {
            collection = list
            return list.filter { item -> filters.all { it(item) } }
        }
    }
}
