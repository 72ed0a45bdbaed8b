package pl.norririo.library.reportProblemEngineLibrary

/** The report-a-problem server; its fixit/api/... endpoints lie under url, which ends with "/". */
class Api(val url: String)
