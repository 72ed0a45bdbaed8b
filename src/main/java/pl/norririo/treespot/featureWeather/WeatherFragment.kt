/*
 * Shows a weather forecast for one fixed coordinate, loaded through a WeatherViewModel whose
 * view-state LiveData drives a loading, error or success layout. On success the forecast list
 * fills a horizontally snapping day carousel. Whichever day is centred fills the text fields, the
 * grid of condition tiles, two cloud overlays, a sunlight overlay and the weather view. The
 * adapters are created in onViewStateRestored before the state is observed, because every render
 * path writes to them.
 */
package pl.norririo.treespot.featureWeather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.weatherEngineLibrary.Weather
import pl.norririo.library.weatherEngineLibrary.translator.DescriptionType
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureWeather.databinding.FragmentWeatherBinding
import pl.norririo.treespot.featureWeather.weatherList.BaseItemHolder
import pl.norririo.treespot.featureWeather.weatherList.ConditionAdapter
import pl.norririo.treespot.featureWeather.weatherList.ConditionItem
import pl.norririo.treespot.featureWeather.weatherList.ConditionType
import pl.norririo.treespot.featureWeather.weatherList.DayAdapter
import kotlin.time.Duration

class WeatherFragment : Fragment() {
    /**
     * The binding is built from the fragment's own layoutInflater. onCreateView hands back its
     * root, and every other method reads views from it.
     */
    private val viewBinding by lazyFragment { FragmentWeatherBinding.inflate(layoutInflater) }

