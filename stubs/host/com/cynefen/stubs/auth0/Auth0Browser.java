// Stand-in for the phone's browser under Robolectric: opens the pages that Auth0's web sign-in and logout launch,
// fills the stand-in's login page, and hands the redirect back to the app through its callback intent filter.
package com.cynefen.stubs.auth0;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.RedirectActivity;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Drives what a browser does for Auth0 Android 2.8.0: the app's {@code WebAuthProvider.login(…).start(…)} or
 * {@code logout(…).start(…)} starts AuthenticationActivity; this runs it, which launches the browser intent for the
 * stand-in's page; the page is fetched without following its redirect; a redirect to the app's callback is opened as
 * a VIEW intent, which the manifest routes to RedirectActivity, which brings the callback back to
 * AuthenticationActivity (onNewIntent, then onResume hands it to the SDK). Any other answer is a page the user
 * leaves by closing the browser, so the SDK reports a cancellation. The SDK then calls the stand-in from its own
 * threads and answers on the main looper: {@link #idleUntil} runs it until the app has its result.
 */
public final class Auth0Browser {
    private static final ComponentName BROWSER =
            new ComponentName("com.cynefen.stubs.browser", "com.cynefen.stubs.browser.BrowserActivity");
    private static final long PAGE_WAIT_MILLIS = 5000;

    private Auth0Browser() {
    }

    /**
     * Installs this browser in Robolectric's package manager (Auth0 fails at once without one); call it in each test,
     * since Robolectric resets the package manager. It offers no Custom Tabs service, so Auth0 launches a plain VIEW
     * intent after its one-second wait for one.
     */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(BROWSER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(BROWSER, filter);
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /**
     * Completes the web sign-in that the app has started: types the email and password into the login page.
     * Returns whether the page sent the user back to the app (the SDK then exchanges the code); on false the
     * browser was closed on the refusing page. Started-activity intents before AuthenticationActivity's are dropped.
     */
    public static boolean signIn(String email, String password) throws IOException {
        return browse(page -> page.buildUpon().appendQueryParameter("username", email)
                .appendQueryParameter("password", password).build());
    }

    /** Completes the web logout that the app has started; returns whether the page sent the user back to the app. */
    public static boolean logout() throws IOException {
        return browse(UnaryOperator.identity());
    }

    /** Runs the main looper until {@code done} holds, letting the SDK's threads and the stand-in answer meanwhile. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            sleep();
        }
    }

    private static boolean browse(UnaryOperator<Uri> form) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent start = nextStarted(shadowApp, intent -> isAuthenticationActivity(intent), 0);
        ActivityController<AuthenticationActivity> auth =
                Robolectric.buildActivity(AuthenticationActivity.class, start).setup();
        // AuthenticationActivity opens the page from a thread of its own.
        Intent page = nextStarted(shadowApp, intent -> Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null && "https".equals(intent.getData().getScheme()), PAGE_WAIT_MILLIS);
        auth.pause().stop();

        String location = fetch(form.apply(page.getData()));
        boolean back = location != null && location.startsWith(Auth0StandIn.CALLBACK_URL);
        if (back) {
            Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = app.getPackageManager().resolveActivity(callback, 0);
            if (target == null || !RedirectActivity.class.getName().equals(target.activityInfo.name)) {
                throw new AssertionError("no RedirectActivity in the manifest takes " + location);
            }
            callback.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            Robolectric.buildActivity(RedirectActivity.class, callback).create();
            auth.newIntent(nextStarted(shadowApp, intent -> isAuthenticationActivity(intent), 0));
        }
        // Back in front: onResume hands the callback (or, without one, a cancellation) to the SDK.
        auth.restart().resume();
        return back;
    }

    /** GETs the page without following redirects; returns the redirect's Location, or null for a page. */
    private static String fetch(Uri page) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        try (Response response = client.newCall(new Request.Builder().url(page.toString()).build()).execute()) {
            return response.isRedirect() ? response.header("Location") : null;
        }
    }

    private static boolean isAuthenticationActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getClassName().equals(AuthenticationActivity.class.getName());
    }

    /** Takes started-activity intents until one matches (those before it are dropped), waiting up to the timeout. */
    private static Intent nextStarted(ShadowApplication shadowApp, Predicate<Intent> wanted, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Intent intent = shadowApp.getNextStartedActivity();
            if (intent != null && wanted.test(intent)) {
                return intent;
            }
            if (intent == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the app started no such activity");
                }
                sleep();
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
