package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Creates the requested view model from its Koin definition, so view models with dependencies can
 * live in any ViewModelStore (e.g. a navigation graph's).
 */
class KoinViewModelFactory(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : ViewModelProvider.Factory, KoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        getKoin().get(modelClass.kotlin, qualifier, parameters)
}
