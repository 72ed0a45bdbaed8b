package pl.norririo.framework.core.id

/** An identifier of one record of the app's content, kept as its database id. */
interface Id {
    val rawValue: Int
}
