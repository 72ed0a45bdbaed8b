package pl.norririo.framework.treespot_quest_framework.client

/** What a task's page asks of the app (QuestWebViewClient reads it from a quest:// link). */
abstract class WebViewCallback {
    /** The answer was wrong. */
    object FailCallback : WebViewCallback()

    /** The answer was right. */
    object SuccessCallback : WebViewCallback()

    /** The page has [message] for the player. */
    class PromptCallback(val message: String) : WebViewCallback()

    /** Play the task's film. */
    object YouTubeCallback : WebViewCallback()

    /** Scan the task's QR code. */
    object QrCallback : WebViewCallback()

    /** Open the task's AR scene. */
    object ArCallback : WebViewCallback()
}
