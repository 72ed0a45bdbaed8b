/*
 * Holds the article detail screen state as LiveData and loads the article at most once per view
 * model. loadArticle guards itself with executeOnce, publishes a loading state, then fetches in a
 * launched coroutine and publishes either success or error. Every state change goes through
 * update, which copies the current state.
 */
package pl.norririo.treespot.guideModel.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class ArticleDetailViewModel(
    private val articleDetailRepository: AppArticleDetailRepository,
) : BaseCoroutineViewModel() {

    var wasAudioInitialized = false
    /**
     * The key is the method name, not the item id, so a later call with a different id is skipped
     * as well.
     */
    private val functionBlock = LoggingFunctionBlock()

    /**
     * Starts from the default state and is never set to null here, so the !! in update does not
     * fail.
     */
    private val mutableStateData = MutableLiveData(ArticleDetailViewState())
    val stateData: LiveData<ArticleDetailViewState> = mutableStateData

    /** Only the first call loads; the view model keeps that article for its screens. */
    fun loadArticle(itemId: ItemId) {
        functionBlock.executeOnce(::loadArticle.name) {
            // Runs before launch, so observers see the loading state before any result.
            update { copy(showSuccess = false, showError = false, showLoading = true) }
            launch {
                try {
                    val detail = articleDetailRepository.getArticleDetail(itemId)
                    // articleDetail is replaced only on success.
                    update { copy(articleDetail = detail, showSuccess = true, showError = false, showLoading = false) }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    // An earlier article, if any, is kept.
                    update { copy(showSuccess = false, showError = true, showLoading = false) }
                }
            }
        }
    }

    private fun update(change: ArticleDetailViewState.() -> ArticleDetailViewState) {
        // Setting LiveData.value must happen on the main thread, so the coroutine in loadArticle
        // must resume there for its updates.
        mutableStateData.value = mutableStateData.value!!.change()
    }
}
