package pl.norririo.treespot.guideCommon.parameter

/** The value an item has for one parameter, e.g. "Trail colour": "czerwony". */
data class ParameterValue(val parameterId: Int, val name: String, val value: String)
