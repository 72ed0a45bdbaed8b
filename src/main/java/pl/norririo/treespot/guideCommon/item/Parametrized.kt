/*
 * Declares a type that carries its parameter values in params.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.parameter.ParameterValue

interface Parametrized {
    val params: List<ParameterValue>
}
