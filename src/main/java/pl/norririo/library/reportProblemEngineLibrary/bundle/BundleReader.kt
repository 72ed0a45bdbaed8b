/*
 * Reads the report form settings back out of a Bundle, using the key constants of
 * ReportProblemBundleAssembler so both sides agree on names. Boolean queries compare with true, so
 * a null bundle or a missing key reads as false, while the rules flag, the category id and the URL
 * each handle absence in their own way.
 */
package pl.norririo.library.reportProblemEngineLibrary.bundle

import android.os.Bundle

class BundleReader(private val arguments: Bundle?) {
    /**
     * Bundle.getBoolean gives false for a missing key and the safe call gives null for a null
     * bundle; comparing with true turns both into false, so a field shows only when the assembler
     * put true.
     */
    fun withPhoto(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_PHOTO) == true

    fun requiredPhoto(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_PHOTO) == true

    fun withCategory(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_CATEGORY) == true

    fun requiredCategory(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_CATEGORY) == true

    fun withUserName(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_USER_NAME) == true

    fun requiredUserName(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_USER_NAME) == true

    fun withPhone(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_PHONE) == true

    fun requiredPhone(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_PHONE) == true

    fun withBugName(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_BUG_NAME) == true

    fun requiredBugName(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_BUG_NAME) == true

    fun withBugDescription(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_BUG_DESCRIPTION) == true

    fun requiredBugDescription(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_BUG_DESCRIPTION) == true

    fun withLocation(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_LOCATION) == true

    fun requiredLocation(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_LOCATION) == true

    fun withEmail(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_EMAIL) == true

    fun requiredEmail(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_EMAIL) == true

    fun withSendingEmail(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_SENDING_EMAIL) == true

    /**
     * The true default applies only to a null bundle; a non-null bundle without WITH_RULES gives
     * false, which is why the assembler writes this key in its init.
     */
    fun shouldShowRules(): Boolean =
        arguments?.getBoolean(ReportProblemBundleAssembler.WITH_RULES) ?: true

    /**
     * -1 marks no id: a missing key or a null bundle gives null, and so does an id of -1 put by
     * withCategoryId, while 5 reads back as 5.
     */
    val categoryId: Int?
        get() = arguments?.getInt(ReportProblemBundleAssembler.WITH_CATEGORY_ID, -1)
            ?.takeIf { catId -> catId != -1 }

    /**
     * Throws IllegalArgumentException with no message when the bundle is null or has no URL;
     * bundles from build always carry it.
     */
    val url: String
        get() = arguments?.getString(ReportProblemBundleAssembler.URL)
            ?: throw IllegalArgumentException()
}
