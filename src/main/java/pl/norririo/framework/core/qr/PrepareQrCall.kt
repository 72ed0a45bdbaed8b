package pl.norririo.framework.core.qr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The scanner call of [activity]; its intent may ask to scan at once (QrCallWrapper.EXTRA_LAUNCH_QR). */
fun prepareQrCall(activity: FragmentActivity, qrListener: QrListener) = QrCallWrapper(
    context = activity,
    registry = activity.activityResultRegistry,
    lifecycle = activity.lifecycle,
    key = "qr.${activity.javaClass.name}",
    launchRequest = activity.intent,
    qrListener = qrListener
)

/** The scanner call of [fragment], kept with the fragment (not its view). */
fun prepareQrCall(fragment: Fragment, qrListener: QrListener) = QrCallWrapper(
    context = fragment.requireContext(),
    registry = fragment.requireActivity().activityResultRegistry,
    lifecycle = fragment.lifecycle,
    key = "qr.${fragment.javaClass.name}.${fragment.tag ?: fragment.id}",
    launchRequest = null,
    qrListener = qrListener
)
