/*
 * Shows the signed-in user's account screen, with points, avatar, login, a list of acquired-point
 * events and a sign-out button. When the view is created, it sets up the list, then the click
 * handling, then asks the view model to load history and renders the view model's state as it
 * arrives. Signing out removes this screen from the back stack and opens the sign-in screen.
 */
package pl.norririo.treespot.featureUser.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent
import pl.norririo.treespot.featureUser.account.points.PointAcquiredViewHolder
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState
import pl.norririo.treespot.featureUser.databinding.FragmentUserAccountBinding

class UserAccountFragment() : Fragment() {
    /**
     * The binding is built through lazyFragment from the fragment's own layoutInflater, and
     * onCreateView returns its root instead of inflating with the inflater and container it is
     * given.
     */
    private val viewBinding by lazyFragment { FragmentUserAccountBinding.inflate(layoutInflater) }
    private val model: UserAccountViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is set up before the view model is observed, so any state that gets rendered
        // finds the list already set up.
        initializeList()
        initializeClicks()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        model.loadHistory()
        // The observation is tied to viewLifecycleOwner, so it follows the view's lifecycle rather
        // than the fragment's.
        model.stateData.observeSkipNull(viewLifecycleOwner) { state -> renderViewState(state) }
    }

    private fun initializeClicks() {
        viewBinding.signOutButton.onClick {
            model.signOut()
            // Popping the current destination before navigating keeps this account screen from
            // staying underneath the sign-in screen.
            findNavController().popBackStack()
            findNavController().navigate(R.id.signInFragment)
        }
    }

    private fun initializeList() {
        val viewHolderManager = SimpleViewHolderManager<PointAcquiredEvent>(creator = { parent ->
            val view = layoutInflater.inflate(R.layout.row_acquired_points_event, parent, false)
            PointAcquiredViewHolder(view)
        })

        val layoutManager = LinearLayoutManager(requireContext())
        // The divider takes the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        val itemDecorator = DividerItemDecoration(requireContext(), layoutManager.orientation)

        viewBinding.pointsAcquiredEventList.apply {
            initialize(
                viewHolderManager = viewHolderManager,
                layoutManager = layoutManager
            )

            addItemDecoration(itemDecorator)
        }
    }


    private fun renderViewState(state: UserAccountViewState) {
        // Nothing is rendered until userData is present, so a state without it leaves the views
        // showing whatever they showed before.
        state.userData?.let { userData ->
            viewBinding.userAccountPoints.renderPoints(
                points = state.points,
                calculatingPoints = true,
                isTemporary = false
            )

            userData.avatarPhoto.load(into = viewBinding.userAvatar).loadInto(
                into = viewBinding.userAvatar
            )

            viewBinding.usernameValue.text = userData.login

            // A new list built from the events is submitted each time, rather than the state's own
            // collection.
            viewBinding.pointsAcquiredEventList.submitList(state.pointAcquiredEvents.toMutableList())
        }
    }
}
