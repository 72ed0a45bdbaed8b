package pl.norririo.framework.core_treespot_framework.state

/** What a list screen shows: the loaded items or why they could not be loaded. */
sealed class ListScreenModel<out T> {
    class Loaded<out T>(val data: List<T>) : ListScreenModel<T>()
    class Failure(val throwable: Throwable) : ListScreenModel<Nothing>()
}
