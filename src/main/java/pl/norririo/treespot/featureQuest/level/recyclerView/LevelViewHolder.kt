/*
 * Binds one QuestLevel into a list row: its photo, its name, the level's minimum count of finished
 * games, and a tinted bottom divider. The four views are looked up once when the holder is built
 * and reused on every bind.
 */
package pl.norririo.treespot.featureQuest.level.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.setBackgroundColor
import pl.norririo.library.view_utils_library.setAlphaOnColor
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.questCommon.questLevel.QuestLevel
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class LevelViewHolder(itemView: View) : BaseViewHolder<QuestLevel>(itemView) {

    private val levelPhoto: ImageView = itemView.findViewById(R.id.level_photo)
    private val levelName: TextView = itemView.findViewById(R.id.level_name)
    private val gamesName: TextView = itemView.findViewById(R.id.games)
    private val lineBottom: View = itemView.findViewById(R.id.line_bottom)

    override fun bind(
        position: Int,
        entity: QuestLevel
    ) {
        // Falls back to AppConstants.noPhoto and sizes the image by the global photoSize setting.
        loadItemImage(
            entity,
            levelPhoto,
            AppConstants.noPhoto,
            TreespotApplication.settings.photoSize
        )
        loadItemName(entity, levelName)
        gamesName.text = entity.minFinishedGames.toString()
        itemView.context.let {
            // The divider colour comes from the current theme's colorOnSurface, passed through
            // setAlphaOnColor(100), and is resolved again on each bind, so it follows the
            // context's theme.
            it.loadColorAttr(R.attr.colorOnSurface).setAlphaOnColor(100).let { setBackgroundColor(lineBottom, it) }
        }
    }
}
