package pl.norririo.library.lists.recyclerView.expandable

/** A row of an expandable list that opens onto the rows of its children. */
interface ExpandableParent<C> {

    val childList: List<C>
}
