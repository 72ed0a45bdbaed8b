/*
 * Checks that saveToCache writes a bitmap to images/image.png in the cache directory. It returns a
 * content URI whose authority is the string passed in. The test also decodes the written file and
 * checks that it kept its 30 by 20 size.
 */
package pl.norririo.library.android_utils_library

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import pl.norririo.library.android_utils_library.bitmap.saveToCache

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveToCacheTest {

    @Test
    fun savedBitmapIsSharedThroughTheAppFileProvider() {
        val context = RuntimeEnvironment.getApplication()
        // saveToCache returns a nullable URI; here it must not be null.
        val uri = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)
            .saveToCache(context, "pl.norririo.treespot.wolinskiParkNarodowy")!!

        // The authority in the URI is the second argument, and the path images/image.png follows
        // it.
        assertEquals("content://pl.norririo.treespot.wolinskiParkNarodowy/images/image.png", uri.toString())
        // The file is decoded straight from the cache directory, without going through the URI.
        val shared = BitmapFactory.decodeFile(File(context.cacheDir, "images/image.png").path)
        assertEquals(30, shared.width)
        assertEquals(20, shared.height)
    }
}
