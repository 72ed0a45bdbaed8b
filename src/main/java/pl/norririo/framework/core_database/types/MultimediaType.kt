/*
 * Kinds of multimedia content; only a panorama kind is defined.
 */
package pl.norririo.framework.core_database.types

enum class MultimediaType {
    PANORAMA
}
