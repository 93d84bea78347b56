/*
 * Starts the app's screens under Robolectric against whatever host the run is set up for, and
 * prints what My Orders shows instead of asserting. It first writes agreed, logged-in, phone and
 * passengerId into the "em" preferences, as a finished login leaves them. If a car is asked for,
 * it books that car through EModel.createRentOrder and waits for the result before opening
 * MyOrderActivity. The list is then printed line by line, followed by the latest toast, which
 * carries any refusal or connection error.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

import static com.taltanix.daijia.consumer.yunnanyizhouzc.MainLooper.await;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.MainLooper.waitUntil;

import android.content.Context;
import android.widget.ListView;

import com.taltanix.daijia.consumer.yunnanyizhouzc.R;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model.EModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host (surefire's default run skips this class): logs in
 * the passenger given by -Dpassenger and -Dphone as a login would, with -Dbook=CAR first books that
 * car through EModel as a booking screen would, then opens MyOrderActivity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMyOrders {
    @Test
    public void start() throws Exception {
        // Missing properties fall back to passenger 0 and an empty phone, and those values are
        // written and sent as they are.
        long passengerId = Long.getLong("passenger", 0);
        String phone = System.getProperty("phone", "");
        RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putBoolean("isAgreed", true).putBoolean("login", true)
                .putString("phone", phone).putLong("passengerId", passengerId).commit();
        if (System.getProperty("book") != null) {
            RentParameter rp = new RentParameter();
            rp.passengerId = passengerId;
            rp.passengerPhone = phone;
            rp.vehicle = System.getProperty("book");
            // Shop 1 is fixed; only passenger, phone and vehicle come from the command line.
            rp.shopId = 1;
            // The booking's result or error is collected but not printed, so a failed booking
            // shows only as a missing order.
            await(new EModel().createRentOrder(rp));
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Waits until loading ends or five seconds pass, then prints whatever the list holds at
        // that point.
        waitUntil(() -> !activity.dialog.isShowing());
        ListView list = activity.findViewById(R.id.order_list);
        System.out.println("My orders (" + activity.getString(R.string.app_name) + "):");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
    }
}
