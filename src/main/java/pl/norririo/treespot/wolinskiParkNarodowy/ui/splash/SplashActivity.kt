/*
 * Shows the splash layout, then opens the intro screen with all prior activities cleared, turning
 * any push payload in the extras into a code bundle titled with the push message. Start-up runs
 * every registered component's start tasks, records the first run and starts the background
 * service.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.splash

import android.content.Intent
import android.os.Bundle
import kotlin.time.seconds
import pl.norririo.framework.core_treespot_framework.splash.AbstractSplashActivity
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.App
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro.IntroActivity
import pl.norririo.treespot.wolinskiParkNarodowy.push.AppPushListener
import pl.norririo.treespot.wolinskiParkNarodowy.service.BackgroundTaskService

internal class SplashActivity : AbstractSplashActivity() {

    override val layoutId = R.layout.activity_splash

    override suspend fun onFinished(extras: Bundle?) {
        delayFor(4.seconds)
        val intent = Intent(this, IntroActivity::class.java).apply {
            if (extras != null) {
                // For type "item" with ID "42" the code is TreespotCode.Id(ItemId(42)); an empty
                // ID, or any other type, falls back to parsing the URL extra.
                val treespotCode = when (extras.getString(AppPushListener.TYPE, "")) {
                    "item" -> {
                        val id = extras.getString(AppPushListener.ID, "")
                        if (id.isNotEmpty()) {
                            TreespotCode.Id(ItemId(id.toInt()))
                        } else {
                            TreespotCode.from(extras.getString(AppPushListener.URL, ""))
                        }
                    }
                    else -> TreespotCode.from(extras.getString(AppPushListener.URL, ""))
                }
                val message = extras.getString(AppPushListener.MESSAGE, "")
                putExtras(treespotCode.toBundle().apply {
                    putTitle(message)
                })
            }
            // Clearing the task means pressing back from the intro screen does not return to the
            // splash.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        // Zero animation ids make the switch instant.
        overridePendingTransition(0, 0)
    }

    override suspend fun initStartTasks(bundle: Bundle?) {
        App.components.forEach {
            // Components always get a Bundle, empty when none was passed.
            it.initStartTasks(bundle ?: Bundle())
        }
        if (!ApplicationPreferences().wasFirstTimeRun) {
            ApplicationPreferences().wasFirstTimeRun = true
        }
        BackgroundTaskService.start(this, bundle)
    }
}
