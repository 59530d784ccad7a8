// Stand-in for the phone (the host): runs the app under Robolectric from its launcher activity, then does what each
// line of standard input says (see README). Start: mvn -q test-compile exec:java
package com.sydelia.p2617;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.xinmei365.game.proxy.CheckLoginServer;
import com.xinmei365.game.proxy.GameProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs as a JUnit test under Robolectric: main runs it and exits with its result, and run starts
 * the login check server, opens the launcher activity and then the activity it starts, and turns
 * each input line into a game call, key press, dialog button or lifecycle step. After each line,
 * settle idles the main looper and joins threads named Thread-N, and any new toast or dialog is
 * printed; input stops at its end or once the process is killed.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    static Activity splash;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // Opens the launcher activity that the manifest names, lets the splash end and follows its intent.
    static ActivityController<? extends Activity> launch() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        settle();
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        System.out.println("Phone: opens " + intent.getComponent().getShortClassName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
    }

    // Lets the main looper, the login check thread, then the main looper again finish.
    static void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+")) {
                thread.join(10000);
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static boolean ended() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    @Test
    public void run() throws Exception {
        CheckLoginServer.start();
        ActivityController<? extends Activity> game = launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        Toast toast = null;
        AlertDialog dialog = null;
        for (String line; !ended() && (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1].trim() : "";
            switch (words[0]) {
                case "login" -> {
                    GameProxy.account = arg.isEmpty() ? null : arg;
                    PocketMUCrossPlatform.login();
                }
                case "logout" -> PocketMUCrossPlatform.doMyThing();
                case "buy" -> PocketMUCrossPlatform.buy(Integer.parseInt(arg.split(" ")[0]),
                        arg.replaceAll("^\\S+ *", ""));
                case "role" -> PocketMUCrossPlatform.loginGameRole(arg);
                case "share" -> PocketMUCrossPlatform.openShareBoard();
                case "exiter" -> GameProxy.channelExiter = arg.equals("on");
                case "back" -> game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                case "ok", "cancel" -> ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("ok")
                        ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                case "leave" -> game.pause().stop();
                case "return" -> game.restart().resume();
            }
            settle();
            if (game.get().isFinishing()) {
                Thread.sleep(1500);
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
        }
        System.out.println(ended() ? "Phone: the app ended" : "Phone: end of input");
    }
}
