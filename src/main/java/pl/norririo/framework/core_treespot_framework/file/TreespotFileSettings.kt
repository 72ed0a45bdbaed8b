package pl.norririo.framework.core_treespot_framework.file

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.file_manager_library.FileProvider

/** Each kind of file in its own directory under the application's files directory. */
object TreespotFileSettings : FileSettings {
    override fun getFileProvider(type: FileType): FileProvider {
        val directory = when (type) {
            FileType.QUEST -> "quest"
            FileType.AMISTAD_MAP -> "map"
            FileType.PHOTO -> "photos"
        }
        return FileProvider(File(TreespotApplication.application.filesDir, directory))
    }
}
