/*
 * Stores a flat set of values describing an activity, merchant or schedule row, with one getter
 * and one setter per field that read or write it directly, performing no validation, copying or
 * conversion. Several fields overlap in name, such as the activity_ and act-prefixed ones, yet
 * each is kept separately and none is filled from another. Unset fields keep Java defaults: null
 * for strings and lists, zero for numbers, false for booleans. The only state shared between
 * instances is the pair of mutable statics ACT_TYPE and MERCHANT_TYPE.
 */
package com.stone.fenghuo.model;

import java.util.List;

public class Act {

    /**
     * scheduleTitle and isTitle let one instance stand for a heading row instead of an entry; they
     * are independent of date, and nothing here keeps them in step.
     */
    private String scheduleTitle; //约跑日程展示标题.
    private boolean isTitle = false; //是否是用来展示日期的标题.
    private String date; //时间.
    /**
     * A float cannot hold most decimal fractions exactly, so sums of prices can drift; adding 0.1f
     * ten times gives about 1.0000001f rather than exactly 1.0f.
     */
    private float price; //价格.
    private boolean is_join; //是否参加过.
    /**
     * end_date here and end_time below are separate strings; no method parses either or derives
     * one from the other.
     */
    private String end_date; //结束时间.

    private String description_image_url;        //banner.
    private String chat_group_id;      //聊天室id,若为空,则隐藏聊天功能.
    private String description;        //活动描述.
    private String end_time;           //结束时间.
    private String sponsor;            //主办方名称.
    private String sponsor_mobile;     //主办方手机号.
    private String start_time;         //开始时间.
    /**
     * Because status is an int defaulting to 0, an instance whose status was never set reads as
     * not started under the rule noted here.
     */
    private int status;                //0未开始   非0已结束.

    /**
     * activity_id defaults to 0 when absent, so getActivity_id cannot tell 0 apart from an id that
     * was never set.
     */
    private int activity_id;
    private String activity_name;
    private String time_string;
    private String address;
    private int join_count;
    private int collect_count;
    private String activity_image_url;
    /**
     * distance, latitude and longitude are single-precision floats with about seven significant
     * digits; near a longitude of 116 the gap between adjacent float values is 2^-17, about 7.6e-6
     * degrees.
     */
    private float distance;
    private float latitude;
    private float longitude;
    /**
     * The list getters in this class return the stored reference itself, so a caller that modifies
     * the returned list changes this object's data; a list that was never set stays null rather
     * than empty.
     */
    private List<String> category_list;

    private int join_id;
    private int challenge_id;
    private String cover_image_url;
    /**
     * actImageUrl, actName and actId are separate from activity_image_url, activity_name and
     * activity_id; setting one of a pair leaves the other at its default.
     */
    private String actImageUrl;
    private String actName;
    private int actId;
    private String activity_url;

    /**
     * activity_address is independent of address above; neither getter falls back to the other.
     */
    private String activity_address;

    /**
     * The three chat group ids (chat_group_id, merchant_chat_group_id, activity_chat_group_id) are
     * stored independently; no method here picks among them or falls back from one to another.
     */
    private String merchant_chat_group_id;
    private String activity_chat_group_id;
    private String start_date;
    private List<String> activity_category_list;
    /**
     * start_count_down is held as a String; this class stores it as given and computes nothing
     * from it.
     */
    private String start_count_down;

    public static final int ACT = 2;
    public static final int MERCHANT = 1;
    /**
     * ACT_TYPE and MERCHANT_TYPE are non-final statics shared by all instances and by any reader
     * of the class, starting at 1 (the MERCHANT value) and 2 (the ACT value); one assignment
     * anywhere changes what every later read sees.
     */
    public static int ACT_TYPE = MERCHANT;
    public static int MERCHANT_TYPE = ACT;

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public int getJoin_id() {
        return join_id;
    }

