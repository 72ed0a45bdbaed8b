package pl.norririo.library.baseEntity

/**
 * A database row. [customAttributes] carries values that are no part of the row (e.g. state
 * worked out later); subclasses that are data classes leave it out of equality and copies.
 */
open class Entity(open val id: Int) {

    val customAttributes: MutableMap<String, Any?> = mutableMapOf()
}
