/*
 * Loads category hierarchies from the repository and maps them into view parent entries for a
 * category list screen. Each public method stores its mapped result in its own
 * CompletableDeferred, and later calls skip the repository once that deferred is completed.
 * getCategories keeps article categories under the plants and animals parent ids.
 * getSingleCategoryCategories collapses a two-level hierarchy to its first group.
 */
package pl.norririo.treespot.componentCategories.screen

import kotlinx.coroutines.CompletableDeferred
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

class CategoryListViewModel(private val categoryRepository: CategoryRepository) :
    BaseCoroutineViewModel() {

    // Results are loaded once and reused by later calls
    private val categories = CompletableDeferred<List<CategoryHierarchyViewParent>>()
    /**
     * Completed by the first getSingleCategoryCategories call; later calls return this list
     * whatever categoryType they pass.
     */
    private val singleCategoryCategories = CompletableDeferred<List<CategoryHierarchyViewParent>>()

    suspend fun getCategories(): List<CategoryHierarchyViewParent> {
        if (!categories.isCompleted) {
            val hierarchy = categoryRepository.getCategories(CategoryType.ARTICLE)
                .filterByParentIds(AppConstants.plantsCategoryId, AppConstants.animalsCategoryId)
            // complete only sets the value if the deferred is not already completed, so await
            // below returns whichever list landed first.
            categories.complete(mapToParents(hierarchy))
        }
        return categories.await()
    }

    suspend fun getSingleCategoryCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> {
        if (!singleCategoryCategories.isCompleted) {
            val hierarchy =
                createSingleHierarchy(categoryRepository.getCategories(categoryType))
            singleCategoryCategories.complete(mapToParents(hierarchy))
        }
        return singleCategoryCategories.await()
    }

    /**
     * A Double hierarchy becomes a Single built from its first group only; first() throws if that
     * group list is empty.
     */
    private fun createSingleHierarchy(hierarchy: CategoryHierarchy): CategoryHierarchy = when (hierarchy) {
        is CategoryHierarchy.Double -> CategoryHierarchy.Single(hierarchy.categories.first())
        is CategoryHierarchy.Single -> hierarchy
    }

    private suspend fun mapToParents(hierarchy: CategoryHierarchy) =
        CategoryHierarchyViewParent.from(hierarchy, emptyList())
}
