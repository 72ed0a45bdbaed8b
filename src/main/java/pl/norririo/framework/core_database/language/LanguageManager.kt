package pl.norririo.framework.core_database.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Locale

/** The language the content is shown in; screens rebuild their texts when it changes. */
object LanguageManager {
    private val mutableData = MutableLiveData(Locale.getDefault())
    val data: LiveData<Locale> = mutableData

    val currentLocale: Locale get() = mutableData.value ?: Locale.getDefault()
}
