package pl.norririo.library.lists.recyclerView.normal

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * The adapter that list views put a [ViewHolderManager] into: rows are told apart by
 * [IdentifiableEntity.equalsById] where the entities have it, else by equality.
 */
open class BaseListAdapter<T : Any>(private val manager: ViewHolderManager<T>) :
    ListAdapter<T, BaseViewHolder<T>>(EntityDiff<T>()) {

    var onRowClicked: ((T) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = manager.createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val entity = getItem(position)
        holder.bind(position, entity)
        holder.itemView.setOnClickListener { onRowClicked?.invoke(entity) }
    }

    private class EntityDiff<T : Any> : DiffUtil.ItemCallback<T>() {

        override fun areItemsTheSame(oldItem: T, newItem: T) =
            if (oldItem is IdentifiableEntity && newItem is IdentifiableEntity) oldItem.equalsById(newItem)
            else oldItem == newItem

        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
