/*
 * Robolectric tests that launch the game through Phone and check two recorded call lists: the
 * channel SDK's list (sdk) and the Lua bridge's list (lua). The login check server starts once per
 * class. Before each test, launch resets the static SDK settings and clears sdk before the app
 * opens, so sdk holds only the launch calls. It clears lua after the launch, so lua starts empty.
 */
package com.sydelia.p2617;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.phonepadgames.org.um.UMPlatForm;
import com.xinmei365.game.proxy.CheckLoginServer;
import com.xinmei365.game.proxy.GameProxy;
import com.xinmei365.game.proxy.XMUser;
import com.xinmei365.game.proxy.XMUserListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private ActivityController<? extends Activity> game;
    /**
     * Both lists are static and shared by every test, so each test depends on launch to clear
     * them.
     */
    private final List<String> sdk = GameProxy.calls, lua = Cocos2dxLuaJavaBridge.calls;

    @BeforeClass
    public static void serve() throws Exception {
        CheckLoginServer.start();
    }

    @Before
    public void launch() throws Exception {
        // These statics survive between tests, and a test may change them, so they are reset to a
        // signed-in account and no channel exit screen.
        GameProxy.account = "alice";
        GameProxy.channelExiter = false;
        sdk.clear();
        game = Phone.launch();
        lua.clear();
    }

    /**
     * Sends a back key-down to the game activity, then settle lets any dialog, background thread
     * and posted work finish.
     */
    private void back() throws Exception {
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.settle();
    }

    @Test
    public void splashOpensGameScreen() {
        assertTrue(Phone.splash.isFinishing());
        Activity activity = game.get();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LuaGLSurfaceView);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The expected SDK order at launch is: application init, onCreate, listener registration,
        // then onResume.
        assertEquals(List.of("applicationInit", "onCreate", "setUserListener", "onResume"), sdk);
    }

    @Test
    public void lifecycleReachesSdk() {
        sdk.clear();
        // Each lifecycle step is expected to reach the SDK exactly once and in order.
        game.pause().stop().restart().resume().destroy();
        assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onDestroy"), sdk);
    }

    @Test
    public void signInHandsCheckedUserToLua() throws Exception {
        PocketMUCrossPlatform.login();
        // After only 99 ms of main-looper time, login must not have reached the SDK yet, so the
        // request is expected to be delayed longer than that. settle then runs the delay, the
        // login check thread and the callbacks.
        ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
        assertFalse(sdk.contains("login alice"));
        Phone.settle();
        // GameProxy signs alice in with channel label xm and channel user id alice. Lua is
        // expected to receive xm_alice, then the label xm.
        assertEquals(List.of("loginReturn(xm_alice)", "returnPlateForm(xm)"), lua);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.join(" ", sdk).matches(".*login alice.*levelUp.*createRole.*"));

        sdk.clear();
        // With no active network, login is expected to do nothing, not even call the SDK.
        shadowOf(game.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PocketMUCrossPlatform.login();
        Phone.settle();
        assertTrue(sdk.isEmpty());
    }

    @Test
    public void refusedTokenOrFailedSignInLogsNoOneIn() throws Exception {
        // The listener field is private, so it is read by reflection. User id u was never issued a
        // token, so CheckLoginServer answers false for the token "forged".
        Field field = PocketMUCrossPlatform.class.getDeclaredField("mUserListener");
        field.setAccessible(true);
        ((XMUserListener) field.get(game.get())).onLoginSuccess(new XMUser("p", "forged", "1", "u", "xm", "eve"), null);
        Phone.settle();
        // A null account makes GameProxy report a failed sign-in.
        GameProxy.account = null;
        PocketMUCrossPlatform.login();
        Phone.settle();
        // Across the refused token and the failed sign-in, the only Lua call expected is one
        // loginReturn with an empty id, plus the failure toast.
        assertEquals(List.of("loginReturn()"), lua);
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doMyThingLogsOut() {
        // Logging out is expected to send two empty loginReturn calls and one SDK logout.
        PocketMUCrossPlatform.doMyThing();
        assertEquals(List.of("loginReturn()", "loginReturn()"), lua);
        assertTrue(sdk.contains("logout"));
    }

    @Test
    public void buyPaysTablePriceInFen() {
        // Expected trace: item 2 costs 600 fen (6 yuan) for 60 diamonds, and item 7 costs 64800
        // fen (648 yuan) for 6480 diamonds. The last argument is passed through as callback info.
        PocketMUCrossPlatform.buy(2, "a");
        PocketMUCrossPlatform.buy(7, "b");
        assertTrue(sdk.containsAll(List.of("pay 600 钻石 60 a", "pay 64800 钻石 6480 b")));
    }

    @Test
    public void loginGameRoleNeedsSevenFields() throws Exception {
        sdk.clear();
        // Six '|' fields are one short, so nothing may reach the SDK.
        PocketMUCrossPlatform.loginGameRole("1|bob|3|2|z|10");
        assertTrue(sdk.isEmpty());
        PocketMUCrossPlatform.loginGameRole("0|1|2|3|4|5|6");
        // The prefix is stripped before parsing the JSON. Field i of "0|1|2|3|4|5|6" must appear
        // under keys[i], with _id set to enterServer.
        JSONObject data = new JSONObject(sdk.get(0).substring("setExtData ".length()));
        assertEquals("enterServer", data.get("_id"));
        String[] keys = {"roleId", "roleName", "roleLevel", "zoneId", "zoneName", "balance", "vip"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(String.valueOf(i), data.get(keys[i]));
        }
    }

    @Test
    public void backKeyAsksBeforeEndingProcess() throws Exception {
        // The first back key should show a confirm dialog. Cancel must close it and leave the
        // process and the SDK untouched.
        back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Phone.settle();
        assertFalse(dialog.isShowing() || Phone.ended() || sdk.contains("applicationDestroy"));
        back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // OK is expected to tell the SDK the application is ending, destroy the activity and kill
        // the process.
        assertTrue(Phone.ended() && sdk.containsAll(List.of("applicationDestroy", "onDestroy")));
    }

    @Test
    public void channelExitScreenFinishesThenEndsProcess() throws Exception {
        // With a channel exit screen, back is expected to finish the activity at once but leave
        // the process alive.
        GameProxy.channelExiter = true;
        back();
        assertEquals("由渠道退出界面退出", ShadowToast.getTextOfLatestToast());
        assertTrue(game.get().isFinishing() && !Phone.ended());
        // No looper is idled here, so the process end must come within 1.5 s of real time.
        Thread.sleep(1500);
        assertTrue(Phone.ended() && sdk.contains("onDestroy"));
    }

    @Test
    public void shareBoardAndActivityResult() throws Exception {
        PocketMUCrossPlatform.openShareBoard();
        Phone.settle();
        // The Umeng controller records each activity that it opened a share board on.
        assertTrue(UMPlatForm.getInstance().getController().shareBoards.contains(game.get()));
        ((PocketMUCrossPlatform) game.get()).onActivityResult(5, Activity.RESULT_OK, null);
        assertTrue(sdk.contains("onActivityResult 5 -1"));
    }
}
