package pl.norririo.treespot.guideCommon.category

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.categoryPhoto

/** A category of guide items: a top-level one with its children, or a child that items belong to. */
sealed class Category {
    abstract val id: Int
    abstract val name: String

    data class Parent(override val id: Int, override val name: String, val children: List<Child>) : Category()

    data class Child(override val id: Int, override val name: String) : Category() {
        fun getIconPhoto(size: ImageSize): Photo = categoryPhoto(id, size)
    }
}
