/*
 * Turns each outcome of a weather detail load into a new state copied from the previous one.
 * Loading sets the loading flag and clears both the error and success flags. Failure and
 * WeatherLoaded clear the loading flag and set exactly one of error or success. Fields that are
 * not named carry over, so a failure keeps the old weatherList and a success keeps the old
 * requestFailure.
 */
package pl.norririo.treespot.featureWeather

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.weatherEngineLibrary.Weather

sealed class WeatherDetailViewResult : ViewResult<WeatherDetailViewState> {

    object Loading : WeatherDetailViewResult(){
        override fun toViewState(lastState: WeatherDetailViewState): WeatherDetailViewState {
            return lastState.copy(isLoading = true, showError = false, showSuccess = false)
        }
    }

    class Failure(private val requestFailure: RequestFailure) : WeatherDetailViewResult(){
        override fun toViewState(lastState: WeatherDetailViewState): WeatherDetailViewState {
            return lastState.copy(isLoading = false, showError = true,requestFailure = requestFailure, showSuccess = false)
        }
    }

    class WeatherLoaded(private val weatherList: List<Weather>) : WeatherDetailViewResult(){
        override fun toViewState(lastState: WeatherDetailViewState): WeatherDetailViewState {
            return lastState.copy(isLoading = false, showError = false, showSuccess = true,weatherList = weatherList)
        }
    }

}
