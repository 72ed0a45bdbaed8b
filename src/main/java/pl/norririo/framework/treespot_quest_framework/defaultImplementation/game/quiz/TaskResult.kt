package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz

/** The result of the current task: not answered yet, right, wrong or skipped. */
enum class TaskResult {
    NORMAL, SUCCESS, FAIL, SKIPPED
}
