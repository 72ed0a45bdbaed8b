/*
 * Typed wrapper for a token string, erased to String where the compiler can.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

@JvmInline
value class ReportToken(val value: String)
