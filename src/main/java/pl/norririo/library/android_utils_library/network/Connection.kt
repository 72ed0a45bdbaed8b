package pl.norririo.library.android_utils_library.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

private val Context.activeNetwork: NetworkInfo?
    get() = (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

/** Whether a network is connected now. */
fun Context.isConnected(): Boolean = activeNetwork?.isConnected == true

/** Whether the connected network is Wi-Fi. */
fun Context.isOnWifi(): Boolean = isConnected() && activeNetwork?.type == ConnectivityManager.TYPE_WIFI
