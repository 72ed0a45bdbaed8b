package pl.norririo.library.baseEntity

/** Something that can tell whether [other] stands for the same thing, whatever its content. */
interface IdentifiableEntity {

    fun equalsById(other: IdentifiableEntity): Boolean
}
