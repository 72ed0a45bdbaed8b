/*
 * A bug-report form screen driven by a view model. When the view is created, it reads its
 * arguments, prepares the form, wires click and text listeners, and then subscribes to the view
 * model. User actions go to the view model, which answers in one of two ways. It either publishes
 * a BugReportingViewState, which is rendered as a whole (photo, location, error labels, send
 * button), or a BugReportingViewEffect, which triggers a single action such as opening the camera
 * or the rules dialog. Subclasses supply the view model, the map picker and the category spinner,
 * and may change the layout, accepted-form handling, error placement and send preparation.
 * Portrait orientation stays locked from onViewCreated until onDestroyView.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting.view

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.coneys.coroutineLocation.state.LocationState

import java.io.File

import org.koin.android.ext.android.getKoin

import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.lockOnPortrait
import pl.norririo.library.android_utils_library.releaseOrientationLock
import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.bug_reporting_library.bug_reporting.viewData.BugReportingViewEffect
import pl.norririo.library.bug_reporting_library.bug_reporting.viewData.BugReportingViewState
import pl.norririo.library.bug_reporting_library.categories.CategoriesSpinnerFragment
import pl.norririo.library.bug_reporting_library.rules.RulesDialog
import pl.norririo.library.bug_reporting_library.rules.RulesDialogPort
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.AmistadReportProblem
import pl.norririo.library.reportProblemEngineLibrary.bundle.BundleReader
import pl.norririo.library.reportProblemEngineLibrary.configuration.Utils
import pl.norririo.library.reportProblemEngineLibrary.model.FormError
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

abstract class BugReportingFragment : Fragment(), RulesDialogPort{


    /**
     * Built from the fragment arguments on first access. That first access is setupArguments in
     * onViewCreated, and every later read uses the same reader.
     */
    private val bundleReader: BundleReader by lazyFragment {
        BundleReader(arguments)
    }

    /**
     * Looks up fragment_bug_root in the inflated view, so it must not be touched before
     * onCreateView has returned. Its first use is prepareViewVisibility in onViewCreated.
     */
    private val reportBugFormView by lazyFragment {
        ReportBugFormView(requireView().findViewById<ViewGroup>(R.id.fragment_bug_root), this.viewModel)
    }

    /**
     * A subclass layout must still contain every id looked up in this class. The lookups are typed
     * non-null, so a missing id fails at the first lookup.
     */
    open val layoutId = R.layout.fragment_report_bug

    /**
     * Declared as an override because RulesDialogPort also requires it. The same instance is
     * handed to ReportBugFormView.
     */
    abstract override val viewModel: ReportBugViewModel

    /**
     * Receives the view model's current bugPosition, which may be null.
     */
    abstract fun openMapForPosition(bugPosition: LatLngAlt?)

    /**
     * Called only when the arguments ask for a category and no child fragment tagged
     * CATEGORY_FRAGMENT exists yet.
     */
    abstract fun createCategorySpinnerFragment(): CategoriesSpinnerFragment


    /**
     * renderFormErrors hides every label in this list before showing the current errors. An error
     * label added to the layout but not listed here keeps its old message after the error is gone.
     */
    private val errorsArray: Array<TextView> by lazyFragment{
        arrayOf<TextView>(
            requireView().findViewById(R.id.bug_category_error),
            requireView().findViewById(R.id.user_name_error),
            requireView().findViewById(R.id.phone_error),
            requireView().findViewById(R.id.bug_name_error),
            requireView().findViewById(R.id.bug_description_error),
            requireView().findViewById(R.id.bug_photo_error),
            requireView().findViewById(R.id.bug_location_error),
            requireView().findViewById(R.id.email_address_error)
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().lockOnPortrait()

        // setupArguments runs first, so the report engine is initialized with the url before the
        // form and the view model are used.
        setupArguments()
        reportBugFormView.prepareViewVisibility(bundleReader)
        // The saved state is passed on so the category spinner is not added a second time after
        // recreation, when the fragment manager restores it.
        setupCategoriesVisibility(savedInstanceState)
        setupClicks()
        errorTextHandling()
        setupStartCategoryId()
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the lock taken in onViewCreated so the host activity can rotate again once the
        // form is gone.
        requireActivity().releaseOrientationLock()
    }

    private fun setupViewModel(){
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // renderViewState takes a non-null state, matching the skip-null observer.
        viewModel.stateData.observeStateSkipNull(viewLifecycleOwner, ::renderViewState)

        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveViewEffect)

    }

    private fun resolveViewEffect(effect: BugReportingViewEffect){
        when(effect){
            is BugReportingViewEffect.UserLocationArrived -> newLocationState(effect.locationState)
            BugReportingViewEffect.HasCameraPermission -> openCamera()
            BugReportingViewEffect.NoCameraPermission -> noCameraPermission()
            BugReportingViewEffect.RequestSent -> onRequestSent()
            is BugReportingViewEffect.ShowRulesDialog -> showRulesDialog(effect.request)
            is BugReportingViewEffect.FormAccepted -> onFormAccepted(effect)
        }
    }

    /**
     * Clears three text fields and forces the send button back to its idle text and hidden
     * progress, whatever the last state said. An override that skips super must do this reset
     * itself.
     */
    protected open fun onFormAccepted(effect: BugReportingViewEffect.FormAccepted){
        toast(getString(R.string.report_bug_bug_sent))
        resetValues()
        renderSubmitButton(false, null)
    }

    /**
     * User name and phone are kept, so a second report by the same user does not need them typed
     * again.
     */
    private fun resetValues(){
        requireView().findViewById<EditText>(R.id.bug_name).setText("")
        requireView().findViewById<EditText>(R.id.bug_description).setText("")
        requireView().findViewById<EditText>(R.id.email_address).setText("")
    }

    private fun showRulesDialog(request: ReportedProblem){
        // The dialog is added to the child fragment manager under the tag RULES_DIALOG.
        RulesDialog.newInstance(request).show(childFragmentManager, "RULES_DIALOG")
    }

    private fun onRequestSent(){
        requireView().findViewById<ScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
    }

    private fun noCameraPermission(){
        Toast.makeText(context, R.string.report_bug_msg_require_camera, Toast.LENGTH_LONG).show()
    }

    private fun openCamera(){
        // Uses request code 0, the same code as the gallery. Both results come back through
        // onActivityResult.
        EasyImage.openCamera(this, 0)
    }

    private fun newLocationState(locationState: LocationState){
        when (locationState) {
            is LocationState.Success -> onSuccessLocationArrived(locationState.location)
            LocationState.NoPermission -> Toast.makeText(context, R.string.report_bug_msg_require_location, Toast.LENGTH_LONG).show()
            // A disabled location service and a missing fix show the same failure message.
            LocationState.LocationDisabled -> Toast.makeText(context, R.string.report_bug_msg_location_failed, Toast.LENGTH_LONG).show()
            LocationState.NoLocation -> Toast.makeText(context, R.string.report_bug_msg_location_failed, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only latitude and longitude reach the view model; the altitude is not passed. The
     * coordinates are highlighted for 2000 ms and then reset. The delayed block reads view? so the
     * reset does nothing if the view was destroyed in the meantime.
     */
    private fun onSuccessLocationArrived(location: Location){
        viewModel.onLocationChanged(BaseLatLngAlt(location.latitude, location.longitude))
        requireView().findViewById<TextView>(R.id.location_updated).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.lat_long).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_location))
        requireView().findViewById<TextView>(R.id.location_updated).postDelayed({
            view?.findViewById<TextView>(R.id.location_updated)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.lat_long)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.default_text))
        }, 2000)
    }


    private fun setupArguments() {
        bundleReader.url.let {

            // The url from the arguments is saved as a koin property and the library
            // is initialized with it, only if no url has been saved yet.

            if(getKoin().getProperty<String>("url") == null){
                // Koin properties live as long as the Koin instance, so this check spans all
                // instances of this fragment.
                getKoin().setProperty("url", it)
                AmistadReportProblem.initialize(it)
            }

        }
    }

    private fun setupCategoriesVisibility(savedInstanceState: Bundle?) {
        if (bundleReader.withCategory()) {
            // Both checks are needed. savedInstanceState is non-null after recreation, and the tag
            // lookup also catches a spinner already present in the same view lifetime.
            if (savedInstanceState == null && childFragmentManager.findFragmentByTag("CATEGORY_FRAGMENT") == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.category_fragment, createCategorySpinnerFragment(), "CATEGORY_FRAGMENT")
                    .commit()
            }
            requireView().findViewById<LinearLayout>(R.id.add_category_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.add_category_layout).visibility = View.GONE
        }
    }

    private fun setupClicks(){
        // Sending starts with validation in prepareSendModel, not with a direct call to the view
        // model.
        requireView().findViewById<Button>(R.id.send).setOnClickListener{
            prepareSendModel()
        }

        requireView().findViewById<ImageButton>(R.id.remove).setOnClickListener{
            viewModel.onPhotoRemoved()
        }

        requireView().findViewById<CardView>(R.id.from_gallery).setOnClickListener {
            EasyImage.openGallery(this, 0)
        }

        // Goes through the view model for the permission check. The answer returns as
        // HasCameraPermission or NoCameraPermission. The gallery above opens directly, without
        // that check.
        requireView().findViewById<CardView>(R.id.take_photo).setOnClickListener {
            viewModel.tryToOpenCamera()
        }

        requireView().findViewById<CardView>(R.id.pick_on_map).setOnClickListener {
            val position = viewModel.bugPosition
            openMapForPosition(position)
        }

        // The result returns later as a UserLocationArrived effect, handled by newLocationState.
        requireView().findViewById<CardView>(R.id.my_location).setOnClickListener {
            viewModel.checkUserLocation()
        }

    }



    /**
     * Every part of the form is redrawn from the state on each emission.
     */
    private fun renderViewState(state: BugReportingViewState){
        requireView().findViewById<CheckBox>(R.id.send_email).isChecked = state.sendingEmailValue

        if(state.bugPhotoValue == null){
            requireView().findViewById<FrameLayout>(R.id.photo_layout).visibility = View.GONE
        } else{
            // renderFormErrors runs afterwards. So a Photo or Upload error in the same state shows
            // this label again, even though a photo is present.
            requireView().findViewById<TextView>(R.id.bug_photo_error).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.photo_layout).visibility = View.VISIBLE
            state.bugPhotoValue.load(requireContext()).loadInto(requireView().findViewById(R.id.bug_photo))
        }
        renderLocation(state.bugLocation)
        renderFormErrors(state.formErrors)
        renderSubmitButton(state.pendingRequest, state.requestError)
    }

    /**
     * A request error takes priority over the pending flag. For example, pendingRequest true with
     * an error set still gives the retry text and a hidden progress bar. No error gives "sending"
     * with progress when pending, and the plain send text otherwise.
     */
    private fun renderSubmitButton(pendingRequest: Boolean, requestError: Throwable?){
        if(requestError != null){
            requireView().findViewById<ProgressBar>(R.id.sending_progress).hideView()
            requireView().findViewById<Button>(R.id.send).text = getString(R.string.report_bug_try_again)
        } else{
            if(pendingRequest){
                requireView().findViewById<ProgressBar>(R.id.sending_progress).showView()
                requireView().findViewById<Button>(R.id.send).text = getString(R.string.report_bug_sending)
            } else{
                requireView().findViewById<ProgressBar>(R.id.sending_progress).hideView()
                requireView().findViewById<Button>(R.id.send).text = getString(R.string.report_bug_send)
            }
        }
    }

    private fun renderLocation(bugLocation: LatLngAlt?){
        // With a null location, the last-location row is hidden and the coordinates text is
        // cleared.
        val visible = bugLocation != null

        requireView().findViewById<LinearLayout>(R.id.last_location).setVisibilityBoolean(visible)
        val value = bugLocation?.toGeographicCoordinateFormat() ?: ""
        requireView().findViewById<TextView>(R.id.lat_long).text = value
    }

    private fun setupStartCategoryId(){
        // Preselects the category given in the arguments. With no id in the arguments, the view
        // model is not told anything here.
        bundleReader.categoryId?.let {
            viewModel.selectedCategoryIdChanged(it)
        }
    }

    private fun renderFormErrors(errors: List<FormError>){
        // Hiding all labels first makes the shown set match exactly the current list. An error
        // missing from a new state disappears.
        errorsArray.forEach {
            it.hideView()
        }

        // Photo and Upload share one label. If both are in the list, the one that comes later sets
        // the text.
        errors.forEach {
            renderError(it)
        }
    }

    /**
     * Open so subclasses can send errors to other views. Each FormError subtype maps to exactly
     * one label.
     */
    protected open fun renderError(error: FormError){
        // Upload errors are about the photo sent with the report, so they show under the photo.
        when(error){
            is FormError.CategoryId -> showError(requireView().findViewById(R.id.bug_category_error), error)
            is FormError.Position -> showError(requireView().findViewById(R.id.bug_location_error), error)
            is FormError.Description -> showError(requireView().findViewById(R.id.bug_description_error), error)
            is FormError.Email -> showError(requireView().findViewById(R.id.email_address_error), error)
            is FormError.BugName -> showError(requireView().findViewById(R.id.bug_name_error), error)
            is FormError.UserName -> showError(requireView().findViewById(R.id.user_name_error), error)
            is FormError.Phone -> showError(requireView().findViewById(R.id.phone_error), error)
            is FormError.Photo -> showError(requireView().findViewById(R.id.bug_photo_error), error)
            is FormError.Upload -> showError(requireView().findViewById(R.id.bug_photo_error), error)
        }
    }

    /**
     * Validation runs in the fragment, using the arguments and resources. The view model only
     * receives the outcome. On success it also receives whether the arguments ask for the rules to
     * be shown.
     */
    protected open fun prepareSendModel(){
        val problem = viewModel.createBugRequest()
        val errors = problem.validate(bundleReader, resources)

        if(errors.isEmpty()){
            viewModel.onValidationSucceed(problem, bundleReader.shouldShowRules())
        } else{
            viewModel.onValidationError(errors)
        }
    }

    private fun errorTextHandling(){
        // Labels are only hidden while typing, never shown again. Showing them again happens only
        // through renderFormErrors after the next validation.
        requireView().findViewById<EditText>(R.id.user_name).onTextChanged {
            if(it.isNotEmpty()) requireView().findViewById<TextView>(R.id.user_name_error).visibility = View.GONE
        }

        requireView().findViewById<EditText>(R.id.phone).onTextChanged {
            if(it.isNotEmpty()) requireView().findViewById<TextView>(R.id.phone_error).visibility = View.GONE
        }

        requireView().findViewById<EditText>(R.id.bug_name).onTextChanged {
            if(it.isNotEmpty()) requireView().findViewById<TextView>(R.id.bug_name_error).visibility = View.GONE
        }

        requireView().findViewById<EditText>(R.id.bug_description).onTextChanged {
            if(it.isNotEmpty()) requireView().findViewById<TextView>(R.id.bug_description_error).visibility = View.GONE
        }

        requireView().findViewById<EditText>(R.id.email_address).onTextChanged {
            // The email label is hidden only once the text passes Utils.isValidEmail. Typing alone
            // is not enough.
            if(it.isNotEmpty()) if(Utils.isValidEmail(it)) requireView().findViewById<TextView>(R.id.email_address_error).visibility = View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // EasyImage works out whether the result came from the camera or the gallery, since both
        // were opened with code 0.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context as Activity, object : DefaultCallback() {
            override fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource?, type: Int) {
                // A picked image goes to the view model wrapped as Photo.File. It then comes back
                // through the state as bugPhotoValue for display.
                if(imageFile != null){
                    viewModel.bugPhotoPicked(Photo.File(imageFile))
                }
            }

            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
            }
        })

    }

    /**
     * Makes the label visible and fills it with the error's own message text.
     */
    private fun showError(errorView: TextView, formErr: FormError) {
        errorView.showView()
        errorView.text = formErr.message
    }


}
