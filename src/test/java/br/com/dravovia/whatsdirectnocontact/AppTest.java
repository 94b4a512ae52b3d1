/*
 * Robolectric tests that drive the launcher activity through its views and check what it starts or
 * shows: intents, field errors, snackbars, toasts, animations and finishing. Each test first fakes
 * its environment through shadows (active network, installed packages, main looper time), then
 * builds the activity with start() and acts on it. send() and idleFor() run the paused main looper
 * so work posted by the app or the stubbed ad SDK takes effect before the assertions.
 * InternetUtils and MensagemUtils are also called directly.
 */
package br.com.dravovia.whatsdirectnocontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.dravovia.whatsdirectnocontact.utils.InternetUtils;
import br.com.dravovia.whatsdirectnocontact.utils.MensagemUtils;
import br.com.dravovia.whatsdirectnocontact.views.MainActivity;

/**
 * The runner supplies shadowed Android framework classes, so these tests need no device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit makes a new test instance per test, and Robolectric a new application, so shadow
     * settings do not leak between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Finds the activity class from the package's launcher intent, so the test checks the
     * manifest's launcher entry instead of naming MainActivity. setup() runs create, start,
     * postCreate, resume and makes the activity visible.
     */
    private Activity start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher entry is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /**
     * null clears the active network. Any other value is a ConnectivityManager type, e.g.
     * TYPE_WIFI, and becomes a connected, available NetworkInfo with subtype 0.
     */
    private void network(Integer type) {
        NetworkInfo info = type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Registers a bare package named com.whatsapp with the shadow package manager, so a lookup by
     * that name finds it.
     */
    private void installWhatsapp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Returns the next intent the activity started, or null if none. getNextStartedActivity also
     * removes it from the queue, so each call sees only intents started since the last one.
     */
    private Intent send(Activity activity, String typed) {
        ((EditText) activity.findViewById(R.id.editText)).setText(typed);
        activity.findViewById(R.id.button).performClick();
        // Runs work posted by the click, including the stub's pending ad load, before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both events are needed: Activity handles back on key up, after tracking started on key down.
     */
    private void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Moves the paused looper clock forward and runs any posted or delayed work that falls due in
     * that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startOpensTheScreenFromTheLauncher() throws Exception {
        Activity activity = start();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.findViewById(R.id.editText) instanceof EditText);
        assertEquals("Abrir conversa", ((TextView) activity.findViewById(R.id.button)).getText().toString());
        assertTrue(activity.findViewById(R.id.imageView).isShown());
    }

    @Test
    public void buttonOpensWhatsappWithTheTypedNumber() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        installWhatsapp();
        Activity activity = start();
        for (String typed : new String[]{"11987654321", "(21) 3456-7890"}) {
            Intent intent = send(activity, typed);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The typed text is appended unchanged, so "(21) 3456-7890" keeps its brackets, space
            // and dash in the URL.
            assertEquals("https://wa.me/" + typed, intent.getDataString());
            assertEquals("com.whatsapp", intent.getPackage());
        }
        View button = activity.findViewById(R.id.button);
        // Two clicks with no idling still queue two intents, so a click starts the activity
        // synchronously and repeated taps are not blocked.
        button.performClick();
        button.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsErrorAndStartsNothing() throws Exception {
        installWhatsapp();
        Activity activity = start();
        assertNull(send(activity, ""));
        assertEquals("Digite o ddd e número do telefone, e tente novamente!",
                ((EditText) activity.findViewById(R.id.editText)).getError().toString());
        // Reads the private field by reflection. By now send() has idled the looper and the stub's
        // posted load has run, so the ad is ready even though nothing was started.
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "mInterstitialAd")).isLoaded());
        // A later valid number still opens the chat after the error.
        assertEquals("https://wa.me/11987654321", send(activity, "11987654321").getDataString());
    }

    @Test
    public void noNetworkShowsSnackbarThatXDismisses() throws Exception {
        network(null);
        Activity activity = start();
        // With no active network, nothing is started and a snackbar is shown instead.
        assertNull(send(activity, "11987654321"));
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Você não esta conectado a internet! ", text.getText().toString());
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("X", action.getText().toString());
        action.performClick();
        // One second of looper time lets the hide animation finish and remove the snackbar view,
        // so the lookup then gives null.
        idleFor(1000);
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void missingWhatsappShowsToastAndStartsNothing() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // The network is present but com.whatsapp is not installed, so a toast replaces the
        // intent.
        assertNull(send(start(), "11987654321"));
        assertEquals("Whatsapp não esta instalado no seu aparelho, instaleo e tente novamente!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapShakesTheIconWithANewAnimation() throws Exception {
        View icon = start().findViewById(R.id.imageView);
        icon.performClick();
        Animation first = icon.getAnimation();
        assertEquals(3, first.getRepeatCount());
        // Compares against a fresh load of the shake resource, so the test follows whatever
        // duration that resource sets.
        assertEquals(AnimationUtils.loadAnimation(context, R.anim.shake).getDuration(),
                first.getDuration());
        icon.performClick();
        // Each tap loads a new Animation object instead of restarting the previous one.
        assertNotSame(first, icon.getAnimation());
    }

    @Test
    public void backTwiceWithin2000msExits() throws Exception {
        Activity activity = start();
        String warning = context.getString(R.string.message_back_pressed);
        pressBack(activity);
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Trace: the first press warns. The second press comes 2000 ms later, outside the window,
        // so it only warns again and opens a new window. The third press comes 1999 ms after that,
        // inside the window, and finishes the activity.
        idleFor(2000);
        pressBack(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        idleFor(1999);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchOnLayoutHidesKeyboard() throws Exception {
        Activity activity = start();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.findViewById(R.id.editText), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // ACTION_DOWN at (1,1) with down time, event time and meta state 0, sent straight to the
        // root layout.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // The layout does not consume the touch, yet the keyboard is hidden as a side effect.
        assertFalse(activity.findViewById(R.id.layoutId).dispatchTouchEvent(touch));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void networkIsAvailableOnlyForMobileOrWifi() {
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(InternetUtils.isNetworkAvailable(context));
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(InternetUtils.isNetworkAvailable(context));
        network(ConnectivityManager.TYPE_ETHERNET);
        // A connected ethernet network still counts as unavailable: only wifi and mobile pass.
        assertFalse(InternetUtils.isNetworkAvailable(context));
        network(null);
        assertFalse(InternetUtils.isNetworkAvailable(context));
        // WiFi is set again so that only the null context can make the result false, which also
        // shows that a null context gives false without throwing.
        network(ConnectivityManager.TYPE_WIFI);
        assertFalse(InternetUtils.isNetworkAvailable(null));
    }

    @Test
    public void mostrarSnackbarShowsOnLayoutAndXDismissesTheGivenSnackbar() throws Exception {
        ConstraintLayout layout = start().findViewById(R.id.layoutId);
        // An indefinite snackbar is passed as the one the helper's X button should act on.
        Snackbar given = Snackbar.make(layout, "anterior", Snackbar.LENGTH_INDEFINITE);
        MensagemUtils.mostrarSnackbar(context, given, "Mensagem", layout);
        idleFor(1000);
        View root = layout.getRootView();
        assertEquals("Mensagem", ((TextView) root.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // X is looked up before the given snackbar is shown, so the click reaches the helper's
        // action view.
        View x = root.findViewById(android.support.design.R.id.snackbar_action);
        given.show();
        idleFor(1000);
        assertTrue(given.isShownOrQueued());
        x.performClick();
        idleFor(1000);
        // Clicking the helper's X dismisses the snackbar that was passed in, not only the one that
        // owns the button.
        assertFalse(given.isShownOrQueued());
    }
}
