package pl.norririo.treespot.featureWeather.weatherList

/**
 * One tile of the conditions grid: [value] is the text shown, already formatted with its unit.
 */
data class ConditionItem(val type: ConditionType, val value: String)
