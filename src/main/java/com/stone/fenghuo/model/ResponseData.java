/*
 * Holds one response payload as a flat set of optional sections: user and profile data, activity
 * and challenge lists, collections, friend and follow lists, scores and sign-in state, merchant
 * and goods data, storage settings, and shared links. Each field is written only through its
 * setter and read through its getter, with no logic, checks or links between fields. A caller
 * fills the sections that apply and leaves the rest at their defaults. Lists and objects start as
 * null except announcement_list, which starts as an empty list; ints start at 0 and booleans at
 * false. Setters keep the reference they are given, so later changes to a passed list show through
 * the getter.
 */
package com.stone.fenghuo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Field and accessor names keep snake_case, so each accessor name is get, set or is followed by
 * the field name as written, for example getFootprint_list for footprint_list; renaming a field
 * without its accessors, or the reverse, breaks that pairing. Field declarations and accessors are
 * interleaved rather than grouped, so search by name when adding or changing a section.
 */
public class ResponseData {
	/**
	 * One of three UserInfo fields, with user_detail and user, each stored on its own; setting one
	 * leaves the other two unchanged.
	 */
	private UserInfo user_info;
	private List<Act> activity_join_list;
	private List<Challenge> challenge_join_list;
	private List<Challenge> challenge_collect_list;
	private List<Announcement> announcement_collect_list;
	/**
	 * The only field created up front. getAnnouncement_list returns this empty list until
	 * setAnnouncement_list replaces it, and passing null to that setter makes the getter return
	 * null.
	 */
	private List<Announcement> announcement_list = new ArrayList<Announcement>();
	/**
	 * A separate list from announcement_list and announcement_collect_list; filling one does not
	 * fill the others.
	 */
	private List<Announcement> announcement_banner_list;
	private List<Act> activity_collect_list;
	/**
	 * fan_list, follow_list and friend_list are three independent UserInfo lists; nothing here
	 * keeps them consistent, so a user can appear in any number of them.
	 */
	private List<UserInfo> fan_list;
	private List<UserInfo> follow_list;
	private List<UserInfo> friend_list;
	private List<Comment> comment_list;
	private List<Act> recommend_list;
	private List<Album> album_list;// 浏览的相册
	private List<Photo> photo_list;// 发现页面显示的所有相片
	private Announcement announcement;// 平台公告详情
	/**
	 * A single URL string, unlike photo_list, which holds Photo objects.
	 */
	private String photoUrl;// 发现页面随机获取的一张相片
	/**
	 * Read by both isIsCollect and isIs_collect, which return this same value; it stays false
	 * until setIs_collect is called.
	 */
	private boolean is_collect;// 判断是否已经收藏
	/**
	 * Stays false until setIs_join is called, so an unset flag reads the same as an explicit
	 * false.
	 */
	private boolean is_join;// 判断是否已经报名/参加
	private UserInfo user_detail;// 返回用户所有信息
	private UserInfo user;// 系统管理员的信息
	private List<Category> user_category_list;
	/**
	 * Defaults to 0, so an unset count reads the same as a count of zero; it is not derived from
	 * photo_list, so a list of 5 photos can come with a count of 0.
	 */
	private int photo_count;// 相片数量
	private List<ScoreDetail> score_detail_list;
	private List<ScoreDetail> receive_score_list;
	private List<Act> join_list;// 参与过的活动列表
	private List<Act> not_join_list;// 未参与的活动列表
	private List<Banner> banner_list;// 轮播图
	private AllCity region;// 城市区域数据
	private Challenge challenge_detail;// 比赛详情
	/**
	 * Kept apart from current_score, target_score and sign_score; setting one does not change the
	 * others.
	 */
	private int user_score;
	private String extension;// 比赛证书广告图跳转地址
	private String file;// 比赛证书图片地址
	/**
	 * rank_list and time_list both hold Challenge objects, so the list chosen, not the element
	 * type, tells which view a reader gets.
	 */
	private List<Challenge> rank_list;// 比赛排名
	private List<Challenge> time_list;// 比赛时间
	private String url;// 比赛广告图路径
	private Challenge challenge_join;//已报名比赛详情
	private List<UserInfo> user_friend_challenge_list;
	private List<Challenge> challenge_list;//比赛列表
	private Challenge challenge_top;//首页顶部广告
	private List<Challenge> friend_challenge_list;//新的朋友圈列表
	private List<UserInfo> user_activity_join_list;//活动参与者头像列表
	private List<Record> activity_record_list;//多条活动记录
	private List<Category> category_list;//选中的分类列表
	/**
	 * Set separately from activity_join_user_list, so a count of 20 can come with a list of 5
	 * users; readers should not use the list size as the total.
	 */
	private int activity_join_user_count;//参与活动的用户总数量
	private List<UserInfo> activity_join_user_list;//参与活动的用户列表
	private Record activity_record;//活动记录
	/**
	 * Not derived from activity_record_list; set it explicitly when filling the records.
	 */
	private int activity_record_count;//活动记录条数
	/**
	 * Kept as text rather than a number, so any conversion to a duration is left to whoever reads
	 * it.
	 */
	private String time_gap;//报名，投票时间差
	/**
	 * Type Act covers both activities and challenges here, while challenge_detail and
	 * challenge_join use the separate Challenge type.
	 */
	private Act activity;//活动或比赛详情
	private List<Act> activity_list;//多条活动/比赛数据
	private List<Category> extra_category_list;
	private List<Act> footprint_list;//足迹活动列表
	
