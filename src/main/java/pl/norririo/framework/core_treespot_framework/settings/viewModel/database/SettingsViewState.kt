package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/** What the database section waits for, if anything. */
enum class LoadingType {
    NONE,
    CHECKING,
    UPDATING
}

/** The guide database's state on the settings screen; [errorMessage] is the failure's own text. */
data class SettingsViewState(
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String? = null,
    val isDatabaseUpToDate: Boolean = false
)
