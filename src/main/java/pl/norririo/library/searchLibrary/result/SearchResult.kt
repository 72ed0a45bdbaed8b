package pl.norririo.library.searchLibrary.result

/**
 * One thing a search found. Apps declare their own @Serializable kinds and register them
 * polymorphically under this type, so lists of results can be saved and restored.
 */
interface SearchResult
