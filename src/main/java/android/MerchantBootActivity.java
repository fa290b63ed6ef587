/*
 * Routes each launch or new intent. With a true "close_app" extra it finishes. Otherwise it opens
 * the login screen when it is the task root, or finishes when another activity sits below it. It
 * also makes sure the local database manager has a helper.
 */
package android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MerchantLoginActivity;

import app.localdb.LocalDbManager;

public class MerchantBootActivity extends FragmentActivity {

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Re-initializes with the application singleton when no helper exists yet.
        if(LocalDbManager.getInstance().getDbHelper() == null){
            LocalDbManager.getInstance().init(MerchantApplication.getInstance());
        }
        handleIntent();
    }

    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the new extras rather than those of the
        // intent that first started the activity.
        setIntent(intent);
        handleIntent();
    }
    private void exisApp()
    {
        finish();
    }

    public static long getSystemTime()
    {
        return System.currentTimeMillis();
    }

    private void handleIntent()
    {
        Intent intent = getIntent();
        if (intent == null || !intent.getBooleanExtra("close_app", false))
        {
            // In the task-root case this activity starts login but does not finish itself.
            if (isTaskRoot()) {
                startActivity(new Intent(this, MerchantLoginActivity.class));
            } else {
                finish();
            }
            return;
        }
        exisApp();
    }

}
