/*
 * Checks start-up: the application class in use, the stored session id surviving a second
 * application start, and the boot activity obeying close_app.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.MerchantApplication;
import android.MerchantBootActivity;
import android.content.Context;
import android.content.Intent;

import app.request.impl.LocalDataProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class StartTest extends AppTestBase {

    @Test
    public void startOpensLoginAndKeepsSessionIdAcrossStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MerchantApplication);
        assertNotNull(startApp());
        // The session id is saved under app_sessionId and is 40 characters long.
        String sessionId = LocalDataProcessor.getHistoryValue("app_sessionId");
        assertEquals(40, sessionId.length());

        // A second MerchantApplication is attached to the same base context by reflection and then
        // created; its onCreate must keep the saved id rather than make a new one.
        MerchantApplication again = new MerchantApplication();
        ReflectionHelpers.callInstanceMethod(again, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        again.onCreate();
        assertEquals(sessionId, LocalDataProcessor.getHistoryValue("app_sessionId"));
    }

    @Test
    public void closeAppFinishesBootScreen() {
        // Started with close_app set, the boot activity must finish at once and start nothing.
        // This is the end of the back-key path that LoginTest checks.
        MerchantBootActivity boot = Robolectric.buildActivity(MerchantBootActivity.class,
                new Intent().putExtra("close_app", true)).setup().get();
        assertTrue(boot.isFinishing());
        assertNull(shadowOf(boot).getNextStartedActivity());
    }
}
