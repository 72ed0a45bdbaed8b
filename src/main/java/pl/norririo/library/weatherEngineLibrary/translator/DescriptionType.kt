/*
 * Whether a weather description is the short or long form.
 */
package pl.norririo.library.weatherEngineLibrary.translator

enum class DescriptionType {
    SHORT, LONG
}
