/*
 * Splits the compass into eight 45-degree sectors and maps an angle in degrees to one of them.
 */
package pl.norririo.library.weatherEngineLibrary.translator

enum class WindDirection(
    val minAngle: Double,
    val maxAngle: Double
) {
    /**
     * N wraps past 0, so its min exceeds its max and no range test can match it.
     */
    N(337.5, 22.5),
    NE(22.5, 67.5),
    E(67.5, 112.5),
    SE(112.5, 157.5),
    S(157.5, 202.5),
    SW(202.5, 247.5),
    W(247.5, 292.5),
    NW(292.5, 337.5);

    companion object {
        /**
         * Sectors are half-open [min, max), so 22.5 gives NE; angles below 22.5 or at 337.5 and
         * above, including negatives, 360 and NaN, fall to N.
         */
        fun getWindDirection(angle: Double): WindDirection = when {
            (angle >= NE.minAngle && angle < NE.maxAngle) -> NE
            (angle >= E.minAngle && angle < E.maxAngle) -> E
            (angle >= SE.minAngle && angle < SE.maxAngle) -> SE
            (angle >= S.minAngle && angle < S.maxAngle) -> S
            (angle >= SW.minAngle && angle < SW.maxAngle) -> SW
            (angle >= W.minAngle && angle < W.maxAngle) -> W
            (angle >= NW.minAngle && angle < NW.maxAngle) -> NW
            else -> N
        }
    }
}
