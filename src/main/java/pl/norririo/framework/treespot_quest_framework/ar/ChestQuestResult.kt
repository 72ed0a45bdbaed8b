package pl.norririo.framework.treespot_quest_framework.ar

/** What happened on the AR screen: nothing yet, or the chest was tapped. */
enum class ChestQuestResult {
    IDLE, CLICKED
}
