package pl.norririo.treespot.questCommon.quest

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Distancable
import pl.norririo.treespot.treespotCommon.baseItem.Durationable
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/** What every view of a quest shows: its name, photo, start point, length and duration. */
interface BaseQuest : IdentifiableEntity, Photographed, Named, Distancable, Durationable, Positionable {
    val id: QuestId
}
