/*
 * Hosts the report-problem map screen by placing a ReportProblemMapFragment into
 * fragment_container.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem.map

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import pl.norririo.treespot.wolinskiParkNarodowy.R

class ReportProblemMapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problem_map)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = ReportProblemMapFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
