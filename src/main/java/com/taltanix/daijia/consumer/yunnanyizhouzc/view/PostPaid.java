/*
 * A screen whose body is empty, relying wholly on BaseActivity.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

public class PostPaid extends BaseActivity {
}
