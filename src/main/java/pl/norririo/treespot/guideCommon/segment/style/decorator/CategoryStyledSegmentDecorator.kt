/*
 * Base for decorators that style a segment from its trip's categories. The two-argument decorate
 * fetches the categories by trip id, then passes them with the segment and trip to the abstract
 * overload.
 */
package pl.norririo.treespot.guideCommon.segment.style.decorator

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.trip.Trip

abstract class CategoryStyledSegmentDecorator(
    private val categoryRepository: CategoryRepository
): StyledSegmentDecorator {
    override suspend fun decorate(styledSegment: StyledSegment, trip: Trip) {
        val categories = categoryRepository.getCategoriesOf(tripId = trip.id)
        decorate(styledSegment = styledSegment, trip = trip, categories = categories)
    }

    /**
     * Subclasses do the styling here. The categories arrive already fetched, so a subclass does
     * not need the repository.
     */
    abstract suspend fun decorate(styledSegment: StyledSegment, trip: Trip, categories: List<Category.Child>)
}
