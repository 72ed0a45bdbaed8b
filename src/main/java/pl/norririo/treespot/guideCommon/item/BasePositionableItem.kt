package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/** A guide item shown on the map (a place or a trip). */
interface BasePositionableItem : Photographed, Named, Positionable, IdentifiableEntity, NamedResult {
    val id: ItemId
    val categoryId: Int
    val hasPosition: Boolean

    override val queryKey: String get() = name

    /** The words of the name, in lower case, that a search can start with. */
    val wordsTable: List<String> get() = name.lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }

    /** Another guide item with the same id stands for the same item, whatever wraps it. */
    override fun equalsById(other: IdentifiableEntity) = other is BasePositionableItem && other.id == id

    suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> = repository.getValues(id)
}