    public void setJoin_id(int join_id) {
        this.join_id = join_id;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getActImageUrl() {
        return actImageUrl;
    }

    public void setActImageUrl(String actImageUrl) {
        this.actImageUrl = actImageUrl;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    /**
     * footprint_type sits apart from the other fields but is an ordinary int, defaulting to 0 when
     * unset.
     */
    private int footprint_type;

    public int getFootprint_type() {
        return footprint_type;
    }

    public void setFootprint_type(int footprint_type) {
        this.footprint_type = footprint_type;
    }

    public String getMerchant_chat_group_id() {
        return merchant_chat_group_id;
    }

    public void setMerchant_chat_group_id(String merchant_chat_group_id) {
        this.merchant_chat_group_id = merchant_chat_group_id;
    }

    public String getActivity_chat_group_id() {
        return activity_chat_group_id;
    }

    public void setActivity_chat_group_id(String activity_chat_group_id) {
        this.activity_chat_group_id = activity_chat_group_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public List<String> getActivity_category_list() {
        return activity_category_list;
    }

    public void setActivity_category_list(List<String> activity_category_list) {
        this.activity_category_list = activity_category_list;
    }

    public String getStart_count_down() {

        return start_count_down;
    }

    public void setStart_count_down(String start_count_down) {
        this.start_count_down = start_count_down;
    }


    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }

    /**
     * Boolean accessors here are named is plus the field name, so isTitle gives isIsTitle and
     * is_join gives isIs_join.
     */
    public boolean isIsTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }


    public String getDescription_image_url() {
        return description_image_url;
    }

    public void setDescription_image_url(String description_image_url) {
        this.description_image_url = description_image_url;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getSponsor_mobile() {
        return sponsor_mobile;
    }

    public void setSponsor_mobile(String sponsor_mobile) {
        this.sponsor_mobile = sponsor_mobile;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * setStatus stores any int; nothing restricts it to 0 or to a particular nonzero code.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setTime_string(String time_string) {
        this.time_string = time_string;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public void setActivity_image_url(String activity_image_url) {
        this.activity_image_url = activity_image_url;
    }

    public void setCategory_list(List<String> category_list) {
        this.category_list = category_list;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public int getActivity_id() {

        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getCategory_list() {
        return category_list;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public int getJoin_count() {
        return join_count;
    }

    public String getTime_string() {
        return time_string;
    }

    public String getActivity_image_url() {
        return activity_image_url;
    }

    /**
     * is_sign_success and sign_score are set independently, so sign_score is not reset when
     * is_sign_success is false.
     */
    private boolean is_sign_success;  //是否签到成功.
    private int sign_score;          //签到成功后获得的分数

    public boolean isIs_sign_success() {
        return is_sign_success;
    }

    public void setIs_sign_success(boolean is_sign_success) {
        this.is_sign_success = is_sign_success;
    }

    public int getSign_score() {
        return sign_score;
    }

    public void setSign_score(int sign_score) {
        this.sign_score = sign_score;
    }

    //其他字段.
    private int goods_count;
    /**
     * item_type is a plain int with no constants defined for it in this class.
     */
    private int item_type; //商家数据,当前活动状态.
    /**
     * merchant_category_list is a third category list besides category_list and
     * activity_category_list; each is set and read on its own.
     */
    private List<String> merchant_category_list; //商家活动类型.
    private int merchant_id;  //商家id.
    private String merchant_image_url;   //商家展示图片.
    private String merchant_name;  //商家名称.
    /**
     * Counts such as view_count, goods_count, join_count and collect_count are unchecked ints, so
     * negative values are accepted as given.
     */
    private int view_count;        //浏览次数.

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public List<String> getMerchant_category_list() {
        return merchant_category_list;
    }

    public void setMerchant_category_list(List<String> merchant_category_list) {
        this.merchant_category_list = merchant_category_list;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_image_url() {
        return merchant_image_url;
    }

    public void setMerchant_image_url(String merchant_image_url) {
        this.merchant_image_url = merchant_image_url;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
