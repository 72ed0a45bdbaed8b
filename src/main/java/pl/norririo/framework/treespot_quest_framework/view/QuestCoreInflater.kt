package pl.norririo.framework.treespot_quest_framework.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.norririo.framework.treespot_quest_framework.R

/**
 * Inflates a quest screen; given a sliding panel, it puts the screen into the panel's frame and
 * the panel's content into its [slidingPanelView].
 */
class QuestCoreInflater(private val context: Context) {

    private var panelLayoutId: Int? = null
    private var contentId = 0

    var slidingPanelView: SlidingPanelView? = null
        private set

    /** [layoutId]: the frame, holding a SlidingPanelView (id sliding_panel); [contentId]: the panel's content. */
    fun withSlidingPanel(layoutId: Int, contentId: Int) = apply {
        panelLayoutId = layoutId
        this.contentId = contentId
    }

    fun inflate(layoutId: Int): View {
        val inflater = LayoutInflater.from(context)
        val screen = inflater.inflate(layoutId, null)
        val frame = panelLayoutId?.let { inflater.inflate(it, null) as ViewGroup } ?: return screen
        frame.addView(screen, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        slidingPanelView = frame.findViewById<SlidingPanelView>(R.id.sliding_panel).also { inflater.inflate(contentId, it, true) }
        return frame
    }
}
