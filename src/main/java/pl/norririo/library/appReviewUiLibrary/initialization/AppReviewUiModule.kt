package pl.norririo.library.appReviewUiLibrary.initialization

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.appReviewLibrary.review.ReviewFactory

/**
 * Provides the factory made by `AppReviewConfiguration.initializeFactory`, which must run before
 * anything injects it.
 */
object AppReviewUiModule {
    operator fun invoke(): Module = module {
        single { ReviewFactory.initialized }
    }
}
