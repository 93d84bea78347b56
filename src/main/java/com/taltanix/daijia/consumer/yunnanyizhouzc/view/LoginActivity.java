/*
 * A screen that adds no code of its own to what BaseActivity provides.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

public class LoginActivity extends BaseActivity {
}