	/**
	 * Returns the stored reference, or null if setFootprint_list was never called.
	 */
	public List<Act> getFootprint_list() {
		return footprint_list;
	}

	public void setFootprint_list(List<Act> footprint_list) {
		this.footprint_list = footprint_list;
	}

	/**
	 * Returns the empty list created at construction unless setAnnouncement_list has replaced it.
	 */
	public List<Announcement> getAnnouncement_list() {
		return announcement_list;
	}

	public Announcement getAnnouncement() {
		return announcement;
	}

	public List<Comment> getComment_list() {
		return comment_list;
	}

	/**
	 * Same result as isIs_collect further down; both read is_collect and neither has side effects.
	 */
	public boolean isIsCollect() {
		return is_collect;
	}

	public UserInfo getUser_detail() {
		return user_detail;
	}

	/**
	 * Returns 0 both when no count was set and when the count is zero.
	 */
	public int getPhoto_count() {
		return photo_count;
	}

	public void setPhoto_count(int photo_count) {
		this.photo_count = photo_count;
	}

	public List<Act> getRecommend_list() {
		return recommend_list;
	}
	
	/**
	 * Element type is UserDetails, not the UserInfo used by the other user lists in this class.
	 */
	private List<UserDetails> join_user_list;//报名参与的用户列表
	
	/**
	 * goods and merchant hold single records, while merchant_list, merchant_goods_list and the
	 * collect lists hold many; each is set on its own.
	 */
	private Goods goods;
	private Merchant merchant;//商户信息
	private List<Merchant> merchant_list;//商户列表
	private List<Goods> merchant_goods_list;//商户商品列表
	/**
	 * merchant_activity_list and merchant_collect_list hold Act entries, while goods_collect_list
	 * holds Goods entries.
	 */
	private List<Act> merchant_activity_list;//商户活动列表
	private List<Act> merchant_collect_list;//商户收藏列表
	private List<Goods> goods_collect_list;//商品收藏列表

	public List<UserDetails> getJoin_user_list() {
		return join_user_list;
	}

	public void setJoin_user_list(List<UserDetails> join_user_list) {
		this.join_user_list = join_user_list;
	}

	public List<Act> getMerchant_collect_list() {
		return merchant_collect_list;
	}

	public void setMerchant_collect_list(List<Act> merchant_collect_list) {
		this.merchant_collect_list = merchant_collect_list;
	}

	public List<Goods> getGoods_collect_list() {
		return goods_collect_list;
	}

	public void setGoods_collect_list(List<Goods> goods_collect_list) {
		this.goods_collect_list = goods_collect_list;
	}

	private String share_url;//邀请好友url
	/**
	 * Stored and returned as given text; nothing here checks its format.
	 */
	private String chat_group_id;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getChat_group_id() {
		return chat_group_id;
	}

