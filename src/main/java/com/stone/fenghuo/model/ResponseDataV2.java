/*
 * Holds a smaller payload for one merchant or one activity: each side pairs a detail object with a
 * join count and a list of users who joined. The counts are separate ints, not derived from list
 * sizes, so a count of 12 can come with a list of 3 entries. Unset lists and objects are null and
 * counts are 0.
 */
package com.stone.fenghuo.model;

import java.util.List;

public class ResponseDataV2 {
    /**
     * Defaults to 0 and is not tied to merchant_join_list, so set both when both are needed.
     */
    private int merchant_join_count;
    private Merchant merchant;
    private List<UserInfo> merchant_join_list;

    public int getMerchant_join_count() {
        return merchant_join_count;
    }

    public void setMerchant_join_count(int merchant_join_count) {
        this.merchant_join_count = merchant_join_count;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public List<UserInfo> getMerchant_join_list() {
        return merchant_join_list;
    }

    public void setMerchant_join_list(List<UserInfo> merchant_join_list) {
        this.merchant_join_list = merchant_join_list;
    }
    private Act activity;
    public Act getActivity() {
        return activity;
    }

    public void setActivity(Act activity) {
        this.activity = activity;
    }
    /**
     * Set separately from activity_join_list; a reader should not use the list size as this count.
     */
    private int activity_join_count;
    private List<UserInfo> activity_join_list;

    public int getActivity_join_count() {
        return activity_join_count;
    }

    public void setActivity_join_count(int activity_join_count) {
        this.activity_join_count = activity_join_count;
    }

    public List<UserInfo> getActivity_join_list() {
        return activity_join_list;
    }

    public void setActivity_join_list(List<UserInfo> activity_join_list) {
        this.activity_join_list = activity_join_list;
    }
}
