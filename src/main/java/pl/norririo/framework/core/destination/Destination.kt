package pl.norririo.framework.core.destination

import android.os.Bundle

/** One screen to open: the navigation graph destination id and its arguments. */
class Destination(val id: Int, val arguments: Bundle? = null)
