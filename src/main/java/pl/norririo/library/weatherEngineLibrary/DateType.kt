/*
 * The kinds of date: now, today, tomorrow, the day after, other.
 */
package pl.norririo.library.weatherEngineLibrary

enum class DateType {
    NOW, TODAY, TOMORROW, THE_DAY_AFTER_TOMORROW, OTHER
}