    /**
     * The store comes from the navigation back stack entry of the R.id.feature_weather graph. The
     * view model is therefore shared by every destination in that graph and outlives this
     * fragment's view.
     */
    private val viewModel: WeatherViewModel by createViewModelLazy(
        viewModelClass = WeatherViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_weather).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Both adapters are assigned in onViewStateRestored. renderView and prepareWeatherView write
     * to them, so no state may be rendered before that method has run.
     */
    lateinit var conditionAdapter: ConditionAdapter
    lateinit var dayAdapter: DayAdapter
    /**
     * Keeps the listener registered by the last successful render, so the next one can unregister
     * it before binding a listener to the new list.
     */
    private var itemChangedListener: DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        //Adapter
        viewBinding.conditions.apply {
            // The condition tiles are laid out in two columns.
            layoutManager = GridLayoutManager(requireContext(), 2)
            conditionAdapter = ConditionAdapter(requireContext(), object :
                BaseItemHolder.OnItemClickListener<ConditionItem> {
                // Tapping a tile shows a toast with the label of its condition type.
                override fun onItemClick(item: ConditionItem) = toast(getString(item.type.textId))
            })
            adapter = conditionAdapter
        }
        dayAdapter = DayAdapter(requireContext())
        viewBinding.items.apply {
            setSlideOnFling(true)
            adapter = dayAdapter
        }
        // The centred day card is scaled up, at most 1.3 times its size.
        viewBinding.items.setItemTransformer(
            ScaleTransformer.Builder()
                .setMaxScale(1.3f)
                .build()
        )

        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) {
            renderView(it)
        }

        val latLngAlt = LatLngAlt.create(latitude = 53.910934, longitude = 14.489885)

        // This runs again each time onViewStateRestored is called. The retry button sends the same
        // coordinates.
        viewModel.load(latLngAlt)

        viewBinding.tryAgainButton.onClick {
            viewModel.retry(latLngAlt)
        }

    }

    private fun renderView(viewState: WeatherDetailViewState) {
        // The branches are checked in order, so loading wins over error. An error is shown only
        // when it has a non-null requestFailure. A state that matches no branch leaves the screen
        // unchanged.
        when {
            viewState.isLoading -> showLoading()
            viewState.showError && viewState.requestFailure != null -> showError()
            viewState.showSuccess -> showSuccess(weatherList = viewState.weatherList)
        }
    }

    private fun showLoading() {
        viewBinding.weatherDetailProgress.showView()
        viewBinding.apply {
            errorText.hideView()
            tryAgainButton.hideView()
        }
    }

    private fun showError() {
        viewBinding.weatherDetailProgress.hideView()
        viewBinding.apply {
            errorText.showView()
            tryAgainButton.showView()
        }
    }

    private fun showSuccess(weatherList: List<Weather>) {
        viewBinding.weatherDetailProgress.hideView()
        viewBinding.apply {
            errorText.hideView()
            tryAgainButton.hideView()
        }

        dayAdapter.setData(weatherList)
        // Without this removal, an older listener would still index into the list captured by a
        // previous render.
        itemChangedListener?.let { viewBinding.items.removeOnItemChangedListener(it) }
        itemChangedListener = object :
            DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
            override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // The carousel reports -1 when it has no current item. Indexing weatherList with
                // that value would throw.
                if (position != -1) {
                    prepareWeatherView(weatherList[position])
                }
            }
        }.also { viewBinding.items.addOnItemChangedListener(it) }
    }

    private fun prepareWeatherView(weather: Weather) {
        viewBinding.apply {
            temperature.text = getString(R.string.weather_lib_temperature, weather.temperature)
            description.text = weather.getDescription(requireContext())
            icon.setImageDrawable(weather.getIcon(requireContext()))
        }

        // Tiles appear in a fixed order: pressure, cloudiness, humidity, rain, wind speed, snow,
        // wind direction. Rain and snow are included only when present.
        val items = mutableListOf<ConditionItem>()
        items.add(
            ConditionItem(
                type = ConditionType.PRESSURE,
                value = getString(R.string.weather_lib_pressure, weather.pressure)
            )
        )
        items.add(
            ConditionItem(
                type = ConditionType.CLOUDINESS,
                value = getString(R.string.weather_lib_percent, weather.cloudiness)
            )
        )
        items.add(
            ConditionItem(
                type = ConditionType.HUMIDITY,
                value = getString(R.string.weather_lib_percent, weather.humidity)
            )
        )

        // Rain is shown only above 0.001 and is formatted to two decimals with the default locale.
        // For example, 1.234 becomes "1.23".
        if (weather.rain > 0.001)
            items.add(
                ConditionItem(
                    type = ConditionType.RAIN,
                    value = getString(R.string.weather_lib_mm, String.format("%.2f", weather.rain))
                )
            )

        items.add(
            ConditionItem(
                type = ConditionType.WIND_SPEED,
                value = getString(R.string.weather_lib_km_h, weather.windSpeed)
            )
        )


        // Snow follows the same threshold and format as rain.
        if (weather.snow > 0.001)
            items.add(
                ConditionItem(
                    type = ConditionType.SNOW,
                    value = getString(R.string.weather_lib_mm, String.format("%.2f", weather.snow))
                )
            )


        items.add(
            ConditionItem(
                type = ConditionType.WIND_DIRECTION,
                value = weather.getWindAngleDescription(requireContext(), DescriptionType.SHORT)
            )
        )

        conditionAdapter.setData(items)


        // All overlay animations run over 800 ms. Each new animate() call on a view replaces the
        // alpha target set by the previous day.
        prepareCloudView(weather.cloudiness)
        prepareSunLight(
            weatherTime = weather.time,
            sunriseTime = weather.sunrise,
            sunsetTime = weather.sunset,
            cloudiness = weather.cloudiness
        )
        viewBinding.apply {
            weatherView.setWeather(weather)
            weatherView.setEmissionRate(50f)
        }

    }

    /**
     * The two cloud layers share the 0–100 range. Below 50, clouds1 fades to cloudiness*2/100 (30
     * gives 0.6) and clouds2 is hidden. From 50 up, clouds1 is opaque and clouds2 gets
     * (cloudiness-50)*2/100 (80 gives 0.6, 100 gives 1.0).
     */
    private fun prepareCloudView(cloudiness: Int) {
        if (cloudiness < 50) {
            viewBinding.apply {
                clouds1.animate().setDuration(800L).alpha((cloudiness * 2.0 / 100.0).toFloat())
                clouds2.animate().setDuration(800L).alpha(0f)
            }
        } else {
            viewBinding.apply {
                clouds1.animate().setDuration(800L).alpha(1f)
                clouds2.animate().setDuration(800L)
                    .alpha(((cloudiness - 50.0) * 2.0 / 100.0).toFloat())
            }
        }

    }

    private fun prepareSunLight(
        weatherTime: Duration,
        sunriseTime: Duration?,
        sunsetTime: Duration?,
        cloudiness: Int
    ) {
        // With either sun time missing, the overlay simply fades out.
        if (sunriseTime != null && sunsetTime != null) {
            // True only when the time falls strictly between sunrise and sunset. This flag alone
            // decides whether the computed alpha is used.
            val sunrise = weatherTime > sunriseTime && weatherTime < sunsetTime
            val dayDuration = sunsetTime - sunriseTime
            val weatherTimeFromSunrise = (weatherTime - sunriseTime).inWholeMilliseconds
            // This is the fraction of daylight that has passed. With sunrise at 6h, sunset at 18h
            // and the time at 9h, it is 3/12 = 0.25, so the alpha is 0.5; at 12h the alpha peaks
            // at 1.0. A zero-length day or a time outside daylight can produce a value outside
            // 0..1, but then the flag above is false and the overlay fades to 0 anyway.
            val proportion = weatherTimeFromSunrise.toDouble() / dayDuration.inWholeMilliseconds
            val sunLightAlpha = if (proportion < 0.5) {
                proportion * 2 // 0..1
            } else {
                (1 - proportion) * 2
            }
            // Clouds dim the sunlight linearly. At cloudiness 40 the factor is 0.6, so the 9h
            // example ends at alpha 0.3.
            val cloudFactor = (100 - cloudiness) / 100.0

            if (sunrise) {
                viewBinding.sunlight.animate().setDuration(800L).alpha((sunLightAlpha * cloudFactor).toFloat())
            } else {
                viewBinding.sunlight.animate().setDuration(800L).alpha(0f)
            }

        } else {
            viewBinding.sunlight.animate().setDuration(800L).alpha(0f)
        }
    }
}
