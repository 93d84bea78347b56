/*
 * A screen whose behaviour comes entirely from BaseActivity, adding nothing of its own.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.view;

public class AgreementActivity extends BaseActivity {
}
