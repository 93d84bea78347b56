/*
 * A screen that inherits everything from BaseActivity and declares nothing further.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

public class OrderDetailRunning extends BaseActivity {
}
