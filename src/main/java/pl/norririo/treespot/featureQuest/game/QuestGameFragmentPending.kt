// Takes the place of QuestGameFragment.kt while the quest game (its map, dialogs and task games)
// is out of the build, so that QuestGameActivity, which the quest detail starts, compiles and shows
// an empty screen. Delete this file when QuestGameFragment.kt comes into build/app/pom.xml.
package pl.norririo.treespot.featureQuest.game

import androidx.fragment.app.Fragment

class QuestGameFragment : Fragment()
