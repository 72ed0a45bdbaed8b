package pl.norririo.library.units.language

/** Language that a unit text is written in. */
enum class Language {
    Pl
}
