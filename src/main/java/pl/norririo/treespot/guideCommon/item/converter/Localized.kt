package pl.norririo.treespot.guideCommon.item.converter

import pl.norririo.framework.core_database.language.LanguageManager

/**
 * The guide database keeps each text in Polish (`name`) and in English (`name_en`): English is
 * shown when it is the current language and the English text is not empty, Polish otherwise.
 */
internal fun localized(polish: String?, english: String?): String =
    english?.takeIf { LanguageManager.currentLocale.language == "en" && it.isNotBlank() } ?: polish.orEmpty()
