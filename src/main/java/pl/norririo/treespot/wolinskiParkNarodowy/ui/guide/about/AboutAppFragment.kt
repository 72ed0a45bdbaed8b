package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pl.norririo.framework.core.init.Core
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentAboutAppBinding

/** The app's version and its description. */
class AboutAppFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAboutAppBinding.inflate(inflater, container, false).apply {
            appVersion.text = getString(R.string.about_app_version, Core.APP_VERSION)
            appWebView.loadDataWithBaseURL(null, getString(R.string.about_app_text), "text/html", "UTF-8", null)
        }.root
}
