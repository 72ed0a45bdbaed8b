package pl.norririo.treespot.featureUser.requestCode

import android.os.Bundle
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** Why the user was asked to sign in or up; the panel hands it back once the user is signed in. */
@Parcelize
data class RequestCode(val code: Int) : Parcelable {

    companion object {
        internal const val KEY = "userRequestCode"

        fun inBundle(requestCode: RequestCode): Bundle = Bundle().apply { putParcelable(KEY, requestCode) }
    }
}

fun getRequestCode(bundle: Bundle): RequestCode? = bundle.getParcelable(RequestCode.KEY)
