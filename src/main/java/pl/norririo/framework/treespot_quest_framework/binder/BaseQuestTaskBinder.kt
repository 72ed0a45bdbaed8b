package pl.norririo.framework.treespot_quest_framework.binder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils.htmlEncode
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import org.json.JSONArray
import org.json.JSONObject
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.client.QuestWebViewClient
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.custom_fragment.puzzle.PuzzleFragment
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestTask
import pl.norririo.treespot.questCommon.questTask.QuestTaskType

/**
 * Shows a task in [root]'s web view (quest_task_web_view): a page with its text and, by its type,
 * what takes the answer (a typed word, the quiz's answers, a link to the film or to the scanner),
 * whose Quest object gives the answers (answers()) and locks the page (finalize()). The page's
 * results come back through QuestWebViewClient. A Puzzle is solved in a PuzzleFragment
 * (in quest_task_container).
 */
class BaseQuestTaskBinder(
    private val root: ViewGroup,
    private val context: Context,
    private val fragmentManager: FragmentManager
) {

    /**
     * JavaScript must be on for the page's buttons and report() to work; the null base URL means
     * the page is built from the string alone.
     */
    fun bind(task: QuestTask, callback: (WebViewCallback) -> Unit) {
        root.findViewById<WebView>(R.id.quest_task_web_view).apply {
            settings.javaScriptEnabled = true
            webViewClient = QuestWebViewClient(callback)
            loadDataWithBaseURL(null, page(task), "text/html", "utf-8", null)
        }
        // puzzleCallback sends the same SuccessCallback as a right answer on the page, so the
        // caller handles both in one way.
        val puzzle = PuzzleFragment().takeIf { task.type == QuestTaskType.Puzzle }?.apply {
            arguments = Bundle().putQuestTask(task)
            puzzleCallback = { callback(WebViewCallback.SuccessCallback) }
        }
        // Replaces the content for a Puzzle; otherwise it removes any fragment still in the
        // container, so a puzzle from an earlier task doesn't stay over this one.
        fragmentManager.beginTransaction().apply {
            puzzle?.let { replace(R.id.quest_task_container, it) }
                ?: fragmentManager.findFragmentById(R.id.quest_task_container)?.let { remove(it) }
        }.commit()
    }

    private fun page(task: QuestTask): String {
        // Task text is HTML-encoded, so any markup in it shows as plain text.
        val text = if (task.type == QuestTaskType.Puzzle) "" else "<p>${htmlEncode(task.text.orEmpty())}</p>"
        val answer = when (task.type) {
            // The button reads the input through its id. Both sides are trimmed and lowercased, so
            // expected data " Oak " accepts a typed "OAK ". JSONObject.quote turns the expected
            // word into a quoted script string.
            QuestTaskType.Text -> """<input id="answer"><button onclick="given = [answer.value];
                report(answer.value.trim().toLowerCase() == ${JSONObject.quote(task.data.orEmpty().trim().lowercase())})">${string(R.string.quest_task_check)}</button>"""
            QuestTaskType.Quiz -> quiz(task.data.orEmpty())
            QuestTaskType.YouTube -> """<a href="quest://youtube">${string(R.string.quest_task_watch)}</a>"""
            QuestTaskType.Qr -> """<a href="quest://qr">${string(R.string.quest_task_scan)}</a>"""
            else -> ""
        }
        return """<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"></head>
            <body>$text$answer<script>
            var given = [];
            var Quest = {
                answers: function () { return given; },
                finalize: function () { document.querySelectorAll('input, button').forEach(function (e) { e.disabled = true; }); },
                onARResolved: function () {}
            };
            function report(right) { location.href = 'quest://' + (right ? 'success' : 'fail'); }
            </script></body></html>"""
    }

    /** [data]: {"answers": [texts], "correct": [indexes]}; more than one correct answer makes checkboxes. */
    private fun quiz(data: String): String {
        // Blank data parses as an empty object, which gives no choices but still a check button.
        val quiz = JSONObject(data.ifBlank { "{}" })
        val answers = quiz.optJSONArray("answers") ?: JSONArray()
        // Zero or one correct index gives radio buttons; correct [0, 2], for example, gives
        // checkboxes.
        val type = if ((quiz.optJSONArray("correct")?.length() ?: 0) > 1) "checkbox" else "radio"
        // Each choice's value is its index in answers, and checkQuiz maps that index back to the
        // answer text.
        val choices = (0 until answers.length()).joinToString("") {
            """<label><input type="$type" name="answer" value="$it">${htmlEncode(answers.getString(it))}</label><br>"""
        }
        // With no choice made, the page opens a prompt link instead of giving a verdict. Otherwise
        // the chosen and correct indexes are each sorted and joined before they are compared, so
        // chosen [2, 0] against correct [0, 2] gives "0,2" on both sides and success.
        return """$choices<button onclick="checkQuiz()">${string(R.string.quest_task_check)}</button><script>
            var quiz = $quiz;
            function checkQuiz() {
                var chosen = [].slice.call(document.querySelectorAll('input:checked')).map(function (e) { return +e.value; });
                if (!chosen.length) {
                    location.href = 'quest://prompt?message=' + encodeURIComponent(${JSONObject.quote(string(R.string.quest_task_choose))});
                    return;
                }
                given = chosen.map(function (i) { return quiz.answers[i]; });
                report(chosen.sort().join() == quiz.correct.slice().sort().join());
            }
            </script>"""
    }

    /**
     * Resource strings are HTML-encoded before they go into the markup.
     */
    private fun string(id: Int) = htmlEncode(context.getString(id))
}