	public void setChat_group_id(String chat_group_id) {
		this.chat_group_id = chat_group_id;
	}

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Stays false until setIs_current_user is called.
	 */
	private boolean is_current_user;

	public boolean isIs_current_user() {
		return is_current_user;
	}

	public void setIs_current_user(boolean is_current_user) {
		this.is_current_user = is_current_user;
	}

	/**
	 * Kept apart from comment_list; filling one does not fill the other.
	 */
	private List<Comment> receive_comment_list;

	public List<Comment> getReceive_comment_list() {
		return receive_comment_list;
	}

	public void setReceive_comment_list(List<Comment> receive_comment_list) {
		this.receive_comment_list = receive_comment_list;
	}

	/**
	 * Unlike the int counts in this class, this total is a String, so it can be null and any
	 * numeric use needs a parse by the reader.
	 */
	private String total_join_count;

	public String getTotal_join_count() {
		return total_join_count;
	}

	public void setTotal_join_count(String total_join_count) {
		this.total_join_count = total_join_count;
	}

	/**
	 * end_challenge_list and start_challenge_list are set independently; nothing here stops a
	 * challenge from appearing in both.
	 */
	private List<Challenge> end_challenge_list;

	public List<Challenge> getEnd_challenge_list() {
		return end_challenge_list;
	}

	public void setEnd_challenge_list(List<Challenge> end_challenge_list) {
		this.end_challenge_list = end_challenge_list;
	}

	private List<Challenge> start_challenge_list;

	public List<Challenge> getStart_challenge_list() {
		return start_challenge_list;
	}

	public void setStart_challenge_list(List<Challenge> start_challenge_list) {
		this.start_challenge_list = start_challenge_list;
	}

	/**
	 * thumb and original are set one by one, so either can be null while the other is filled.
	 */
	private String thumb;
	private String original;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	/**
	 * Stored and returned as given; nothing here checks it or clears it.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Held as the text passed to setPassword and returned unchanged by getPassword.
	 */
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Four storage settings that are set and read one by one; nothing here checks that they are
	 * filled together, so a reader should check each one for null before use.
	 */
	private String access_key_id;
	private String access_key_secret;
	private String bucket_name;
	private String endpoint;

	public String getAccess_key_id() {
		return access_key_id;
	}

	public void setAccess_key_id(String access_key_id) {
		this.access_key_id = access_key_id;
	}

	public String getAccess_key_secret() {
		return access_key_secret;
	}

	public void setAccess_key_secret(String access_key_secret) {
		this.access_key_secret = access_key_secret;
	}

	public String getBucket_name() {
		return bucket_name;
	}

	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * Holds UserInfo entries, unlike merchant_list, which holds Merchant entries.
	 */
	private List<UserInfo> merchant_join_list;

	public List<UserInfo> getMerchant_join_list() {
		return merchant_join_list;
	}

	public void setMerchant_join_list(List<UserInfo> merchant_join_list) {
		this.merchant_join_list = merchant_join_list;
	}

	/**
	 * Stays false until setIs_admin is called.
	 */
	private boolean is_admin;

	public boolean isIs_admin() {
		return is_admin;
	}

	public void setIs_admin(boolean is_admin) {
		this.is_admin = is_admin;
	}

	/**
	 * end_list sits beside join_list and not_join_list; the three are set independently and no
	 * split between them is enforced here.
	 */
	private List<Act> end_list;
	public List<Act> getEnd_list() {
		return end_list;
	}

	public void setEnd_list(List<Act> end_list) {
		this.end_list = end_list;
	}

	/**
	 * is_friend and is_become_friend are separate flags, both false by default, and setting one
	 * does not change the other.
	 */
	private boolean is_friend;
	private boolean is_become_friend;

	public boolean isIs_friend() {
		return is_friend;
	}

	public void setIs_friend(boolean is_friend) {
		this.is_friend = is_friend;
	}

	public boolean isIs_become_friend() {
		return is_become_friend;
	}

