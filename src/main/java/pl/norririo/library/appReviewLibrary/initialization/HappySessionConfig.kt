package pl.norririo.library.appReviewLibrary.initialization

import kotlin.time.Duration

/**
 * The review is asked for after [sessions] happy sessions: app starts whose process lived at
 * least [duration].
 */
class HappySessionConfig(val sessions: Int, val duration: Duration)
