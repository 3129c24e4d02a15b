package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline end to end: a string of src/main/res read back through R under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {
    @Test
    public void appNameResolvesThroughR() {
        assertEquals("Swift Browser", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
