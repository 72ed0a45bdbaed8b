/*
 * Shows a two-level category picker whose selection is reported to the ReportBugViewModel that a
 * subclass supplies. Category results arrive through categoryStateData; a success splits them into
 * parent and child lists kept in the view model, and a failure shows the retry view. The parent
 * spinner is then filled with a prompt at index 0, and choosing a parent either fills the child
 * spinner or selects that parent directly. The lists and selectedParentIndex live in the view
 * model, so a recreated view rebuilds the spinners from them instead of loading again.
 */
package pl.norririo.library.bug_reporting_library.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.jaredrummler.materialspinner.MaterialSpinner
import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.repository.CategoryResponse

abstract class CategoriesSpinnerFragment : Fragment() {

    abstract val viewModel: ReportBugViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_spinner_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeSkipNull is used with viewLifecycleOwner, so rendering stops when the view is
        // destroyed and null states are ignored.
        viewModel.categoryStateData.observeSkipNull(viewLifecycleOwner, {  state ->
            renderCategories(state)
        })

        // On recreation the category lists already sit in the view model; an empty parent list
        // means no successful load happened, so the retry view is shown.
        if (savedInstanceState != null) {
            val currentParentIndex = viewModel.selectedParentIndex
            if(viewModel.parentCategories.isNotEmpty()) {
                loadSpinners()
                if(currentParentIndex == 0) {
                    viewModel.parentCategories[viewModel.selectedParentIndex]
                }else{
                    // The stored index counts the prompt, so index 2 maps to parentCategories[1].
                    setChildSpinner(viewModel.parentCategories[viewModel.selectedParentIndex - 1])
                }
            }else{
                showErrorView()
            }
        }

        // Categories are fetched only on a first creation, and again each time try_again is
        // pressed.
        if (savedInstanceState == null) {
            viewModel.loadCategories()
        }

        requireView().findViewById<Button>(R.id.try_again).setOnClickListener {
            viewModel.loadCategories()
        }
    }

    private fun renderCategories(categoryResponse: CategoryResponse) {
        when (categoryResponse) {
            is CategoryResponse.Success -> {
                requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.empty_categories).visibility =
                    View.GONE
                requireView().findViewById<CardView>(R.id.category_layout).visibility =
                    View.VISIBLE

                // Both lists are cleared first so that a repeated load, such as after try_again,
                // does not add duplicates.
                viewModel.parentCategories.clear()
                viewModel.childCategories.clear()
                // Categories with a null parentId become parents and all others children, for
                // example [A(null), C(A.id)] gives parents [A] and children [C].
                categoryResponse.categories.forEach { category ->
                    if (category.parentId == null) {
                        viewModel.parentCategories.add(category)
                    } else {
                        viewModel.childCategories.add(category)
                    }
                }

                loadSpinners()
            }

            is CategoryResponse.Failure -> {
                showErrorView()
            }
        }
    }

    private fun showErrorView() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.empty_categories).visibility =
            View.VISIBLE
        requireView().findViewById<CardView>(R.id.category_layout).visibility = View.GONE
    }

    private fun loadSpinners() {
        // The parent spinner is emptied and the child card hidden and cleared before the new items
        // are set.
        requireView().findViewById<MaterialSpinner>(R.id.parent_categories).setItems(
            emptyList<Category>()
        )
        subcategoryVisible(false)
        val parentNames = viewModel.parentCategories.map { it.name }.toMutableList()
        // Index 0 holds the prompt, so real categories are shifted by one
        parentNames.add(
            0, getString(R.string.report_bug_select_category)
        )
        requireView().findViewById<MaterialSpinner>(R.id.parent_categories).setItems(parentNames)

        requireView().findViewById<MaterialSpinner>(R.id.parent_categories)
            .setOnItemSelectedListener { _, parentIndex, _, _ ->
                parentSelected(parentIndex)
            }
    }

    /**
     * Any earlier category id is removed first, so choosing the prompt at index 0 leaves no
     * category selected.
     */
    private fun parentSelected(parentIndex: Int) {
        viewModel.selectedCategoryIdRemoved()
        viewModel.selectedParentIndex = parentIndex
        if (parentIndex == 0) {
            subcategoryVisible(false)
        } else {
            val selectedParent = viewModel.parentCategories[parentIndex - 1]
            setChildSpinner(selectedParent)
        }
    }

    /**
     * With parents [A, B], picking B filters children whose parentId equals B.id; a child index of
     * 1 then maps to childrenList[0], since the prompt sits at index 0.
     */
    private fun setChildSpinner(selectedParent: Category) {
        val childrenList =
            viewModel.childCategories.filter { category ->
                category.parentId == selectedParent.id
            }
        val childNames = childrenList.map { category ->
            category.name
        }.toMutableList()
        if (childNames.isNotEmpty()) {
            subcategoryVisible(true)
            childNames.add(
                0,
                getString(R.string.report_bug_select_subcategory)
            )
            requireView().findViewById<MaterialSpinner>(R.id.child_categories).setItems(childNames)
            // The child spinner starts on its prompt, so no child counts as selected until one is
            // picked.
            requireView().findViewById<MaterialSpinner>(R.id.child_categories).selectedIndex = 0
            requireView().findViewById<MaterialSpinner>(R.id.child_categories)
                .setOnItemSelectedListener { _, childIndex, _, _ ->
                    if (childIndex == 0) {
                        viewModel.selectedCategoryIdRemoved()
                    } else {
                        val selectedChild = childrenList[childIndex - 1]
                        viewModel.selectedCategoryIdChanged(selectedChild.id)
                    }
                }
        } else {
            // A parent without children is itself the selected category, and the child card stays
            // hidden.
            viewModel.selectedCategoryIdChanged(selectedParent.id)
            subcategoryVisible(false)
        }
    }

    /**
     * Hiding the child card also empties its spinner, so names from a previous parent are not
     * kept.
     */
    private fun subcategoryVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<CardView>(R.id.subcategory_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.subcategory_layout).visibility = View.GONE
            requireView().findViewById<MaterialSpinner>(R.id.child_categories).setItems(
                emptyList<Category>()
            )
        }
    }
}
