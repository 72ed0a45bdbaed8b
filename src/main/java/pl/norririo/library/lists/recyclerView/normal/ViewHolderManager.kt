package pl.norririo.library.lists.recyclerView.normal

import android.view.ViewGroup

/** Makes the row holders of a list of [T]. */
interface ViewHolderManager<T> {

    fun createViewHolder(parent: ViewGroup): BaseViewHolder<T>
}

open class SimpleViewHolderManager<T>(private val creator: (parent: ViewGroup) -> BaseViewHolder<T>) : ViewHolderManager<T> {

    override fun createViewHolder(parent: ViewGroup) = creator(parent)
}
