package br.com.dravovia.whatsdirectnocontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.dravovia.whatsdirectnocontact.views.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    @Test
    public void startOpensTheScreenFromTheLauncher() throws Exception {
        Activity activity = start();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.findViewById(R.id.editText) instanceof EditText);
        assertEquals("Abrir conversa", ((TextView) activity.findViewById(R.id.button)).getText().toString());
        assertTrue(activity.findViewById(R.id.imageView).isShown());
    }
}
