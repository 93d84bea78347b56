/*
 * A screen with an empty body, so all its behaviour is inherited from BaseActivity.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

public class MessageNotifiActionActivity extends BaseActivity {
}
