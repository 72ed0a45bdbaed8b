package pl.norririo.framework.questUserAccount.signIn.model

/** Writes the quests that the server keeps for a user into the quest database (the sign-in's subclass hands it in). */
interface QuestSaver {
    fun convertAndSave(quests: List<QuestModel>)
}
