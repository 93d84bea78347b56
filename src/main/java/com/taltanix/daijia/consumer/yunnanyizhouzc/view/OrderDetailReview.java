/*
 * A screen with no members of its own beyond what BaseActivity gives.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

public class OrderDetailReview extends BaseActivity {
}
