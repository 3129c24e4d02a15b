/*
 * Sends four requests through AppBizHandler back to back: a theme list, a plain GET of the IP
 * locator, a feedback report and a blank feedback report. It waits until all four callbacks have
 * answered. Each callback stores its result in a map keyed by the call's label, with "error" on
 * failure, so answers can be checked whatever order they arrive in.
 */
package mobi.ellaria.browserlibrary.biz.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppBizHandlerTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Filled by the callbacks from result(); each label must be unique, or a later answer
     * overwrites an earlier one and the count of 4 is never reached.
     */
    private final Map<String, Object> results = new HashMap<>();

    @Test
    public void apiCallsAreAnsweredByTheServer() throws Exception {
        AppBizHandler api = new AppBizHandler(backend.app);
        api.loadThemeList(result("themes"));
        api.requestGet(backend.server.baseUrl() + "/json", result("ip"));
        api.submitFeedback(feedback("Pages load fast.", "me@example.org"), result("feedback"));
        api.submitFeedback(feedback("", ""), result("empty feedback"));
        Backend.waitFor(() -> results.size() == 4);

        assertEquals(2, ((SystemProtocol.ThemeNetData) results.get("themes")).themeList.size());
        assertEquals(48.86, new JSONObject((String) results.get("ip")).getDouble("lat"), 0.001);
        // A successful feedback report yields an empty string, matching the empty data field the
        // server's ok reply carries.
        assertEquals("", results.get("feedback"));
        assertTrue(backend.read("received/feedback.log").contains("\"content\":\"Pages load fast.\""));
        // The server rejects feedback whose trimmed content is empty, so this call ends in
        // onError.
        assertEquals("error", results.get("empty feedback"));
    }

    /**
     * Wraps one label in a Callback that records success as the result itself and failure as
     * "error" under that label.
     */
    private <T> Callback<T> result(String call) {
        return new Callback<T>() {
            public void onSuccess(T result) {
                results.put(call, result);
            }

            public void onError(String message) {
                results.put(call, "error");
            }
        };
    }

    private static SystemProtocol.Feedback feedback(String content, String email) {
        SystemProtocol.Feedback feedback = new SystemProtocol.Feedback();
        feedback.feedback = new SystemProtocol.FeedbackContent();
        feedback.feedback.content = content;
        feedback.feedback.email = email;
        return feedback;
    }
}
