package pl.norririo.treespot.wolinskiParkNarodowy.service

import android.os.Bundle
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor

/** The service side: screens ask for background tasks through [BackgroundTaskExecutor]. */
object ServiceModule {
    operator fun invoke(): Module = module {
        single<BackgroundTaskExecutor> {
            val context = androidContext()
            object : BackgroundTaskExecutor {
                override fun execute(bundle: Bundle) = BackgroundTaskService.start(context, bundle)
            }
        }
    }
}
