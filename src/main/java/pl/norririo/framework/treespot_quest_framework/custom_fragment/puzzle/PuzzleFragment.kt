/*
 * Shows a quest task's image as a 3x3 tile puzzle. onCreateView loads the task's media file, cuts
 * it into nine tiles, tags each tile with its original index and adds them to a
 * QuestDraggableGridView in shuffled order. After each rearrangement it checks whether the tags
 * are in order and, if they are, locks the grid and reports true through puzzleCallback.
 * onViewStateRestored fills in the title from the task text, and onDestroyView recycles the tile
 * bitmaps.
 */
package pl.norririo.framework.treespot_quest_framework.custom_fragment.puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.extensions.getQuestTask
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings

class PuzzleFragment : ArgumentProcessorFragment() {

    /**
     * The layout is inflated directly in onCreateView instead of through layoutId.
     */
    override val layoutId: Int = -1

    private var bitmaps: MutableList<Bitmap> = mutableListOf()

    private var gridView: QuestDraggableGridView? = null

    /**
     * The callback is only ever invoked with true, once the puzzle is solved, and it must be set
     * before that happens.
     */
    var puzzleCallback: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_puzzle_task, container, false)

        val options = BitmapFactory.Options()

        val questTask = arguments?.getQuestTask()
        // Without arguments or a task, the file name falls back to an empty string.
        val fileName = questTask?.let {
            AbstractQuestSettings.getTaskMediaFile(it)
        } ?: ""

        val file = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).get(fileName)
        val myBitmap = BitmapFactory.decodeFile(file?.absolutePath, options)

        // If decoding fails, the inflated view is returned with no tiles and no listener.
        if (myBitmap != null) {
            gridView = view.findViewById(R.id.grid_view)
            bitmaps.addAll(createBitmaps(myBitmap))
            val children = bitmaps.indices.map { i ->
                val view = ImageView(context)
                view.setImageBitmap(bitmaps[i])
                view.adjustViewBounds = true
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.tag = i
                view
            }.toMutableList()

            // A shuffle can leave the tiles already in order, but the check only runs on a
            // rearrangement, so nothing is reported before the first move.
            children.shuffle()
            children.forEach { gridView?.addView(it) }

            gridView?.setOnRearrangeListener(object : OnRearrangeListener {
                override fun onRearrange(list: List<View>) {
                    // Each tile's tag holds its original position; sorted tags mean the puzzle is solved
                    val indexes = list.map { child -> child.tag as Int }

                    if (indexes.isSorted()) {
                        // Disabling the grid stops further moves after the puzzle is solved.
                        gridView?.isEnabled = false
                        puzzleCallback?.invoke(true)
                    }
                }
            })
        }

        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        arguments?.getQuestTask()?.let {
            view!!.findViewById<TextView>(R.id.title).text = it.text
        }

        val location = intArrayOf(0, 0)
        gridView?.getLocationOnScreen(location)
    }

    override fun onDestroyView() {
        // The tiles are recycled and the list cleared so that a recreated view starts from fresh
        // bitmaps.
        bitmaps.forEach {
            it.recycle()
        }
        bitmaps.clear()
        super.onDestroyView()
    }

    // Splits the source image into a 3x3 grid of tiles, row by row
    private fun createBitmaps(bite: Bitmap): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        val width = bite.width
        val height = bite.height
        for (y in 0..2) {
            for (x in 0..2) {
                // For a 1000x600 image each tile is 333x200, and the third column starts at 666,
                // so the last pixel column is dropped by the integer division.
                val createBitmap = Bitmap.createBitmap(bite, x * width / 3, y * height / 3, width / 3, height / 3)
                bitmaps.add(createBitmap)
            }
        }
        return bitmaps
    }

    /**
     * This checks for non-decreasing order and treats an empty sequence as sorted; for example,
     * [0, 1, 3, 2] fails when 3 is compared with 2.
     */
    private fun <T : Comparable<T>> Iterable<T>.isSorted(): Boolean {
        val iterator = iterator()
        if (!iterator.hasNext()) return true
        var prev = iterator.next()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (prev > next) return false
            prev = next
        }
        return true
    }
}
