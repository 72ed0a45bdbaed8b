package pl.norririo.framework.questUserAccount.signIn.model

/** A task of a game that the server keeps for a user: how it was answered. */
class QuestTaskModel(val taskId: Int, val skipped: Boolean, val solved: Boolean, val answers: List<String>)
