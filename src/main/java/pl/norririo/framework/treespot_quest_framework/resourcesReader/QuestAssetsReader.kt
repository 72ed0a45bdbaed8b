package pl.norririo.framework.treespot_quest_framework.resourcesReader

import android.content.Context
import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType

/** Puts the files that the app ships for the quests (assets/[folder]) among the quest files, where the tasks read them. */
object QuestAssetsReader {

    /** A file already there is kept. */
    fun load(context: Context, folder: File) {
        val target = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).directory
        context.assets.list(folder.path).orEmpty().forEach { name ->
            val file = File(target, name)
            if (!file.exists()) {
                target.mkdirs()
                context.assets.open("${folder.path}/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
