package pl.norririo.library.file_manager_library

import java.io.File

/** The files of one kind kept in [directory], by name. */
class FileProvider(val directory: File) {

    /** The file called [name], or null while it is not there. */
    fun get(name: String): File? = File(directory, name).takeIf { it.isFile }
}
