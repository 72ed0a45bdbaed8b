// Stands in for the park's raster tile server, which cannot be had here: a plain renderer that
// answers every tile of the world with a flat PNG in the park's green.
package stubs.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal class MapTiles {

    private val tile: ByteArray by lazy {
        val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(0xE8F0DE); fillRect(0, 0, 256, 256) }.dispose()
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** `GET map/tiles/<z>/<x>/<y>.png`: the tile; 404 for a tile outside the world at zoom 0-22. */
    fun answer(path: String): GuideServer.Reply {
        val (z, x, y) = Regex("""(\d+)/(\d+)/(\d+)\.png""").matchEntire(path)?.destructured?.toList()?.map(String::toInt)
            ?: return GuideServer.notFound()
        if (z > 22 || x >= 1 shl z || y >= 1 shl z) return GuideServer.notFound()
        return GuideServer.Reply("image/png", 200, tile)
    }
}
