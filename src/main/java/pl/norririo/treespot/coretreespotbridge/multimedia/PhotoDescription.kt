package pl.norririo.treespot.coretreespotbridge.multimedia

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What is said about a photo: its description and its author; either may be empty. */
@Parcelize
data class PhotoDescription(val text: String, val author: String) : Parcelable
