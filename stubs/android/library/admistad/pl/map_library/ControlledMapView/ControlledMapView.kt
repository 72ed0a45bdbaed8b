// Stands in for the map library's map view (a map SDK's view that draws raster tiles, markers,
// lines and areas and takes gestures), which cannot run here. This plain view keeps what the code
// gives it: the camera (centre and zoom, in the web Mercator projection of 256 dp tiles), the tile
// layer's url (kept, nothing is fetched), markers, lines, areas and the user's position. It lays
// out one view per marker at its place, draws the lines, areas and user's position flat, and
// reports taps: on a marker to the marker click listener, elsewhere as the SDK LatLng to the map
// click actions.
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh

class ControlledMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** One marker: a view at [position], holding the tag it was added with. */
    class Marker internal constructor(context: Context, val position: LatLng, val title: String?) : AppCompatImageView(context)

    class Line(val points: List<LatLng>, val color: Int, val width: Float, val dashed: Boolean)

    sealed class Area(val color: Int) {
        class Circle(val center: LatLng, val radiusMeters: Double, color: Int) : Area(color)
    }

    private val density = resources.displayMetrics.density
    private val clickActions = mutableListOf<(ControlledMapView, LatLng) -> Boolean>()
    private var onMarkerClick: ((Marker) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The tile layer's url with {z}/{x}/{y}; null for the base map. */
    var tileUrl: String? = null

    var minZoom = 2.0
    var maxZoom = 19.0

    var cameraPosition = LatLng(0.0, 0.0)
        private set
    var zoom = minZoom
        private set

    val markers = mutableListOf<Marker>()
    val lines = mutableListOf<Line>()
    val areas = mutableListOf<Area>()

    var userLocation: LatLng? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(232, 240, 222))
    }

    fun moveCamera(position: LatLng, zoom: Double = this.zoom) {
        cameraPosition = position
        this.zoom = zoom.coerceIn(minZoom, maxZoom)
        requestLayout()
        invalidate()
    }

    /** Centres [bounds] with [padding] px around them, zoomed in at most to [maxZoom]. */
    fun moveCamera(bounds: LatLngBounds, padding: Int, maxZoom: Double = this.maxZoom) {
        if (width == 0) return doOnLayout { moveCamera(bounds, padding, maxZoom) }
        val spanX = worldX(bounds.northeast.longitude, 0.0) - worldX(bounds.southwest.longitude, 0.0)
        val spanY = worldY(bounds.southwest.latitude, 0.0) - worldY(bounds.northeast.latitude, 0.0)
        val fit = log2(min((width - 2 * padding) / spanX, (height - 2 * padding) / spanY))
        moveCamera(bounds.center, min(fit, maxZoom))
    }

    fun getVisibleBounds(): LatLngBounds = LatLngBounds(toLatLng(0f, height.toFloat()), toLatLng(width.toFloat(), 0f))

    fun addMarker(position: LatLng, title: String? = null, tag: Any? = null): Marker =
        Marker(context, position, title).also { marker ->
            marker.tag = tag
            marker.contentDescription = title
            marker.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.rgb(200, 0, 0))
                setStroke(dip(2), Color.WHITE)
                setSize(dip(18), dip(18))
            })
            marker.setOnClickListener { onMarkerClick?.invoke(marker) }
            markers += marker
            addView(marker, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

    fun removeMarker(marker: Marker) {
        markers -= marker
        removeView(marker)
    }

    fun setOnMarkerClickListener(listener: ((Marker) -> Unit)?) {
        onMarkerClick = listener
    }

    fun addLine(points: List<LatLng>, color: Int, width: Float, dashed: Boolean = false): Line =
        Line(points, color, width, dashed).also { lines += it; invalidate() }

    fun addArea(area: Area): Area = area.also { areas += it; invalidate() }

    fun removeArea(area: Area) {
        areas -= area
        invalidate()
    }

    /** Removes the markers, lines and areas. */
    fun clear() {
        markers.toList().forEach(::removeMarker)
        lines.clear()
        areas.clear()
        invalidate()
    }

    /** [action] gets each tap off the markers until an earlier action returns true. */
    fun addOnMapClickAction(action: (ControlledMapView, LatLng) -> Boolean) {
        clickActions += action
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val position = toLatLng(event.x, event.y)
            clickActions.toList().any { it(this, position) }
            performClick()
        }
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        markers.forEach { marker ->
            val point = toPoint(marker.position)
            val x = (point.x - marker.measuredWidth / 2f).roundToInt()
            val y = (point.y - marker.measuredHeight / 2f).roundToInt()
            marker.layout(x, y, x + marker.measuredWidth, y + marker.measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.pathEffect = null
        areas.forEach { area ->
            paint.style = Paint.Style.FILL
            paint.color = area.color
            when (area) {
                is Area.Circle -> toPoint(area.center).let { center ->
                    canvas.drawCircle(center.x, center.y, (area.radiusMeters / metersPerPixel(area.center.latitude)).toFloat(), paint)
                }
            }
        }
        lines.forEach { line ->
            paint.style = Paint.Style.STROKE
            paint.color = line.color
            paint.strokeWidth = line.width * density
            paint.pathEffect = if (line.dashed) DashPathEffect(floatArrayOf(dip(8).toFloat(), dip(6).toFloat()), 0f) else null
            canvas.drawPath(path(line.points), paint)
        }
        userLocation?.let {
            paint.style = Paint.Style.FILL
            paint.pathEffect = null
            paint.color = Color.rgb(30, 100, 230)
            val point = toPoint(it)
            canvas.drawCircle(point.x, point.y, dip(7).toFloat(), paint)
        }
    }

    fun toPoint(position: LatLng) = PointF(
        (worldX(position.longitude) - worldX(cameraPosition.longitude) + width / 2.0).toFloat(),
        (worldY(position.latitude) - worldY(cameraPosition.latitude) + height / 2.0).toFloat()
    )

    fun toLatLng(x: Float, y: Float): LatLng {
        val worldSize = worldSize(zoom)
        val wx = worldX(cameraPosition.longitude) + x - width / 2.0
        val wy = worldY(cameraPosition.latitude) + y - height / 2.0
        val latitude = atan(sinh(PI * (1 - 2 * wy / worldSize))) * 180 / PI
        return LatLng(latitude, wx / worldSize * 360 - 180)
    }

    private fun path(points: List<LatLng>) = Path().apply {
        points.map(::toPoint).forEachIndexed { index, point ->
            if (index == 0) moveTo(point.x, point.y) else lineTo(point.x, point.y)
        }
    }

    private fun worldSize(zoom: Double) = 256 * density * 2.0.pow(zoom)

    private fun worldX(longitude: Double, zoom: Double = this.zoom) = (longitude + 180) / 360 * worldSize(zoom)

    private fun worldY(latitude: Double, zoom: Double = this.zoom): Double {
        val sin = sin(latitude * PI / 180).coerceIn(-0.9999, 0.9999)
        return (0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)) * worldSize(zoom)
    }

    private fun metersPerPixel(latitude: Double) = 40_075_016.686 * cos(latitude * PI / 180) / worldSize(zoom)

    private fun dip(value: Int) = (value * density).roundToInt()
}
