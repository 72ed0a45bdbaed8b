/*
 * Defines the framework's two service tasks as an enum that is Parcelable by name. writeToParcel
 * stores the constant's name, and CREATOR turns it back with valueOf, so the same constant comes
 * out of the parcel.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

/** The framework's own service tasks; a parcel holds the constant's name. */
enum class TreespotTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask {

    UPDATE_DATABASE_TASK("updateDatabaseTask", TaskType.DOWNLOAD),
    CREATE_NAVIGATION_ROUTER_TASK("createNavigationRouterTask", TaskType.CREATE);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TreespotTaskConstants> {
            // Throws if the read string is null or names no constant.
            override fun createFromParcel(parcel: Parcel): TreespotTaskConstants = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TreespotTaskConstants?> = arrayOfNulls(size)
        }
    }
}
