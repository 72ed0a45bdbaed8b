package pl.norririo.treespot.commonModel.model.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/**
 * A list of guide items the screens declare in their layouts. It shows nothing until
 * [initialize] gives it the row holders; rows are told apart by id, so a new list only redraws
 * the rows that changed.
 */
abstract class ItemListView<T : IdentifiableEntity>(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var rowClickedListener: ((T) -> Unit)? = null

    fun initialize(
        viewHolderManager: ViewHolderManager<T>,
        layoutManager: LayoutManager,
        snapHelper: SnapHelper? = null
    ) {
        this.layoutManager = layoutManager
        snapHelper?.attachToRecyclerView(this)
        adapter = ItemAdapter(viewHolderManager)
    }

    /** The listener is read at click time, so it may be set before or after the list. */
    fun onRowClickedListener(listener: (T) -> Unit) {
        rowClickedListener = listener
    }

    /** Ignored before [initialize]. */
    fun submitList(items: MutableList<T>) {
        (adapter as? ItemListView<T>.ItemAdapter)?.submitList(items)
    }

    private inner class ItemAdapter(private val manager: ViewHolderManager<T>) :
        ListAdapter<T, BaseViewHolder<T>>(DiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = manager.createViewHolder(parent)

        override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
            val item = getItem(position)
            holder.bind(position, item)
            holder.itemView.setOnClickListener { rowClickedListener?.invoke(item) }
        }
    }

    private class DiffCallback<T : IdentifiableEntity> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.equalsById(newItem)

        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
