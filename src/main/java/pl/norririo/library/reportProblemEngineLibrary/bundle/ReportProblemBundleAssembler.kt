/*
 * Builds the Bundle that configures the report form through chained calls, each writing into one
 * shared Bundle and returning the same builder. Every field method sets a visibility flag to true
 * along with a matching required flag, so the latest call for a field decides whether it is
 * mandatory. The rules flag starts as true in init, and build adds the URL before handing out a
 * copy, so later calls on the builder leave bundles already built unchanged.
 */
package pl.norririo.library.reportProblemEngineLibrary.bundle

import android.os.Bundle

/**
 * A bundle passed in is written into directly, so its existing entries stay and the builder's keys
 * overwrite any that share a name.
 */
class ReportProblemBundleAssembler(
    private val url: String,
    private val arguments: Bundle = Bundle()
) {

    init {
        // Written up front because BundleReader reads a missing WITH_RULES in a non-null bundle as
        // false; without this, rules would be hidden unless asked for.
        arguments.putBoolean(WITH_RULES, true)
    }

    fun withoutRules(): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_RULES, false)
        return this
    }

    /**
     * Jeżeli ten parametr zostanie dodany, to pole z kategoriami
     * w formularzu będzie widoczne.
     */
    fun withCategory(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_CATEGORY, true)
        arguments.putBoolean(REQUIRED_CATEGORY, required)
        return this
    }

    /**
     * Stored as an Int; the reader treats -1 as no id, so -1 cannot stand for a real category.
     */
    fun withCategoryId(id: Int): ReportProblemBundleAssembler {
        arguments.putInt(WITH_CATEGORY_ID, id)
        return this
    }

    /**
     * Calling withUserName() and then withUserName(false) leaves the field visible but optional,
     * since both keys are overwritten.
     */
    fun withUserName(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_USER_NAME, true)
        arguments.putBoolean(REQUIRED_USER_NAME, required)
        return this
    }

    fun withPhone(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_PHONE, true)
        arguments.putBoolean(REQUIRED_PHONE, required)
        return this
    }

    fun withBugName(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_BUG_NAME, true)
        arguments.putBoolean(REQUIRED_BUG_NAME, required)
        return this
    }

    fun withBugDescription(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_BUG_DESCRIPTION, true)
        arguments.putBoolean(REQUIRED_BUG_DESCRIPTION, required)
        return this
    }

    fun withPhoto(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_PHOTO, true)
        arguments.putBoolean(REQUIRED_PHOTO, required)
        return this
    }

    fun withLocation(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_LOCATION, true)
        arguments.putBoolean(REQUIRED_LOCATION, required)
        return this
    }

    fun withEmail(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_EMAIL, true)
        arguments.putBoolean(REQUIRED_EMAIL, required)
        return this
    }

    /**
     * Has no required counterpart, and nothing in the builder sets it back to false.
     */
    fun withSendingEmail(): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_SENDING_EMAIL, true)
        return this
    }

    /**
     * Can be called more than once; each call returns a separate bundle holding the flags set up
     * to that point.
     */
    fun build(): Bundle {
        arguments.putString(URL, url)
        /**
         * kopiuję bundle ze wszystkimi parametrami ustawionymi
         * przez klienta
         */
        return Bundle(arguments)
    }

    companion object {
        const val REQUIRED_USER_NAME = "REQUIRED_USER_NAME"
        const val REQUIRED_PHONE = "REQUIRED_PHONE"
        const val REQUIRED_BUG_NAME = "REQUIRED_BUG_NAME"
        const val REQUIRED_BUG_DESCRIPTION = "REQUIRED_BUG_DESCRIPTION"
        const val REQUIRED_CATEGORY = "REQUIRED_CATEGORY"
        const val REQUIRED_LOCATION = "REQUIRED_LOCATION"
        const val REQUIRED_EMAIL = "REQUIRED_EMAIL"
        const val REQUIRED_PHOTO = "REQUIRED_PHOTO"

        const val WITH_SENDING_EMAIL = "WITH_SENDING_EMAIL"
        const val WITH_PHOTO = "WITH_PHOTO"
        const val WITH_CATEGORY_ID = "WITH_CATEGORY_ID"
        const val WITH_USER_NAME = "WITH_USER_NAME"
        const val WITH_PHONE = "WITH_PHONE"
        const val WITH_BUG_NAME = "WITH_BUG_NAME"
        const val WITH_BUG_DESCRIPTION = "WITH_BUG_DESCRIPTION"
        const val WITH_RULES = "WITH_RULES"
        const val WITH_CATEGORY = "WITH_CATEGORY"
        const val WITH_EMAIL = "WITH_EMAIL"
        const val WITH_LOCATION = "WITH_LOCATION"

        const val URL = "URL"
    }
}
