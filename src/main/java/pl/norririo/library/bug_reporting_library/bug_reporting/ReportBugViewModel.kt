/*
 * Runs a bug-report form. Each user action becomes a BugReportingViewResult posted to one of two
 * result sources, and the mediator folds those results into a single BugReportingViewState through
 * mapResultToState. One-off signals such as permissions, location fixes, dialogs and acceptance go
 * out separately through effectData. Categories and rules are fetched in coroutines and published
 * on their own LiveData. Submission starts in onValidationSucceed, which either asks for the rules
 * dialog or marks the state as loading and sends the report; the server reply then becomes an
 * effect plus a reset, form errors or a general error.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.coneys.coroutineLocation.provider.waitForLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import java.io.File
import kotlinx.coroutines.launch
import pl.norririo.library.bug_reporting_library.bug_reporting.viewData.BugReportingViewEffect
import pl.norririo.library.bug_reporting_library.bug_reporting.viewData.BugReportingViewResult
import pl.norririo.library.bug_reporting_library.bug_reporting.viewData.BugReportingViewState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.OngoingRequest
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.getCurrentValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.mvvm.architecture.liveData.state.stateSilentScanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.model.FormError
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem
import pl.norririo.library.reportProblemEngineLibrary.repository.CategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.RulesResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.SendProblemResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.TokenMemory

class ReportBugViewModel(private val reportProblemRepository: ReportProblemRepository) :
    BaseCoroutineViewModel() {

    /**
     * A single shared permissions instance is used both for the location request in
     * checkUserLocation and for the camera request in tryToOpenCamera.
     */
    private val coroutinePermissions: SuspendPermissions = CoroutinePermissions.getInstance()

    /**
     * Holds the reduced form state in a BoxedValue; both result sources are attached to it in
     * init, so it only changes through mapResultToState.
     */
    private var mutableStateData =
        MediatorLiveData<BoxedValue<BugReportingViewState>>()
    val stateData: LiveData<BoxedValue<BugReportingViewState>> = mutableStateData


    private var mutableCategoryStateData = MutableLiveData<CategoryResponse>()
    val categoryStateData: LiveData<CategoryResponse> = mutableCategoryStateData

    private var mutableRulesStateData = MutableLiveData<RulesResponse>()
    val rulesStateData: LiveData<RulesResponse> = mutableRulesStateData

    /**
     * Effects are posted with postEvent, which wraps each one in a LifecycledObject; it is
     * internal and mutable, so code in the same module can post effects too.
     */
    internal var mutableEffectData =
        MutableLiveData<LifecycledObject<BugReportingViewEffect>>()
    val effectData: LiveData<LifecycledObject<BugReportingViewEffect>> =
        mutableEffectData

    /**
     * Selection, location, photo, reset, loading and error results are posted here.
     */
    private var mutableResultData = MutableLiveData<BugReportingViewResult>()
    /**
     * Results for typed text, the email address and the send-email checkbox are posted here; they
     * are folded by stateSilentScanMap rather than stateScanMap.
     */
    private var mutableSilentResultData = MutableLiveData<BugReportingViewResult>()

    init {

        mutableStateData.apply {
            stateScanMap(
                BugReportingViewState(),
                mutableResultData,
                ::mapResultToState
            )
            // Both sources are folded by the same mapResultToState, and each is given its own
            // fresh default state as its starting value.
            stateSilentScanMap(
                BugReportingViewState(),
                mutableSilentResultData,
                ::mapResultToState
            )
        }

    }

    /**
     * Reads the latest reduced state; this is null until the mediator has produced a value.
     */
    val bugPosition: LatLngAlt?
        get() = stateData.getCurrentValue()?.bugLocation

    val bugPhotoFile: Photo.File?
        get() = stateData.getCurrentValue()?.bugPhotoValue

    /**
     * These lists are not read or written by any method of this class.
     */
    val parentCategories: MutableList<Category> = arrayListOf()
    val childCategories: MutableList<Category> = arrayListOf()

    /**
     * The reduction logic lives in each result type: the result builds the next state from the
     * previous one.
     */
    private fun mapResultToState(
        lastState: BugReportingViewState,
        result: BugReportingViewResult,
    ): BugReportingViewState {
        return result.toViewState(lastState)
    }

    var selectedParentIndex = 0

    /**
     * The response is posted from the coroutine with postValue, so observers get it later on the
     * main thread; no exception is caught here.
     */
    fun loadCategories() {
        launch {
            val response = reportProblemRepository.getCategories()
            mutableCategoryStateData.postValue(response)
        }
    }

    fun loadRules() {
        launch {
            val response = reportProblemRepository.getRules()
            mutableRulesStateData.postValue(response)
        }
    }

    /**
     * Builds the request from the latest state, or from a default state if none exists yet; the
     * photo is passed as a path, and it is null when no photo is set.
     */
    fun createBugRequest(): ReportedProblem {
        val state = stateData.getCurrentValue() ?: BugReportingViewState()
        return ReportedProblem(
            selectedCategoryId = state.selectedCategoryIdValue,
            userName = state.userNameValue,
            phoneNumber = state.phoneValue,
            bugName = state.bugNameValue,
            bugDescription = state.bugDescriptionValue,
            bugPhotoPath = state.bugPhotoValue?.file?.path,
            sendingEmail = state.sendingEmailValue,
            emailAddress = state.emailAddress,
            itemId = state.itemIdValue,
            bugLocation = state.bugLocation
        )
    }

    /**
     * Assigning value is only allowed on the main thread. Re-posting the current category response
     * makes observers receive the categories again after the form is cleared.
     */
    fun resetValues() {
        mutableResultData.value = BugReportingViewResult.Reset
        val value = mutableCategoryStateData.value
        mutableCategoryStateData.postValue(value)
    }

    /**
     * Category and item selections use the non-silent result source.
     */
    fun selectedCategoryIdRemoved() {
        mutableResultData.value = BugReportingViewResult.CategoryIdRemoved
    }

    fun selectedItemIdRemoved() {
        mutableResultData.value = BugReportingViewResult.ItemIdRemoved
    }

    fun selectedCategoryIdChanged(categoryId: Int) {
        mutableResultData.value =
            BugReportingViewResult.CategoryIdChanged(categoryId)
    }

    fun selectedItemIdChanged(itemId: Int) {
        mutableResultData.value =
            BugReportingViewResult.ItemIdChanged(itemId)
    }

    /**
     * Free-text fields use the silent result source.
     */
    fun userNameChanged(userName: String) {
        mutableSilentResultData.value =
            BugReportingViewResult.UserNameChanged(userName)
    }

    fun phoneValueChanged(phoneNumber: String) {
        mutableSilentResultData.value =
            BugReportingViewResult.PhoneChanged(phoneNumber)
    }

    fun bugNameChanged(bugName: String) {
        mutableSilentResultData.value =
            BugReportingViewResult.BugNameChanged(bugName)
    }

    fun bugDescriptionChanged(description: String) {
        mutableSilentResultData.value =
            BugReportingViewResult.BugDescriptionChanged(description)
    }

    /**
     * This is also called by setMapLocation before that method emits its location effect.
     */
    fun onLocationChanged(bugLocation: LatLngAlt) {
        mutableResultData.value =
            BugReportingViewResult.BugLocationChanged(bugLocation)
    }

    fun onPhotoRemoved() {
        mutableResultData.value = BugReportingViewResult.PhotoRemoved
    }

    fun onEmailAddressChanged(email: String) {
        mutableSilentResultData.value =
            BugReportingViewResult.EmailAddressChanged(email)
    }

    fun sendingEmailChanged(checked: Boolean) {
        mutableSilentResultData.value =
            BugReportingViewResult.SendingEmailChanged(checked)
    }

    /**
     * Stores the picked photo in state; createBugRequest later reads its file path.
     */
    fun bugPhotoPicked(file: Photo.File) {
        mutableResultData.value = BugReportingViewResult.PhotoChanged(file)
    }

    /**
     * The request asks for high accuracy, with a 2000 ms interval and a 1000 ms fastest interval.
     * Whatever LocationState waitForLocation returns is forwarded unchanged as an effect.
     */
    fun checkUserLocation() {
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(2000)
            .setFastestInterval(1000)
        launch {
            val state: LocationState = waitForLocation(
                locationRequest,
                coroutinePermissions,
                3
            )
            mutableEffectData.postEvent(
                BugReportingViewEffect.UserLocationArrived(state)
            )
        }
    }

    /**
     * The location is stored in state first. A platform Location is then built with only latitude
     * and longitude, so altitude is not carried over, and it is sent through the same Success
     * effect as a real fix.
     */
    fun setMapLocation(bugLocation: LatLngAlt) {
        onLocationChanged(bugLocation)
        val location = Location("bugLocation").apply {
            latitude = bugLocation.latitude
            longitude = bugLocation.longitude
        }
        mutableEffectData.postEvent(
            BugReportingViewEffect.UserLocationArrived(LocationState.Success(location))
        )
    }

    /**
     * The coroutine suspends until the permission result arrives, then emits exactly one of the
     * two camera effects.
     */
    fun tryToOpenCamera() {
        launch {
            val hasPermission = coroutinePermissions.requestCamera()
            if (hasPermission) {
                mutableEffectData.postEvent(BugReportingViewEffect.HasCameraPermission)
            } else {
                mutableEffectData.postEvent(BugReportingViewEffect.NoCameraPermission)

            }
        }
    }

    /**
     * On a Success reply with a token, the token is saved in TokenMemory, FormAccepted is emitted
     * and the form is reset. A ServerError reply shows a general error. A Failure reply turns the
     * server errors into form errors.
     */
    private fun sendBugReport(request: ReportedProblem) {
        launch {
            val data = request.asRequestList()
            // Any failure while sending or handling the response is reported as a general error
            val failure = try {
                val file = request.bugPhotoPath?.let { File(it) }
                val response = reportProblemRepository.sendProblem(
                    data,
                    file
                )
                when (response) {
                    is SendProblemResponse.Success -> {
                        response.token?.let {
                            TokenMemory.addToken(ReportToken(it))
                            mutableEffectData.postEvent(
                                BugReportingViewEffect.FormAccepted(token = it)
                            )
                            resetValues()
                        }
                    }
                    is SendProblemResponse.ServerError -> {
                        showGeneralError(null)
                    }
                    is SendProblemResponse.Failure -> {
                        val errors = response.errors.toFormErrors()
                        onValidationError(errors)
                    }
                }
                // A block that finishes normally yields null as the failure; any thrown Throwable
                // becomes the failure that is passed to OngoingRequest below.
                null
            } catch (e: Throwable) {
                e
            }
            // The catch_ handler of OngoingRequest receives a RequestFailure and shows it as a
            // general error.
            OngoingRequest(failure, false).catch_ { error ->
                showGeneralError(error)
            }
        }
    }

    /**
     * With a null argument, a RequestFailure built from a blank Throwable is used, so the Error
     * result always carries a failure.
     */
    private fun showGeneralError(failure: RequestFailure?) {
        val error = failure ?: RequestFailure(Throwable())
        mutableResultData.value = BugReportingViewResult.Error(error)
    }

    /**
     * When rules must be shown, only the dialog effect is emitted and nothing is sent. Otherwise
     * RequestSent is emitted, the state moves to Loading, and the send starts.
     */
    fun onValidationSucceed(request: ReportedProblem, shouldShowRules: Boolean) {
        if (shouldShowRules) {
            mutableEffectData.postEvent(
                BugReportingViewEffect.ShowRulesDialog(request)
            )
        } else {
            mutableEffectData.postEvent(BugReportingViewEffect.RequestSent)
            mutableResultData.value = BugReportingViewResult.Loading
            sendBugReport(request)
        }
    }

    /**
     * Both view-side validation and the server's Failure reply feed their errors into state here.
     */
    fun onValidationError(errors: List<FormError>) {
        mutableResultData.value = BugReportingViewResult.FormErrors(errors)
    }

}
