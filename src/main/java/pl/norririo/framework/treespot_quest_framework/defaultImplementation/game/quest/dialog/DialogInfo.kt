/*
 * Parcelable description of a dialog for DialogManager: its type, string resources for title,
 * optional text and buttons, and an optional image drawable.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.android.parcel.Parcelize

@Parcelize
class DialogInfo(
    val dialogType: DialogType,
    @StringRes
    val title: Int,
    @StringRes
    val text: Int? = null,
    @StringRes
    val left: Int,
    @StringRes
    val right: Int? = null,
    @DrawableRes
    val image: Int? = null
) : Parcelable
