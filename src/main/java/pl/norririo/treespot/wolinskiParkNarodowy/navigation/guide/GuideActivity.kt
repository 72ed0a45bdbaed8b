package pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonQr.treespot.TreespotDefaultQrListener
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.appNav.OutsideActivityAppNav

/**
 * Hosts the guide screens: shows the destinations of the [DestinationCreator] it is started with
 * in the guide graph (res/xml/graph_guide), with the side menu of [DrawerView]. A destination the
 * graph does not hold is reported and the activity closes.
 */
class GuideActivity : TreespotQrActivity(), DrawerMenuView, AppNavigationProvider {

    override val appNavigation: AppNavigation by lazy { OutsideActivityAppNav(this) { openQrCodes() } }

    override val listener: TreespotQrListener by lazy { TreespotDefaultQrListener(this, appNavigation) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        DrawerView(appNavigation, this).initClicks(findViewById(R.id.guide_drawer))

        val destinations = intent.getParcelableExtra<DestinationCreator>(DESTINATION)?.navigate().orEmpty()
        val host = supportFragmentManager.findFragmentById(R.id.guide_host_fragment) as NavHostFragment
        val graph = host.navController.navInflater.inflate(R.xml.graph_guide)
        val first = destinations.firstOrNull()
        if (first == null || destinations.any { graph.findNode(it.id) == null }) {
            toast(R.string.error_occurred)
            finish()
            return
        }
        graph.startDestination = first.id
        host.navController.setGraph(graph, first.arguments)
        if (savedInstanceState == null) {
            destinations.drop(1).forEach { host.navController.navigate(it.id, it.arguments) }
        }
    }

    override fun openMenu() {
        findViewById<DrawerLayout>(R.id.guide_drawer_layout).openDrawer(GravityCompat.START)
    }

    companion object {
        private const val DESTINATION = "destination"

        fun start(context: Context, destinationCreator: DestinationCreator) {
            context.startActivity(Intent(context, GuideActivity::class.java).putExtra(DESTINATION, destinationCreator))
        }
    }
}
