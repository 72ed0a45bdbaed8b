// Stands in for Koin 2.1's org.koin.core.KoinComponent and org.koin.core.inject, which the quest
// component and its send tasks import: the build uses Koin 2.2 (the code also calls its
// ViewModelOwner), which keeps them only under org.koin.core.component, so these hand on to those.
package org.koin.core

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

typealias KoinComponent = org.koin.core.component.KoinComponent

inline fun <reified T : Any> KoinComponent.inject(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy { getKoin().get<T>(qualifier, parameters) }
