/*
 * Supplies the fixed set of named markers for the home panorama, each with a hard-coded Position
 * and a MarkerDescrpition. Colors are resolved once from Context resources when the provider is
 * built and are shared by every description. get builds a new list on each call and delegates
 * styling to createPeakDescription and createValleyDescription. createPeakDescription maps a bias
 * to an ArrowGravity and adds an elevation line. createValleyDescription gives a centered marker
 * with the arrow flag off.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

import android.content.Context

import pl.norririo.library.panorama_view.model.Position
import pl.norririo.library.panorama_view.model.raw.BaseRawMarker
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.language.Language
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.wolinskiParkNarodowy.R

/**
 * Uses the Context only to resolve colors at construction, but keeps the reference for as long as
 * the provider lives.
 */
class MarkersProvider(private val context: Context) {

    /**
     * Peak and valley backgrounds both resolve to brand_primary. The two kinds therefore differ
     * only through the arrow flag and the second text line, while text on both is white.
     */
    private val valleyColor = IntegerColor(context.loadColor(R.color.brand_primary))
    private val peakColor = IntegerColor(context.loadColor(R.color.brand_primary))
    private val fontColor = IntegerColor(context.loadColor(R.color.white))

    /**
     * Returns 13 markers: ten peak-style, each with an elevation, and three valley-style. Peak
     * biases are 1f for two markers, giving RIGHT, and 0f for one, giving LEFT. The other seven
     * use 0.5f and get CENTER. Position values are used exactly as written, and the list order is
     * the order in which markers appear here.
     */
    fun get(): List<BaseRawMarker> = listOf(
        BaseRawMarker(
            "Walentynkowy Wierch",
            Position(
                0.198779,
                0.580763,
                -11.046876
            ),
            description = createPeakDescription(1f, 2156.meters)
        ),
        BaseRawMarker(
            "Hruby Wierch",
            Position(
                3.346322,
                0.562989,
                -10.498
            ),
            description = createPeakDescription(0.5f, 2428.meters)
        ),
        BaseRawMarker(
            "Grań Hrubego",
            Position(
                4.289685,
                -5.0E-6,
                -10.146845
            ),
            description = createValleyDescription()
        ),
        BaseRawMarker(
            "Krywań",
            Position(
                5.973212,
                0.534228,
                -9.258267
            ),
            description = createPeakDescription(0.5f, 2017.meters)
        ),
        BaseRawMarker(
            "Wielka Kopa Koprowa",
            Position(
                8.805512,
                0.107955,
                -6.608756
            ),
            description = createPeakDescription(0.0f, 2052.meters)
        ),
        BaseRawMarker(
            "Krzyżne Liptowskie",
            Position(
                9.264169,
                0.055172,
                -6.016658
            ),
            description = createPeakDescription(1f, 2039.meters)
        ),
        BaseRawMarker(
            "Rycerowa Kopa",
            Position(
                10.074798,
                -0.477726,
                -4.382502
            ),
            description = createPeakDescription(0.5f, 1902.meters)
        ),
        BaseRawMarker(
            "Wielka Brdarowa Grapa",
            Position(
                10.810516,
                -0.251914,
                -2.157826
            ),
            description = createPeakDescription(0.5f, 1859.meters)
        ),
        BaseRawMarker(
            "Hliński Wierch",
            Position(
                11.100754,
                -0.046693,
                -0.055428
            ),
            description = createPeakDescription(0.5f, 1863.meters)
        ),
        BaseRawMarker(
            "Dolina Hlina",
            Position(
                10.895942,
                -0.718115,
                1.276859
            ),
            description = createValleyDescription()
        ),
        BaseRawMarker(
            "Bystra",
            Position(
                10.542162,
                0.324823,
                3.280148
            ),
            description = createPeakDescription(0.5f, 2248.meters)
        ),
        BaseRawMarker(
            "Sucha Przełęcz",
            Position(
                -1.390568,
                -2.888574,
                -10.54509
            ),
            description = createPeakDescription(0.5f, 1950.meters)
        ),
        BaseRawMarker(
            "Dolina Cicha Liptowska",
            Position(
                8.017817,
                -4.277216,
                -6.249139
            ),
            description = createValleyDescription()
        )
    )

    /**
     * The arrow is chosen by exact float matching. Only 0f gives LEFT and only 1f gives RIGHT; any
     * other bias, such as 0.5f or 0.9f, falls to CENTER. A null elevation leaves secondLineText
     * null, otherwise it is formatted with Language.Pl. hasArrow keeps its default of true.
     */
    fun createPeakDescription(bias: Float, metersAboveSee: Distance? = null): MarkerDescrpition {
        return MarkerDescrpition(
            backgroundColor = peakColor,
            textColor = fontColor,
            arrowGravity = when (bias) {
                0f -> ArrowGravity.LEFT
                1f -> ArrowGravity.RIGHT
                else -> ArrowGravity.CENTER
            },
            secondLineText = metersAboveSee?.toStringElevation(Language.Pl)
        )
    }

    /**
     * Valley markers get CENTER gravity with hasArrow false and no second line text. The gravity
     * is still set because the constructor has no default for it.
     */
    fun createValleyDescription(): MarkerDescrpition {
        return MarkerDescrpition(
            backgroundColor = valleyColor,
            textColor = fontColor,
            arrowGravity = ArrowGravity.CENTER,
            hasArrow = false
        )
    }


}
