/*
 * Loads weather for a position and exposes it as LiveData view state. Each load sends Loading and
 * then a loaded or failure result into a channel. A coroutine started in init reads that channel
 * as a flow and combines each result with the previous state through mapResultToViewState, writing
 * the new state into the MediatorLiveData.
 */
package pl.norririo.treespot.featureWeather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.weatherEngineLibrary.loader.WeatherLoader
import pl.norririo.library.weatherEngineLibrary.loader.WeatherResponse

class WeatherViewModel(private val weatherLoader: WeatherLoader) : BaseCoroutineViewModel() {

    private val block = LoggingFunctionBlock()

    private val mutableViewStateLiveData: MediatorLiveData<WeatherDetailViewState> = MediatorLiveData()
    val viewStateLiveData: LiveData<WeatherDetailViewState> = mutableViewStateLiveData

    /**
     * CONFLATED keeps only the newest unread result, so if several are sent before the collector
     * reads them, earlier ones such as Loading are dropped.
     */
    private val mutableResultData = Channel<WeatherDetailViewResult>(Channel.CONFLATED)

    init {
        // Folds every incoming result into the current view state
        launch {
            scanMapFlow(
                mutableViewStateLiveData, WeatherDetailViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState,
            )
        }
    }

    /**
     * The result builds the next state itself from the previous one.
     */
    fun mapResultToViewState(lastState: WeatherDetailViewState, result: WeatherDetailViewResult): WeatherDetailViewState {
        return result.toViewState(lastState)
    }

    fun load(position: LatLngAlt?) {
        // load goes through block.executeOnce with the key "loadWeatherDetail", while retry calls
        // startLoading directly without that block.
        block.executeOnce("loadWeatherDetail") {
            startLoading(position)
        }
    }

    fun retry(position: LatLngAlt?) {
        startLoading(position)
    }

    private fun startLoading(position: LatLngAlt?) {
        launch {
            try {
                mutableResultData.send(WeatherDetailViewResult.Loading)
                // A null position makes !! throw inside the try, and any exception from the loader
                // is also turned into a Failure by the catch below.
                when (val response = weatherLoader.load(position!!)) {
                    is WeatherResponse.Loaded -> mutableResultData.send(WeatherDetailViewResult.WeatherLoaded(response.weathers))
                    is WeatherResponse.Failure -> mutableResultData.send(WeatherDetailViewResult.Failure(RequestFailure(response.requestFailure)))
                }
            } catch (e: Throwable) {
                mutableResultData.send(WeatherDetailViewResult.Failure(RequestFailure(e)))
            }
        }
    }
}
