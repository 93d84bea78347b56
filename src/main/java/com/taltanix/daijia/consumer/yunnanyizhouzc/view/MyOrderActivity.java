/*
 * Lists the first page of the passenger's rental orders. onCreate wires the pull-to-refresh view
 * and the list adapter, then calls onRefresh itself so loading starts at once. Each refresh asks
 * OrderMangeModel for page 1 and turns each order into one text line. It ends the loading state on
 * completion or on error.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.yunnanyizhouzc.R;
import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model.OrderMangeModel;

import java.io.IOException;

import rx.Subscriber;

/**
 * The passenger's rental orders, one line each; pulling down loads page 1 again.
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The rows value sent with page 1; no later pages are requested.
     */
    private static final int ROWS = 20;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.order_list)).setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        showLoading(this);
        // Missing preferences fall back to an empty phone and a passengerId of 0.
        new OrderMangeModel().getOrders(getMyPreferences().getString("phone", ""),
                getMyPreferences().getLong("passengerId", 0), 1, ROWS).subscribe(new Subscriber<Page<RentOrder>>() {
            @Override
            public void onNext(Page<RentOrder> page) {
                // Clearing first makes a refresh replace the list instead of adding to it. An
                // order with id 7 and totalFee 199 shows as "#7 ... 199.0 ...", because the double
                // prints with its decimal.
                adapter.clear();
                for (RentOrder order : page.rows) {
                    adapter.add("#" + order.id + " " + order.vehicle + " @ " + order.shopName + "  "
                            + order.totalFee + "  " + order.status);
                }
            }

            @Override
            public void onCompleted() {
                done();
            }

            @Override
            public void onError(Throwable e) {
                // Runs on both outcomes so the spinner and loading state do not stay up after an
                // error. A failed connection (IOException) shows conn_error, and any other error
                // shows its own message.
                done();
                showMessage(MyOrderActivity.this, e instanceof IOException ? getString(R.string.conn_error) : e.getMessage());
            }
        });
    }

    private void done() {
        hideLoading(this);
        swipeRefresh.setRefreshing(false);
    }
}
