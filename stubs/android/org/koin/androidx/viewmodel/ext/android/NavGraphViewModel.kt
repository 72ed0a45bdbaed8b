// Stands in for a `navGraphViewModel` extension in Koin's package that no published Koin version
// has (Koin 3.1 later added org.koin.androidx.navigation.koinNavGraphViewModel): a view model kept
// in the store of a navigation graph and made by Koin.
package org.koin.androidx.viewmodel.ext.android

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoin

/** The [VM] of the graph [navGraphId] of [navController], made by Koin on first use. */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(
    @IdRes navGraphId: Int,
    noinline navController: () -> NavController = { findNavController() }
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = getKoin().get(modelClass.kotlin)
    }
    ViewModelProvider(navController().getViewModelStoreOwner(navGraphId), factory).get(VM::class.java)
}
