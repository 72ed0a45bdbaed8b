/*
 * Koin declaration that builds WeatherViewModel with a WeatherLoader resolved from the container.
 */
package pl.norririo.treespot.featureWeather.moduleConfiguration

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import pl.norririo.treespot.featureWeather.WeatherViewModel

internal val weatherModuleDeclaration: Module.() -> Unit = {

    viewModel {
        WeatherViewModel(
            weatherLoader = get(),
        )
    }
}
