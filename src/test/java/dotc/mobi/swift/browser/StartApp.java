/*
 * Boots the app under Robolectric the way Android does and dumps what the user would see. It
 * builds the launcher activity from a MAIN/LAUNCHER intent, idles the main looper, and rebuilds
 * the controller for each activity that gets started. If the url system property is set, it then
 * sends a VIEW intent, prints the visible view tree as indented text, and draws the decor view
 * into a PNG. Other tests reuse launch() to get a running browser screen.
 */
package dotc.mobi.swift.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dotc.mobi.swift.browser.activity.StartPageActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): BrowserApp, then the launcher as Android starts it, then the activity
 * it hands over to; -Durl=... goes in as a VIEW intent. Prints the screen as text, saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        if (System.getProperty("url") != null) {
            view(controller, System.getProperty("url"));
        }
        Activity screen = controller.get();
        // Only visible views are printed, so the dump matches what the user sees on screen.
        print(screen.getWindow().getDecorView(), "");
        // The web-view tab is only reported when it is actually shown; it exists but is hidden on
        // the plain start page.
        View tab = screen.findViewById(R.id.custom_webview_tab);
        if (tab != null && tab.isShown()) {
            // The ShadowWebView records the last URL handed to the WebView that AppStartTest.find
            // returns, so this shows what the page would load without any network rendering.
            System.out.println("loading: " + shadowOf(AppStartTest.find(tab)).getLastLoadedUrl());
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
        // fixes, so every run produces an image of the same size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw() rasterise real pixels; without it the PNG would come
        // out blank.
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the launcher as Android does, runs the main looper and follows each activity it starts. */
    static ActivityController<? extends Activity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartPageActivity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(StartPageActivity.class, intent).setup();
        // Six rounds of 500 ms give the launcher up to 3 s of simulated time to hand over, for
        // example start page to splash to browser. Each round consumes at most one started intent
        // and builds that activity, so the controller ends on the last activity that was started.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // getNextStartedActivity removes the intent it returns, so an intent is never followed
            // twice.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                controller = Robolectric.buildActivity(componentClass(next), next).setup();
            }
        }
        return controller;
    }

    /** A VIEW intent for url, delivered as Android does to the single-task activity that takes it. */
    static void view(ActivityController<? extends Activity> controller, String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If the VIEW intent resolves to the activity already in front, it is delivered through
        // onNewIntent, as Android does for a single-task activity, instead of creating a new
        // instance.
        if (componentClass(view) == controller.get().getClass()) {
            controller.newIntent(view);
        } else {
            controller = Robolectric.buildActivity(componentClass(view), view).setup();
        }
        // Two seconds of looper time let the activity act on the URL before the screen is dumped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> componentClass(Intent intent) {
        // An explicit intent names its class directly; an implicit one such as the VIEW intent is
        // resolved through the package manager against the manifest's intent filters.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A resolved name that cannot be loaded means the manifest and the test classpath
            // disagree, so the test fails right away.
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Returning here also skips the whole subtree, since children of a GONE or INVISIBLE
        // parent are not visible either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Views without an id carry NO_ID (-1), so only positive ids are looked up.
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // Ids generated at runtime have no resource entry and make the lookup throw, so
                // the raw number is printed instead.
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent, so the printout shows the view
                // hierarchy.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
