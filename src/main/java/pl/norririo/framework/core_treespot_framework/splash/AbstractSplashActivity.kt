package pl.norririo.framework.core_treespot_framework.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows [layoutId], runs the start tasks with the launch extras, then [onFinished] with the same
 * extras (which opens the next screen). Leaving the splash cancels what is still running.
 */
abstract class AbstractSplashActivity : AppCompatActivity() {

    abstract val layoutId: Int

    abstract suspend fun initStartTasks(bundle: Bundle?)

    abstract suspend fun onFinished(extras: Bundle?)

    suspend fun delayFor(duration: Duration) = delay(duration)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        val extras = intent.extras
        lifecycleScope.launch {
            initStartTasks(extras)
            onFinished(extras)
        }
    }
}