	public void setIs_become_friend(boolean is_become_friend) {
		this.is_become_friend = is_become_friend;
	}

	/**
	 * No relation between current_score and target_score is enforced; either can be set to any
	 * int, including a current score above the target.
	 */
	private List<ScoreRank> score_rank_list;
	private int target_score;
	private int current_score;

	public List<ScoreRank> getScore_rank_list() {
		return score_rank_list;
	}

	public int getTarget_score() {
		return target_score;
	}

	public void setTarget_score(int target_score) {
		this.target_score = target_score;
	}

	public int getCurrent_score() {
		return current_score;
	}

	public void setCurrent_score(int current_score) {
		this.current_score = current_score;
	}

	public void setScore_rank_list(List<ScoreRank> score_rank_list) {
		this.score_rank_list = score_rank_list;
	}

	/**
	 * sign_score, is_sign_success and is_sign are set independently, so is_sign_success can be
	 * true while is_sign is false.
	 */
	private int sign_score;
	private boolean is_sign_success;
	private boolean is_sign;

	public int getSign_score() {
		return sign_score;
	}

	public void setSign_score(int sign_score) {
		this.sign_score = sign_score;
	}

	public boolean isIs_sign_success() {
		return is_sign_success;
	}

	public void setIs_sign_success(boolean is_sign_success) {
		this.is_sign_success = is_sign_success;
	}

	public boolean isIs_sign() {
		return is_sign;
	}

	public void setIs_sign(boolean is_sign) {
		this.is_sign = is_sign;
	}

	public List<Act> getJoin_list() {
		return join_list;
	}

	public void setJoin_list(List<Act> join_list) {
		this.join_list = join_list;
	}

	public List<Act> getNot_join_list() {
		return not_join_list;
	}

	public void setNot_join_list(List<Act> not_join_list) {
		this.not_join_list = not_join_list;
	}

	public List<Banner> getBanner_list() {
		return banner_list;
	}

	public void setBanner_list(List<Banner> banner_list) {
		this.banner_list = banner_list;
	}

	public int getUser_score() {
		return user_score;
	}

	public void setUser_score(int user_score) {
		this.user_score = user_score;
	}

	public AllCity getRegion() {
		return region;
	}

	public void setRegion(AllCity region) {
		this.region = region;
	}

	public Challenge getChallenge_detail() {
		return challenge_detail;
	}

