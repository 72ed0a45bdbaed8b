package pl.norririo.library.searchLibrary.result

/** Something a search can find by its name. */
interface NamedResult {
    /** The text a query is matched against. */
    val queryKey: String
}
