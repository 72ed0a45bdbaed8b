package pl.norririo.treespot.commonModel.app

/** Implemented by the host activity, so its screens reach the app's navigation. */
interface AppNavigationProvider {
    val appNavigation: AppNavigation
}
