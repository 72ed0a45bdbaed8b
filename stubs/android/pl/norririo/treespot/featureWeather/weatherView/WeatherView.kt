// Stands in for the weather screen's particle renderer (rain and snow drawn over the sky), which
// cannot be had here: a plain view that draws nothing and keeps the weather and emission rate.
package pl.norririo.treespot.featureWeather.weatherView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import pl.norririo.library.weatherEngineLibrary.Weather

class WeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var weather: Weather? = null

    /** Particles emitted per second. */
    private var emissionRate = 0f

    fun setWeather(weather: Weather) {
        this.weather = weather
        invalidate()
    }

    fun setEmissionRate(rate: Float) {
        emissionRate = rate
        invalidate()
    }
}
