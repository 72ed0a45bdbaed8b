/*
 * Shows one guide article: the item id from the fragment arguments is passed to a view model
 * scoped to the article detail navigation graph, and each state it emits is rendered. On success
 * the title and description are filled, a photo pager is swapped into its container through the
 * child fragment manager, the first sound is wired to the audio view, and a YouTube shortcut is
 * added when one exists. Window insets and app bar scrolling together move the title's top margin
 * as the bar collapses. Both view models share the graph's store, so loaded and audio state
 * outlive a recreated view.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.audio_utils_library.viewModel.PlayerViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewState
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentArticleDetailBinding

class ArticleDetailFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentArticleDetailBinding.inflate(layoutInflater) }

    // Scoped to the view model store of the article detail navigation graph
    private val viewModel by createViewModelLazy(
        ArticleDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Shares the graph's store with the article view model, so the player and its controller
     * survive the fragment view being rebuilt while the graph stays on the back stack.
     */
    private val playerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Kept so the listener added on one insets dispatch can be removed on the next.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws NullPointerException when arguments are null or the lookup yields null.
        val itemId = arguments?.getItemId()!!

        setupViewModel(itemId)

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->

            // The listener of an earlier dispatch is removed, so one listener reads the current inset.
            offsetListener?.let { viewBinding.articleDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val sVerticalOffset =
                    (verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.name.measuredHeight)) * -1

                with(viewBinding.name.layoutParams as MarginLayoutParams) {
                    // With a top inset of 60 and fraction 0.5 the margin becomes 30, so the title
                    // moves down by up to the full inset as the bar collapses.
                    topMargin = (insets.systemWindowInsetTop * sVerticalOffset).toInt()
                    // Assigning the params back requests a new layout, which is what applies the
                    // changed margin.
                    viewBinding.name.layoutParams = this
                }
            }.also { viewBinding.articleDetailAppBarLayout.addOnOffsetChangedListener(it) }
            // The insets are passed back unchanged.
            insets
        }
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {

        // If the host context is not a DrawerMenuView, the safe cast yields null and the click
        // does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadArticle(itemId)
        // Bound to the view lifecycle owner, so observation ends with the view and restarts with a
        // new one.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { renderViewState(it) }
    }

    private fun renderViewState(viewState: ArticleDetailViewState) {
        val articleDetail = viewState.articleDetail

        // Success is checked first and needs a non-null article; a state with no matching flag
        // leaves the screen as it is.
        if (viewState.showSuccess && articleDetail != null) {
            renderSuccess(articleDetail)

        } else if (viewState.showError) {
            renderError()

        } else if (viewState.showLoading) {
            renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    /**
     * Only the spinner is hidden; no error message is shown.
     */
    private fun renderError() {
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(articleDetail: AppArticleDetail) {
        viewBinding.progress.hideView()

        viewBinding.name.text = articleDetail.name

        val description = articleDetail.description
        description.loadToTextView(viewBinding.description)

        val multimedia = articleDetail.multimedia
        renderMultimedia(multimedia)

        renderActionButtons(articleDetail)
    }

    private fun renderActionButtons(articleDetail: AppArticleDetail) {
        // Cleared first so rendering a success state again does not stack duplicate shortcuts.
        viewBinding.infoLayout.removeAllViews()

        val actions: MutableList<Shortcut> = mutableListOf()

        val multimedia = articleDetail.multimedia
        // Only the first YouTube entry is used, and its key is passed on as the URL.
        val youtubeUrl =
            multimedia.filterIsInstance(ItemMultimedia.ScaledPhoto.Youtube::class.java)
                .firstOrNull()?.key

        if (youtubeUrl != null) {

            actions += Shortcut(
                nameRes = R.string.play2,
                icon = Photo.Resource(R.drawable.ic_you_tube),
                onClick = {
                    val bundle = Bundle().putURL(youtubeUrl)
                    requireActivity().startWithBundle(bundle, YouTubeActivity::class.java)
                }
            )
        }

        // Each shortcut becomes its own view in the info layout, in list order.
        actions.map { ShortcutView(requireContext(), it) }
            .forEach { viewBinding.infoLayout.addView(it) }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Only Image entries left after filterNoRole are shown, each taken at medium size with its
        // description.
        val images = multimedia.filterNoRole()
            .filterIsInstance(ItemMultimedia.ScaledPhoto.Image::class.java)
            .map { it.getWithDescription(ImageSize.MEDIUM) }

        val sound = multimedia.filterIsInstance(ItemMultimedia.Sound::class.java)

        renderImages(images)
        renderSounds(sound)
    }

    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()
            // Only the first sound is played; any others are ignored.
            val uri = AudioFileLoader.loadAudio(sound.first().url)

            // The flag lives in the graph-scoped view model, so the uri is loaded once; later
            // renders, such as after view recreation, reattach the existing controller, and if it
            // is null the audio view is left uninitialized.
            when {
                !viewModel.wasAudioInitialized -> {
                    playerViewModel.load(uri)
                        .let { viewBinding.audioLayout.initialize(viewLifecycleOwner, it) }

                    viewModel.wasAudioInitialized = true
                }

                else -> playerViewModel.audioController
                    ?.let { viewBinding.audioLayout.initialize(viewLifecycleOwner, it) }
            }

        } else {
            viewBinding.audioLayout.hideView()
        }

    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map { it.photo }

        // The pager scrolls by itself with a delay of 5 * 1000 = 5000, showing the placeholder
        // drawable where a photo is missing.
        val pager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(enabled = true, delay = 5 * 1000)
            .build()

        pager.load(photos)

        // replace puts a fresh pager in the container on every success render, dropping the
        // previous one.
        childFragmentManager.beginTransaction()
            .replace(viewBinding.articlePhotoPagerContainer.id, pager)
            .commit()

        // A click on any photo opens the gallery with the whole list, descriptions included.
        pager.setOnItemClick {
            startGallery(images)
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
