/*
 * Robolectric tests for what every BaseActivity screen shares, mostly exercised through
 * LoginActivity. This covers stack registration and the crash handler, loading and message
 * helpers, the status bar, the permission flow, and push broadcasts. A push is sent as an app
 * broadcast, the main looper is drained, and the resulting dialog is read back. A button click
 * then shows which screen gets started, depending on the "em" preferences isAgreed and login and
 * on which screen is in front. The last tests drive MyOrderActivity against the shared mock server
 * and take every request they cause.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

import static com.taltanix.daijia.consumer.yunnanyizhouzc.TestService.SERVER;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.TestService.reply;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.TestService.request;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.MainLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.yunnanyizhouzc.R;
import com.taltanix.daijia.consumer.yunnanyizhouzc.adapter.AppManager;
import com.taltanix.daijia.consumer.yunnanyizhouzc.app.App;
import com.taltanix.daijia.consumer.yunnanyizhouzc.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Dialog button ids, used by click to choose which button to press.
     */
    private static final int OK = DialogInterface.BUTTON_POSITIVE;
    private static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;

    private static <T extends BaseActivity> T open(Class<T> screen) {
        // setup() runs the screen through create, start and resume, so it is registered and
        // visible before the test acts.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void idle() {
        // The main looper is paused, so broadcasts and clicks only take effect once its queued
        // tasks are run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the push as the push service does and gives the dialog it shows. */
    private static AlertDialog push(String action) {
        // Sends orderId 42 and orderType 1 so that assertOpensOrder can check these values are
        // copied into the started screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("title", "Title")
                .putExtra("message", "Text").putExtra("orderId", 42L).putExtra("orderType", 1)
                .putExtra("serviceType", "zuche"));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the dialog shows the push's message extra, which proves this dialog belongs
        // to the push just sent.
        assertEquals("Text", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** Clicks the button and gives the screen that the activity then starts, or null. */
    private static Intent click(AlertDialog dialog, int button, BaseActivity activity) {
        dialog.getButton(button).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each click sees only its own result.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertOpensOrder(Class<?> screen, Intent started) {
        assertOpens(screen, started);
        assertEquals(42L, started.getLongExtra("orderId", 0));
        assertEquals(1, started.getIntExtra("orderType", 0));
    }

    /**
     * commit writes synchronously, so the next push handler already reads the new flags.
     */
    private static void setPreferences(boolean agreed, boolean login) {
        RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putBoolean("isAgreed", agreed).putBoolean("login", login).commit();
    }

    @Test
    public void openScreenStacksItInstallsTheCrashHandlerAndBackFinishesIt() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // A recording handler is installed before the screen opens, so it is the handler
        // CrashHandler replaces and passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        open(LoginActivity.class);
        // A second LoginActivity is opened so the stack's current activity must be the newest one,
        // not merely the only one.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        assertSame(activity, AppManager.getAppManager().currentActivity());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        RuntimeException crash = new RuntimeException("crash-42");
        // Calling the handler directly stands in for an uncaught crash without killing the test
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The crash must reach the previous handler exactly once, unchanged.
        assertEquals(List.of(crash), handedOn);
        Application app = RuntimeEnvironment.getApplication();
        // The crash is also written to crash.log under the app's files directory, and the log
        // contains the exception's message.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath())).contains("crash-42"));
        activity.backAction(null);
        assertTrue(activity.isFinishing());
        // Destroying the screen takes it off the stack; finishing alone is only checked with
        // isFinishing.
        controller.destroy();
        assertFalse(AppManager.getAppManager().currentActivity() == activity);
    }

    @Test
    public void loadingShowsPleaseWaitAndHides() {
        LoginActivity activity = open(LoginActivity.class);
        activity.showLoading(activity);
        assertTrue(activity.dialog.isShowing());
        // The loading view is the first child of the dialog's content, and its second child is the
        // text.
        ViewGroup hud = (ViewGroup) ((ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.please_wait), ((TextView) hud.getChildAt(1)).getText().toString());
        activity.hideLoading(activity);
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void showMessageToasts() {
        LoginActivity activity = open(LoginActivity.class);
        activity.showMessage(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void snackBarShowsAtTheBottomAndATapHidesIt() {
        LoginActivity activity = open(LoginActivity.class);
        activity.snackBarShow("saved");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The snack bar is added last to the content frame, so it is the frame's final child.
        TextView bar = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("saved", bar.getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        assertEquals(activity.getColor(R.color.sb__snack_bkgnd), ((ColorDrawable) bar.getBackground()).getColor());
        bar.performClick();
        // A tap removes the bar from its parent.
        assertNull(bar.getParent());
    }

    @Test
    public void setStateBarMakesTheStatusBarTranslucent() {
        LoginActivity activity = open(LoginActivity.class);
        // A content view is set first because setStateBar marks the content's first child as
        // fitting system windows.
        activity.setContentView(new FrameLayout(activity));
        activity.setStateBar();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
    }

    @Test
    public void myCheckPermissionAsksOnceThenSendsToSettingsOrExplains() {
        LoginActivity activity = open(LoginActivity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        String[] camera = {Manifest.permission.CAMERA};
        boolean[] accepted = {false};
        // First ask for code 7 with no grant and no rationale: the permission is requested
        // directly, and notFirstLocPer7 is stored so the next call knows it was asked before.
        activity.myCheckPermission(camera, "why", "refused", 7, root, () -> accepted[0] = true);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer7", false));

        // Same code again with no rationale: the refusal text is shown, and its action opens this
        // app's details page in Settings.
        activity.myCheckPermission(camera, "why", "refused", 7, root, () -> accepted[0] = true);
        idle();
        assertEquals("refused", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With a rationale due, the explanation is shown even for code 8, which has no
        // notFirstLocPer8 flag yet. Its action then requests with code 8. Requesting never runs
        // the callback, so accepted stays false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.myCheckPermission(camera, "why", "refused", 8, root, () -> accepted[0] = true);
        idle();
        assertEquals("why", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(accepted[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once granted, the callback runs synchronously within the call.
        activity.myCheckPermission(camera, "why", "refused", 7, root, () -> accepted[0] = true);
        assertTrue(accepted[0]);
    }

    @Test
    public void pushesFromAnotherAppShowNoDialog() throws Exception {
        open(LoginActivity.class);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // A context of another installed package acts as the sender, so each broadcast comes from
        // outside the app.
        Context sender = RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0);
        for (String action : new String[]{BaseActivity.NEW_NOTICE_ARRIVED, BaseActivity.NEW_ACTIVITY_ARRIVED,
                BaseActivity.ORDER_ACCEPT, BaseActivity.ORDER_ARRIVE, BaseActivity.ORDER_CONFIRM,
                BaseActivity.ORDER_CANCEL, BaseActivity.ORDER_FINISHED}) {
            sender.sendBroadcast(new Intent(action).putExtra("orderId", 42L));
        }
        idle();
        // None of the seven actions shows a dialog when it comes from another package.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newNoticeOpensTheMessagesWhenAgreedAndLoggedIn() {
        setPreferences(true, true);
        LoginActivity activity = open(LoginActivity.class);
        Intent started = click(push(BaseActivity.NEW_NOTICE_ARRIVED), OK, activity);
        assertOpens(MessageNotifiActionActivity.class, started);
        // The defaults are chosen so a missing extra fails: false here must come back true, and
        // true in the next test must come back false.
        assertTrue(started.getBooleanExtra("message", false));
    }

    @Test
    public void newPromotionOpensTheMessagesWhenAgreedAndLoggedIn() {
        setPreferences(true, true);
        LoginActivity activity = open(LoginActivity.class);
        Intent started = click(push(BaseActivity.NEW_ACTIVITY_ARRIVED), OK, activity);
        assertOpens(MessageNotifiActionActivity.class, started);
        assertFalse(started.getBooleanExtra("message", true));
    }

    @Test
    public void newsOpenLoginWhenNotLoggedInAndTheAgreementWhenNotAgreed() {
        LoginActivity activity = open(LoginActivity.class);
        for (String action : new String[]{BaseActivity.NEW_NOTICE_ARRIVED, BaseActivity.NEW_ACTIVITY_ARRIVED}) {
            // Agreed but not logged in goes to login. Logged in but not agreed goes to the
            // agreement, for both news actions.
            setPreferences(true, false);
            assertOpens(LoginActivity.class, click(push(action), OK, activity));
            setPreferences(false, true);
            assertOpens(AgreementActivity.class, click(push(action), OK, activity));
        }
    }

    @Test
    public void orderAcceptedOpensTheRunningOrder() {
        LoginActivity activity = open(LoginActivity.class);
        assertOpensOrder(OrderDetailRunning.class, click(push(BaseActivity.ORDER_ACCEPT), OK, activity));
        // From a screen other than the running order, the current screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void driverArrivedOpensTheRunningOrder() {
        LoginActivity activity = open(LoginActivity.class);
        assertOpensOrder(OrderDetailRunning.class, click(push(BaseActivity.ORDER_ARRIVE), OK, activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onTheRunningOrderAcceptedAndArrivedReplaceIt() {
        for (String action : new String[]{BaseActivity.ORDER_ACCEPT, BaseActivity.ORDER_ARRIVE}) {
            OrderDetailRunning running = open(OrderDetailRunning.class);
            // When the running order is in front, it starts a fresh copy with the new order's
            // extras and finishes itself.
            assertOpensOrder(OrderDetailRunning.class, click(push(action), OK, running));
            assertTrue(running.isFinishing());
            // The finished screen is stopped by hand because its controller was not kept to drive
            // its lifecycle before the next screen opens.
            running.onStop();
        }
    }

    @Test
    public void payAfterTheTripOpensPostPaidAndCannotBeCancelledByBack() {
        LoginActivity activity = open(LoginActivity.class);
        AlertDialog dialog = push(BaseActivity.ORDER_CONFIRM);
        // This dialog cannot be dismissed with back; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertOpensOrder(PostPaid.class, click(dialog, OK, activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payAfterTheTripFinishesTheRunningOrderAndSkipsPostPaidInFront() {
        OrderDetailRunning running = open(OrderDetailRunning.class);
        assertOpensOrder(PostPaid.class, click(push(BaseActivity.ORDER_CONFIRM), OK, running));
        assertTrue(running.isFinishing());
        running.onStop();
        running = open(OrderDetailRunning.class);
        // On the running order, even Cancel finishes the screen, though nothing new is started.
        assertNull(click(push(BaseActivity.ORDER_CONFIRM), CANCEL, running));
        assertTrue(running.isFinishing());
        running.onStop();
        PostPaid postPaid = open(PostPaid.class);
        // With PostPaid already in front, pressing OK starts nothing.
        assertNull(click(push(BaseActivity.ORDER_CONFIRM), OK, postPaid));
    }

    @Test
    public void orderCancelledOpensMyOrders() {
        LoginActivity activity = open(LoginActivity.class);
        Intent started = click(push(BaseActivity.ORDER_CANCEL), OK, activity);
        assertOpens(MyOrderActivity.class, started);
        // serviceType is copied from the push's extra into the order list screen.
        assertEquals("zuche", started.getStringExtra("serviceType"));
    }

    @Test
    public void orderFinishedOpensTheReviewUnlessReviewOrPostPaidIsInFront() {
        LoginActivity activity = open(LoginActivity.class);
        assertOpensOrder(OrderDetailReview.class, click(push(BaseActivity.ORDER_FINISHED), OK, activity));
        activity.onStop();
        OrderDetailReview review = open(OrderDetailReview.class);
        // The review screen and PostPaid both ignore OK for a finished order, so no second review
        // opens.
        assertNull(click(push(BaseActivity.ORDER_FINISHED), OK, review));
        review.onStop();
        PostPaid postPaid = open(PostPaid.class);
        assertNull(click(push(BaseActivity.ORDER_FINISHED), OK, postPaid));
    }

    @Test
    public void myOrdersListsThePassengersOrdersAndRefreshesOnCancel() throws Exception {
        // The order query reads phone and passengerId from the same "em" preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putString("phone", "138").putLong("passengerId", 1001L).commit();
        String orders = "{\"total\":2,\"rows\":[{\"id\":1,\"vehicle\":\"Corolla\",\"status\":\"finished\"},"
                + "{\"id\":2,\"vehicle\":\"GL8\",\"status\":\"booked\"}]}";
        // The reply is queued before the screen opens, because the screen asks for its orders
        // while starting.
        reply(orders);
        MyOrderActivity activity = open(MyOrderActivity.class);
        ListView list = activity.findViewById(R.id.order_list);
        waitUntil(() -> list.getCount() == 2);
        // Each list item is a string that contains the order's vehicle.
        assertTrue(((String) list.getItemAtPosition(1)).contains("GL8"));
        assertFalse(activity.dialog.isShowing());
        Map<String, String> sent = request("/api/rent/queryRentOrders");
        // Joining the three values checks them together. For example, phone 138, passenger 1001
        // and page 1 give "138 1001 1".
        assertEquals("138 1001 1", sent.get("phone") + " " + sent.get("passengerId") + " " + sent.get("page"));

        reply("{\"total\":0,\"rows\":[]}");
        // On My Orders, a cancel push starts no screen and instead reloads from page 1, which is
        // answered here by the empty reply.
        assertNull(click(push(BaseActivity.ORDER_CANCEL), OK, activity));
        waitUntil(() -> list.getCount() == 0);
        assertEquals("1", request("/api/rent/queryRentOrders").get("page"));
    }

    @Test
    public void myOrdersShowsARefusalOrAConnectionError() throws Exception {
        // A non-zero code is a refusal, and its message is shown as a toast.
        SERVER.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"not logged in\"}"));
        MyOrderActivity activity = open(MyOrderActivity.class);
        waitUntil(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
        // The request is taken so the shared server's record is empty for the next call and the
        // next test.
        request("/api/rent/queryRentOrders");
        // Dropping the connection at start makes the call fail, and the screen then shows
        // conn_error instead of a service message.
        SERVER.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        activity.onRefresh();
        String error = activity.getString(R.string.conn_error);
        waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        request("/api/rent/queryRentOrders");
    }

    @Test
    public void preferencesAreTheEmFileThatAppSharesToo() {
        LoginActivity activity = open(LoginActivity.class);
        activity.getPreferencesEditor().putString("phone", "139").commit();
        assertEquals("139", activity.getMyPreferences().getString("phone", null));
        // The editor, getMyPreferences and App's preferences all reach the same "em" file, so one
        // write is seen by all three.
        assertEquals("139", App.me().getSharedPreferences().getString("phone", null));
    }
}
