/*
 * Base class for screens that share one set of behaviours. On create it registers the activity
 * with AppManager and builds a CrashHandler, and on destroy it removes the activity again. It also
 * gives subclasses loading-dialog, snackbar, toast and preferences helpers. Between onStart and
 * onStop it listens for seven push broadcasts through inner receivers; each one shows an
 * AlertDialog whose confirm button routes to a screen chosen from extras, stored flags or the
 * activity currently on top. myCheckPermission runs the runtime-permission flow, using a flag
 * stored per request code to tell a first request from a repeated denial.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.yunnanyizhouzc.R;
import com.taltanix.daijia.consumer.yunnanyizhouzc.adapter.AppManager;
import com.taltanix.daijia.consumer.yunnanyizhouzc.app.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.app.App;
import com.taltanix.daijia.consumer.yunnanyizhouzc.app.Application;
import com.taltanix.daijia.consumer.yunnanyizhouzc.data.ShenBuOrder;
import com.taltanix.daijia.consumer.yunnanyizhouzc.snackbar.SnackBar;
import com.taltanix.daijia.consumer.yunnanyizhouzc.utils.CrashHandler;
import com.taltanix.daijia.consumer.yunnanyizhouzc.utils.ToastUtil;
import com.taltanix.daijia.consumer.yunnanyizhouzc.utils.Utils;
import com.taltanix.daijia.consumer.yunnanyizhouzc.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.yunnanyizhouzc.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    /**
     * Order parsed from the query in findOne; the shown code writes it only in that success
     * callback and never reads it.
     */
    private ShenBuOrder mOrder;
    protected Application mApp;
    /**
     * Shared by the accept, arrive, confirm and pay-complete receivers: each dismisses the dialog
     * held here before storing its own, so only the newest of those order dialogs stays on screen.
     * The notice, activity and cancel dialogs are not stored here and can stack.
     */
    AlertDialog alertDialog;
    /**
     * The receiver fields are given new instances in every onStart and unregistered in onStop. The
     * two methods must stay paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;
    /**
     * Loading dialog, created lazily by the first showLoading call and reused after that.
     */
    ProgressHUD dialog;
    /**
     * Holds the most recent snackbar so that onMessageClick can clear and hide it.
     */
    SnackBar snackBar;
    String message = "";


    /**
     * 新的通知
     */
    public static final String NEW_NOTICE_ARRIVED =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.NEW_NOTICE_ARRIVED";

    /**
     * 新的活动
     */
    public static final String NEW_ACTIVITY_ARRIVED =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.NEW_ACTIVITY_ARRIVED";

    /**
     * 接单
     */
    public static final String ORDER_ACCEPT =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.ORDER_ACCEPT";

    /**
     * 司机到达
     */
    public static final String ORDER_ARRIVE =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.ORDER_ARRIVE";

    /**
     * 通知后付费支付
     */
    public static final String ORDER_CONFIRM =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.ORDER_CONFIRM";

    /**
     * 取消订单
     */
    public static final String ORDER_CANCEL =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.ORDER_CANCEL";

    /**
     * 完成订单返回评价
     */
    public static final String ORDER_FINISHED =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.view.activity.ORDER_FINISHED";

    /**
     * 推送广播的发送方须持有的权限（签名级，见 AndroidManifest）
     */
    public static final String PUSH_PERMISSION =
            "com.taltanix.daijia.consumer.yunnanyizhouzc.permission.PUSH";

    /**
     * Builds and shows a new SnackBar on each call and replaces the field, so an earlier snackbar
     * is no longer reachable through onMessageClick. Registering this activity as the click
     * listener sends taps to onMessageClick; the duration is cast because the builder takes a
     * short.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }


    /**
     * 沉浸状态栏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // Call this after setContentView, because it reads the first child of the content frame.
        // If no layout is set yet, the child is null and only the translucent flag is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag lets the layout draw under the status bar. Setting
            // fitsSystemWindows on the root child pads it back down, so its content is not
            // covered.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //给 View 预留出系统 View 的空间
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy; an activity that skips super.onDestroy would
        // stay in AppManager's list.
        AppManager.getAppManager().addActivity(this);
        mApp = (Application) Application.getContext();

        // A CrashHandler is built with the application context on every create; the instance
        // itself is not kept.
        new CrashHandler(mApp);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each push action gets its own receiver and filter. Registering here rather than in
        // onCreate means dialogs are only raised while this activity is started.
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(NEW_NOTICE_ARRIVED);
        // The permission argument drops broadcasts from senders that lack PUSH_PERMISSION. The
        // null scheduler makes onReceive run on the main thread, which is why the receivers can
        // build dialogs directly.
        registerReceiver(newNoticeReceiver, filter1, PUSH_PERMISSION, null);

        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(NEW_ACTIVITY_ARRIVED);
        registerReceiver(newActivityReceiver, filter2, PUSH_PERMISSION, null);

        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(ORDER_ACCEPT);
        registerReceiver(orderAcceptReceiver, filter3, PUSH_PERMISSION, null);

        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction(ORDER_ARRIVE);
        registerReceiver(orderArriveReceiver, filter4, PUSH_PERMISSION, null);


        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter filter6 = new IntentFilter();
        filter6.addAction(ORDER_CONFIRM);
        registerReceiver(orderConfirmBroadcastReceiver, filter6, PUSH_PERMISSION, null);


        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter filter7 = new IntentFilter();
        filter7.addAction(ORDER_CANCEL);
        registerReceiver(orderCancelBroadcastReceiver, filter7, PUSH_PERMISSION, null);

        //结单处理
        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter filter8 = new IntentFilter();
        filter8.addAction(ORDER_FINISHED);
        // The seventh registration; onStop must unregister exactly these seven fields.
        registerReceiver(orderPayCompleteReceiver, filter8, PUSH_PERMISSION, null);
    }

    /**
     * 查询订单
     *
     * @param orderId
     * @param type
     */
    private void findOnOrder(long orderId, final int type) {
        /**type
         * 0 表示代驾订单
         1 表示专车订单
         2 表示快运订单
         3 表示跑腿订单
         */
        if (type == 0) {
            // Each order type picks its own query endpoint. A type outside 0 to 3 matches no
            // branch, so no request is sent and no loading dialog appears.
            findOne("http://wx.service.example/api/daijia/findOne?", orderId, type);
        } else if (type == 1) {
            findOne("http://wx.service.example/api/zhuanche/findOne?", orderId, type);
        } else if (type == 2) {
            findOne("http://wx.service.example/api/freight/findByOrderId?", orderId, type);
        } else if (type == 3) {
            findOne("http://wx.service.example/api/errand/v2/orders/findOne?", orderId, type);
        }
    }

    /**
     * 查询订单详情
     *
     * @param urlHost   url
     * @param orderId   订单ID
     * @param type
     */
    private void findOne(String urlHost, long orderId, final int type) {
        // The loading dialog is shown before the asynchronous request so the user sees progress
        // while it is in flight.
        showLoading(this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                // Gson maps the returned JSON onto ShenBuOrder. The type is then set from the
                // caller's argument, overriding any type the JSON carried.
                mOrder = gson.fromJson(data, ShenBuOrder.class);
                mOrder.setType(type);
            }

            @Override
            public void doError(String message) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }

        });
    }

    public SharedPreferences getMyPreferences() {
        // A private preferences file named "em"; the notice and activity receivers read their
        // "login" and "isAgreed" flags from it.
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        // Each call returns a fresh editor that the caller must commit or apply. The lint
        // suppression only silences the warning about that.
        return getMyPreferences().edit();
    }

    @Override
    public void showLoading(Context context) {
        // Nothing is shown once the activity is finishing, since a dialog attached to a finishing
        // window can throw. The context argument matters only on the first call; later calls
        // re-show the same dialog.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void hideLoading(Context context) {
        // This is a no-op if the dialog was never created or is already hidden. Dismissal is
        // skipped while finishing, and the dialog then goes away with the window.
        if (dialog != null) {
            if (dialog.isShowing()) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }


    @Override
    public void finishActivity() {
        finish();
    }


    @Override
    public void onMessageClick(Parcelable token) {
        // The token is ignored; whichever snackbar was shown last is cleared and hidden, and
        // nothing happens if none has been shown.
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These calls release the exact instances registered in onStart, because onStart always
        // reassigns the fields before registering them.
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    @Override
    protected void onDestroy() {
        // The activity leaves AppManager's list before the framework tears it down.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 点击返回的按钮
     */
    public void backAction(View view) {
        finish();
    }

    /**
     * Shows the pushed title and message. On confirm, the user is routed by stored flags, with
     * agreement checked before login. For example, isAgreed false and login true opens
     * AgreementActivity; both true opens MessageNotifiActionActivity with "message" set to true.
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    // A false "isAgreed" always wins, so an unagreed user never reaches login or
                    // the message list from here.
                    if (isAgreed) {
                        if (isLogin) {
                            Intent intent2 = new Intent();
                            intent2.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent2.putExtra("message", true);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent();
                            intent2.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    } else {
                        Intent intent2 = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent2);
                    }

                }

            }).show();

        }
    }

    /**
     * Same routing as the notice receiver. The only difference is that MessageNotifiActionActivity
     * is opened with "message" set to false, so that screen can tell the two sources apart.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences sp = getMyPreferences();
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed) {
                                if (isLogin) {
                                    Intent intent2 = new Intent();
                                    intent2.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                                    intent2.putExtra("message", false);
                                    startActivity(intent2);
                                } else {
                                    Intent intent2 = new Intent();
                                    intent2.setClass(BaseActivity.this, LoginActivity.class);
                                    startActivity(intent2);
                                }
                            } else {
                                Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Raised when an order is accepted; it replaces any order dialog that is still open. A missing
     * "orderId" or "orderType" extra falls back to 0.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            // The older order dialog is dismissed first so that only one order dialog is shown.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderID = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // The top activity's class name is compared with the full name of
                    // OrderDetailRunning. Both branches build the same intent. When that screen is
                    // already on top, this activity is finished before a new detail screen is
                    // started, so a new detail screen is not simply stacked onto an old one.
                    if (!currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.OrderDetailRunning")) {
                        Intent intent2 = new Intent();
                        intent2.setClass(BaseActivity.this, OrderDetailRunning.class);
                        intent2.putExtra("orderId", orderID);
                        intent2.putExtra("orderType", type);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setClass(BaseActivity.this, OrderDetailRunning.class);
                        intent2.putExtra("orderId", orderID);
                        intent2.putExtra("orderType", type);
                        finish();
                        startActivity(intent2);
                    }
                }
            });
            // show() returns the dialog, which is stored so the next order push can dismiss it.
            alertDialog = builder.show();
        }
    }

    /**
     * Raised when the driver arrives. It follows the accept flow exactly: dismiss the old dialog,
     * read the id and type with 0 defaults, and open or restart OrderDetailRunning on confirm.
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);

                    // Matching on the top activity's name, not on this instance, means a
                    // background BaseActivity that receives the push also takes part in the
                    // routing.
                    if (!currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.OrderDetailRunning")) {
                        Intent intent2 = new Intent();
                        intent2.setClass(BaseActivity.this, OrderDetailRunning.class);
                        intent2.putExtra("orderId", orderId);
                        intent2.putExtra("orderType", type);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setClass(BaseActivity.this, OrderDetailRunning.class);
                        intent2.putExtra("orderId", orderId);
                        intent2.putExtra("orderType", type);
                        finish();
                        startActivity(intent2);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }


    /**
     * 扩展监听订单
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        /**
         * Asks the user to pay. The dialog cannot be dismissed by back or an outside tap, so one
         * of its two buttons must be pressed. The id here is kept as a primitive long, with 0 when
         * the extra is absent.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0);
            final int orderType = intent.getIntExtra("orderType", 0);


            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // The two checks are independent. If OrderDetailRunning is on top,
                            // PostPaid is started and this activity finished. If PostPaid is on
                            // top, nothing is started or finished. From any other screen, PostPaid
                            // is only started.
                            if (!currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.PostPaid")) {
                                Intent intent2 = new Intent(context, PostPaid.class);
                                intent2.putExtra("orderId", orderId);
                                intent2.putExtra("orderType", orderType);
                                startActivity(intent2);
                            }
                            if (currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    });
            builder.setNegativeButton(BaseActivity.this.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // Declining still closes the activity when the running-order screen is
                            // on top, so the user does not stay on a detail screen for an order
                            // that has moved to payment.
                            if (currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    });
            alertDialog = builder.show();
        }
    }


    /**
     * Reports a cancelled order. Unlike the other order receivers it neither dismisses nor stores
     * alertDialog, so an earlier order dialog can remain underneath. The serviceType extra is
     * passed on as read, and it is null when absent.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final String serviceType = intent.getStringExtra("serviceType");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // The branch tests this instance's class, not the top activity. A
                            // MyOrderActivity refreshes its list in place; any other screen opens
                            // MyOrderActivity with the service type.
                            if (!(BaseActivity.this instanceof MyOrderActivity)) {
                                Intent intent2 = new Intent(context, MyOrderActivity.class);
                                intent2.putExtra("serviceType", serviceType);
                                startActivity(intent2);
                            } else {
                                MyOrderActivity activity = (MyOrderActivity) BaseActivity.this;
                                //刷新一下订单列表
                                activity.onRefresh();
                            }
                            // This separate check uses the top activity's name, so the
                            // running-order screen is closed after routing whichever branch ran
                            // above.
                            if (currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    });
            builder.setNegativeButton(BaseActivity.this.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();

        }
    }

    /**
     * Sent when an order is finished; on confirm it leads the user to the review screen and
     * replaces any previous order dialog.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // The review screen is opened only when neither OrderDetailReview nor PostPaid
                    // is on top. For example, with PostPaid on top nothing is started, so payment
                    // is not interrupted.
                    if (!currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.OrderDetailReview")
                            && !currentName.equals("com.taltanix.daijia.consumer.yunnanyizhouzc.view.PostPaid")) {
                        Intent reviewIntent = new Intent();
                        reviewIntent.setClass(BaseActivity.this, OrderDetailReview.class);
                        reviewIntent.putExtra("orderId", orderId);
                        reviewIntent.putExtra("orderType", type);
                        startActivity(reviewIntent);
                    }
                }
            });
            alertDialog = builder.show();

        }
    }

    /**
     * 6.0之后的权限申请
     *
     * @param permissions     需要申请的权限
     * @param shouldShowStr   可以多次申请，拒绝会出现提示窗
     * @param refuseStr       拒绝并且不在申请，出现确定跳转窗
     * @param requestCode     活动或者fragment内唯一
     * @param rootview        活动内最近的View
     * @param permissionsBack 权限已授予时的回调
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, String shouldShowStr, String refuseStr, final int requestCode, View rootview, PermissionCallback permissionsBack) {
        // canNext starts true and is ANDed with each permission's state, so one missing permission
        // blocks the callback. An empty array grants immediately.
        boolean shouldShow, canNext = true;
        int[] permissionInt = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            canNext = canNext & (permissionInt[i] == PackageManager.PERMISSION_GRANTED);
        }
        if (canNext) {
            // perAccept runs only here, when everything is already granted; a grant made through
            // the request dialogs below does not call it.
            permissionsBack.perAccept();
        } else {
            //多次询问拒绝，这个函数是true,出现窗口(内容，是否确定窗口)
            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[0]);
            Log.e("shouldShow", shouldShow + "");
            // A true rationale means an earlier denial without "don't ask again". The snackbar's
            // confirm action asks again for the full array.
            if (shouldShow) {
                Snackbar.make(rootview, shouldShowStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                }).show();
            } else {
                // These flags live in App's preferences, not in the "em" file from
                // getMyPreferences. They are keyed per request code, so each request site tracks
                // its own first request.
                SharedPreferences sp = App.me().getSharedPreferences();
                SharedPreferences.Editor edit = sp.edit();
                // For example, with requestCode 1 the key is "notFirstLocPer1". On the first call
                // it is false, so the system dialog is shown and the key set to true. After a
                // permanent denial, the rationale and this flag both send later calls to the
                // settings snackbar.
                boolean notFirstShow = sp.getBoolean("notFirstLocPer" + requestCode, false);
                //false时第一次提示的窗口
                if (!notFirstShow) {
                    // This is the Activity method added in API 23, which is why the method carries
                    // TargetApi(M). The flag is written right after the request, whatever the user
                    // then answers.
                    requestPermissions(permissions, requestCode);
                    edit.putBoolean("notFirstLocPer" + requestCode, true);
                    edit.apply();
                } else {//确定跳转到应用设置活动
                    Snackbar.make(rootview, refuseStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The package name is read back through PackageManager. If the lookup
                            // fails it stays empty and the settings URI becomes just "package:".
                            PackageManager packageManager = getPackageManager();
                            String packageName = "";
                            try {
                                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                packageName = packageInfo.packageName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Callback given to myCheckPermission; its single method runs only when every requested
     * permission is already granted at the time of the call.
     */
    public interface PermissionCallback {
        void perAccept();
    }

}