	public void setChallenge_detail(Challenge challenge_detail) {
		this.challenge_detail = challenge_detail;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public List<Challenge> getRank_list() {
		return rank_list;
	}

	public void setRank_list(List<Challenge> rank_list) {
		this.rank_list = rank_list;
	}

	public List<Challenge> getTime_list() {
		return time_list;
	}

	public void setTime_list(List<Challenge> time_list) {
		this.time_list = time_list;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Challenge getChallenge_join() {
		return challenge_join;
	}

	public void setChallenge_join(Challenge challenge_join) {
		this.challenge_join = challenge_join;
	}

	public List<UserInfo> getUser_friend_challenge_list() {
		return user_friend_challenge_list;
	}

	public void setUser_friend_challenge_list(
			List<UserInfo> user_friend_challenge_list) {
		this.user_friend_challenge_list = user_friend_challenge_list;
	}

	public List<Challenge> getChallenge_list() {
		return challenge_list;
	}

	public void setChallenge_list(List<Challenge> challenge_list) {
		this.challenge_list = challenge_list;
	}

	public Challenge getChallenge_top() {
		return challenge_top;
	}

	public void setChallenge_top(Challenge challenge_top) {
		this.challenge_top = challenge_top;
	}

	public List<Challenge> getFriend_challenge_list() {
		return friend_challenge_list;
	}

	public void setFriend_challenge_list(List<Challenge> friend_challenge_list) {
		this.friend_challenge_list = friend_challenge_list;
	}

	public List<UserInfo> getUser_activity_join_list() {
		return user_activity_join_list;
	}

	public void setUser_activity_join_list(
			List<UserInfo> user_activity_join_list) {
		this.user_activity_join_list = user_activity_join_list;
	}

	public List<Record> getActivity_record_list() {
		return activity_record_list;
	}

	public void setActivity_record_list(List<Record> activity_record_list) {
		this.activity_record_list = activity_record_list;
	}

	public List<Category> getCategory_list() {
		return category_list;
	}

	public void setCategory_list(List<Category> category_list) {
		this.category_list = category_list;
	}

	public int getActivity_join_user_count() {
		return activity_join_user_count;
	}

	/**
	 * The parameter is named activity_join_count but the value goes into activity_join_user_count,
	 * the only field this setter writes.
	 */
	public void setActivity_join_user_count(int activity_join_count) {
		this.activity_join_user_count = activity_join_count;
	}

	public List<UserInfo> getActivity_join_user_list() {
		return activity_join_user_list;
	}

	public void setActivity_join_user_list(
			List<UserInfo> activity_join_user_list) {
		this.activity_join_user_list = activity_join_user_list;
	}

	public Record getActivity_record() {
		return activity_record;
	}

	public void setActivity_record(Record activity_record) {
		this.activity_record = activity_record;
	}

	public int getActivity_record_count() {
		return activity_record_count;
	}

	public void setActivity_record_count(int activity_record_count) {
		this.activity_record_count = activity_record_count;
	}

	public boolean isIs_join() {
		return is_join;
	}

	public void setIs_join(boolean is_join) {
		this.is_join = is_join;
	}

	public String getTime_gap() {
		return time_gap;
	}

	public void setTime_gap(String time_gap) {
		this.time_gap = time_gap;
	}

	public Act getActivity() {
		return activity;
	}

	public void setActivity(Act activity) {
		this.activity = activity;
	}

	public List<Act> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<Act> activity_list) {
		this.activity_list = activity_list;
	}

	public List<Category> getExtra_category_list() {
		return extra_category_list;
	}

	public void setExtra_category_list(List<Category> extra_category_list) {
		this.extra_category_list = extra_category_list;
	}

	public List<Category> getUser_category_list() {
		return user_category_list;
	}

	public void setUser_category_list(List<Category> user_category_list) {
		this.user_category_list = user_category_list;
	}

	/**
	 * Each count defaults to 0 and is not derived from the matching collect list, so set it
	 * alongside the list when both are needed.
	 */
	private int activity_collect_count;//用户收藏的活动总数量
	private int challenge_collect_count;//用户收藏的比赛总数量
	/**
	 * A single link for the whole response, separate from share_url and url.
	 */
	private String detail_page_url;//详情页地址
	private int merchant_collect_count;//用户收藏的商户总数量
	private int goods_collect_count;//用户收藏的商品总数量
	
	public void setRecommend_list(List<Act> recommend_list) {
		this.recommend_list = recommend_list;
	}

	public List<Announcement> getAnnouncement_banner_list() {
		return announcement_banner_list;
	}

	public void setAnnouncement_banner_list(
			List<Announcement> announcement_banner_list) {
		this.announcement_banner_list = announcement_banner_list;
	}

	public String getDetail_page_url() {
		return detail_page_url;
	}

	public void setDetail_page_url(String detail_page_url) {
		this.detail_page_url = detail_page_url;
	}

	public int getMerchant_collect_count() {
		return merchant_collect_count;
	}

	public void setMerchant_collect_count(int merchant_collect_count) {
		this.merchant_collect_count = merchant_collect_count;
	}

	public int getActivity_collect_count() {
		return activity_collect_count;
	}

	public void setActivity_collect_count(int activity_collect_count) {
		this.activity_collect_count = activity_collect_count;
	}

	public int getChallenge_collect_count() {
		return challenge_collect_count;
	}

	public void setChallenge_collect_count(int challenge_collect_count) {
		this.challenge_collect_count = challenge_collect_count;
	}

	public int getGoods_collect_count() {
		return goods_collect_count;
	}

	public void setGoods_collect_count(int goods_collect_count) {
		this.goods_collect_count = goods_collect_count;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	/**
	 * The parameter is named users but takes one UserInfo, stored in user_info.
	 */
	public void setUser_info(UserInfo users) {
		this.user_info = users;
	}

	/**
	 * Writes user_detail only; user_info and user are left as they were.
	 */
	public void setUser_detail(UserInfo user) {
		this.user_detail = user;
	}

	/**
	 * Writes the user field only, separate from user_info and user_detail.
	 */
	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setScore_detail_list(List<ScoreDetail> score_detail_list) {
		this.score_detail_list = score_detail_list;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPhoto_list(List<Photo> photo_list) {
		this.photo_list = photo_list;
	}

	public void setIs_collect(boolean is_collect) {
		this.is_collect = is_collect;
	}

	public void setFriend_list(List<UserInfo> friend_list) {
		this.friend_list = friend_list;
	}

	public void setFollow_list(List<UserInfo> follow_list) {
		this.follow_list = follow_list;
	}

	public void setFan_list(List<UserInfo> fan_list) {
		this.fan_list = fan_list;
	}

	public void setComment_list(List<Comment> comment_list) {
		this.comment_list = comment_list;
	}

	public void setChallenge_join_list(List<Challenge> challenge_join_list) {
		this.challenge_join_list = challenge_join_list;
	}

	public void setChallenge_collect_list(
			List<Challenge> challenge_collect_list) {
		this.challenge_collect_list = challenge_collect_list;
	}

	/**
	 * Replaces the initial empty list; passing null here makes getAnnouncement_list return null.
	 */
	public void setAnnouncement_list(List<Announcement> announcement_list) {
		this.announcement_list = announcement_list;
	}

	public void setAnnouncement_collect_list(
			List<Announcement> announcement_collect_list) {
		this.announcement_collect_list = announcement_collect_list;
	}

	public void setAnnouncement(Announcement announcement) {
		this.announcement = announcement;
	}

	public void setAlbum_list(List<Album> album_list) {
		this.album_list = album_list;
	}

	public void setActivity_join_list(List<Act> activity_join_list) {
		this.activity_join_list = activity_join_list;
	}

	public void setActivity_collect_list(List<Act> activity_collect_list) {
		this.activity_collect_list = activity_collect_list;
	}

	public UserInfo getUser() {
		return user;
	}

	public UserInfo getUser_info() {
		return user_info;
	}

	public List<Album> getAlbum_list() {
		return album_list;
	}

	public List<Photo> getPhoto_list() {
		return photo_list;
	}

	public List<Act> getActivity_join_list() {
		return activity_join_list;
	}

	public List<Challenge> getChallenge_join_list() {
		return challenge_join_list;
	}

	public List<Challenge> getChallenge_collect_list() {
		return challenge_collect_list;
	}

	public List<Announcement> getAnnouncement_collect_list() {
		return announcement_collect_list;
	}

	public List<Act> getActivity_collect_list() {
		return activity_collect_list;
	}

	public List<UserInfo> getFan_list() {
		return fan_list;
	}

	public List<UserInfo> getFollow_list() {
		return follow_list;
	}

	public List<UserInfo> getFriend_list() {
		return friend_list;
	}

	/**
	 * Returns the same is_collect value as isIsCollect.
	 */
	public boolean isIs_collect() {
		return is_collect;
	}

	public List<ScoreDetail> getScore_detail_list() {
		return score_detail_list;
	}

	/**
	 * Separate from score_detail_list, though both hold ScoreDetail entries.
	 */
	public List<ScoreDetail> getReceive_score_list() {
		return receive_score_list;
	}

	public void setReceive_score_list(List<ScoreDetail> receive_score_list) {
		this.receive_score_list = receive_score_list;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	public List<Merchant> getMerchant_list() {
		return merchant_list;
	}

	public void setMerchant_list(List<Merchant> merchant_list) {
		this.merchant_list = merchant_list;
	}

	public List<Act> getMerchant_activity_list() {
		return merchant_activity_list;
	}

	public void setMerchant_activity_list(List<Act> merchant_activity_list) {
		this.merchant_activity_list = merchant_activity_list;
	}

	public List<Goods> getMerchant_goods_list() {
		return merchant_goods_list;
	}

	public void setMerchant_goods_list(List<Goods> merchant_goods_list) {
		this.merchant_goods_list = merchant_goods_list;
	}
}
