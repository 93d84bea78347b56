/*
 * Plain data holder for a rule's id, title and content, filled from reply JSON by field name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * A rental rule.
 */
public class Rule {
    public long id;
    public String title;
    public String content;
}
