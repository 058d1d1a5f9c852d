/*
 * Declares the Retrofit service for the app's HTTP backend. Each abstract method maps to one
 * relative endpoint, and the Retrofit instance that builds this interface supplies the base URL
 * and turns every method into a Call. Most methods are form-encoded POSTs whose @Field parameters
 * become name=value pairs in the body; a few are GETs that put values in the path or query string,
 * and one sends a multipart body. Nothing goes over the network until the caller executes or
 * enqueues the returned Call, and a Call runs only once, so repeating a request needs clone() or a
 * new method call. Overloads that share a path differ only in which optional fields they send.
 */
package com.stone.fenghuo.tools.net;

import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.BackV2;
import com.stone.fenghuo.model.BackV3;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求的调用接口
 * 每次网络请求的url 都要在此配置
 */
public interface ApiHelper {
    /**
     * The two ints replace the {pageSize} and {pageCount} segments, so articles(10, 2) requests
     * "Android/10/2" relative to the base URL, with no body and no query string.
     */
    @GET("Android/{pageSize}/{pageCount}")
    Call<Back> articles(@Path("pageSize") int pageSize, @Path("pageCount") int pageCount);

    @FormUrlEncoded
    @POST("Common/SendMobileCode")
    Call<Back> commonSendMobileCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("Login/thirdPartyCheck")
    Call<Back> thirdPartyCheck(@Field("thirdPartyType") int thirdPartyType, @Field("uid") String uid, @Field("deviceId") String deviceId);

    /**
     * The wire names come from the annotations, but callers bind by Java position. Swapping two
     * String arguments, such as province and city, sends each value under the other's name with no
     * compile error.
     */
    @FormUrlEncoded
    @POST("Login/thirdPartyRegister")
    Call<Back> thirdPartyRegister(@Field("mobile") String mobile, @Field("code") String code, @Field("thirdPartyType") int thirdPartyType,
                                       @Field("uid") String uid, @Field("username") String username, @Field("sex") int sex,
                                       @Field("headImageUrl") String headImageUrl, @Field("country") String country, @Field("province") String province,
                                       @Field("city") String city, @Field("deviceId") String deviceId);

    /**
     * Only the token is sent, so the body is a single token pair.
     */
    @FormUrlEncoded
    @POST("Login/logout")
    Call<Back> logout(@Field("token") String token);

    /**
     * Step one sends the mobile and code, and step two sends a token, password and deviceId. The
     * two share no parameters here, so the only link between them is whatever token value the
     * caller passes to step two.
     */
    @FormUrlEncoded
    @POST("Login/registerStepOne")
    Call<Back> registerStepOne(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("Login/registerStepTwo")
    Call<Back> registerStepTwo(@Field("token") String token, @Field("password") String password, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("Login/registerSendMobileCode")
    Call<Back> sendMobileCode(@Field("mobile") String mobile);

    /**
     * The password travels as an ordinary form field, percent-encoded like any other value and not
     * otherwise transformed by this interface.
     */
    @FormUrlEncoded
    @POST("Login/login")
    Call<Back> login(@Field("mobile") String mobile, @Field("password") String password, @Field("deviceId") String deviceId);

    /**
     * Both newPassword and repeatNewPassword are sent exactly as given. Nothing in this call
     * compares them, so any match check happens before the call or on the server.
     */
    @FormUrlEncoded
    @POST("Login/forgetPassword")
    Call<Back> forgetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("newPassword") String newPassword, @Field("repeatNewPassword") String repeatNewPassword);

    /**
     * This works like forgetPassword, but it identifies the user by token plus currentPassword
     * instead of mobile plus code.
     */
    @FormUrlEncoded
    @POST("Login/changePassword")
    Call<Back> changePassword(@Field("token") String token, @Field("currentPassword") String currentPassword, @Field("newPassword") String newPassword, @Field("repeatNewPassword") String repeatNewPassword);

    /**
     * The share lookups for merchants and activities send only the numeric id and no token.
     */
    @FormUrlEncoded
    @POST("Merchant/merchantChatGroupShare")
    Call<Back> merchantChatGroupShare(@Field("merchantId") int merchantId);

    @FormUrlEncoded
    @POST("Activity/activityChatGroupShare")
    Call<Back> activityChatGroupShare(@Field("activityId") int activityId);
    @FormUrlEncoded
    @POST("Photo/uploadPhoto")
    Call<Back> upLoadingPhoto(@Field("token") String token, @Field("photo") String photo);

    @FormUrlEncoded
    @POST("Photo/uploadPhotos")
    Call<Back> upLoadingPhotos(@Field("token") String token, @Field("photos") String photos);

    /**
     * Each map entry becomes one part named by its key, using the RequestBody's own media type. A
     * null map makes Retrofit throw, and an empty map makes OkHttp fail when it builds the body,
     * because a multipart body needs at least one part.
     */
    @Multipart
    @POST("Common/uploadFile")
    Call<Back> uploadFile(@PartMap Map<String, RequestBody> params);

    // Common
    @FormUrlEncoded
    @POST("Common/getOSSConfig")
    Call<Back> getOSSConfig(@Field("token") String token);

    /**
     * This sends only the token and page number. Filtering details belong to activityFilterList
     * below.
     */
    @FormUrlEncoded
    @POST("Activity/activityFilterIndex")
    Call<Back> activityFilterIndex(@Field("token") String token, @Field("pageNum") int pageNum);
    /**
     * categoryIds is one string, so several ids must already be joined by the caller. The doubles
     * are rendered with String.valueOf: 39.9 becomes "39.9", but a value under 0.001, such as
     * 0.0001, becomes "1.0E-4".
     */
    @FormUrlEncoded
    @POST("Activity/activityFilterList")
    Call<Back> activityFilterList(@Field("token") String token, @Field("categoryIds") String categoryIds,
                                  @Field("date") String date, @Field("pageNum") int pageNum,
                                  @Field("latitude") double latitude, @Field("longitude") double longitude);

    /**************************************************************************************************
     *                                //User
     */
    @FormUrlEncoded
    @POST("User/checkFriendStatus")
    Call<Back> checkFriendStatus(@Field("token") String token, @Field("mobile") String mobile);

    /**
     * Follow and cancelFollow send the same two fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("User/followUser")
    Call<Back> followUser(@Field("token") String token, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("User/cancelFollowUser")
    Call<Back> cancelFollowUser(@Field("token") String token, @Field("userId") int userId);

    /**
     * OtherCenterIndex further down posts to the same User/index path, but it sends userId as a
     * String plus latitude and longitude strings.
     */
    @FormUrlEncoded
    @POST("User/index")
    Call<Back> userIndex(@Field("token") String token, @Field("userId") int userId);

    /**
     * Neither this call nor userChallengeList sends a pageNum, so each returns whatever the server
     * gives for one request.
     */
    @FormUrlEncoded
    @POST("User/userActivityList")
    Call<Back> userActivityList(@Field("token") String token, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("User/userChallengeList")
    Call<Back> userChallengeList(@Field("token") String token, @Field("userId") int userId);

    /**************************************************************************************************
     *                                //UserCenter
     */

    @FormUrlEncoded
    @POST("UserCenter/chooseCategory")
    Call<Back> chooseCategoryUser(@Field("token") String token, @Field("categoryIds") String categoryIds);

    @FormUrlEncoded
    @POST("UserCenter/collectIndex")
    Call<Back> collectIndex(@Field("token") String token);

    /**
     * The one-argument overload leaves latitude and longitude out of the body. The next overload
     * sends them as strings exactly as the caller formatted them.
     */
    @FormUrlEncoded
    @POST("UserCenter/index")
    Call<Back> userCenterIndex(@Field("token") String token);

    @FormUrlEncoded
    @POST("UserCenter/index")
    Call<Back> userCenterIndex(@Field("token") String token, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * activityStatus is passed through as a plain int; no range is checked before sending.
     */
    @FormUrlEncoded
    @POST("UserCenter/myActivity")
    Call<Back> myActivity(@Field("token") String token, @Field("activityStatus") int activityStatus, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myActivitySchedule")
    Call<Back> myActivitySchedule(@Field("token") String token);

    @FormUrlEncoded
    @POST("UserCenter/myAlbum")
    Call<Back> myAlbum(@Field("token") String token);

    @FormUrlEncoded
    @POST("UserCenter/myCategory")
    Call<Back> myCategory(@Field("token") String token);

    /**
     * myChallenge1 and myChallenge hit the same path; the first simply omits pageNum.
     */
    @FormUrlEncoded
    @POST("UserCenter/myChallenge")
    Call<Back> myChallenge1(@Field("token") String token);

    @FormUrlEncoded
    @POST("UserCenter/myChallenge")
    Call<Back> myChallenge(@Field("token") String token, @Field("pageNum") int pageNum);

    /**
     * collectType selects what kind of collection to list and is sent unchecked alongside pageNum.
     */
    @FormUrlEncoded
    @POST("UserCenter/myCollect")
    Call<Back> myCollect(@Field("token") String token, @Field("collectType") int collectType, @Field("pageNum") int pageNum);

    /**
     * This and the following paged lists send pageNum as decimal text exactly as given, so zero or
     * negative page numbers reach the server unchanged.
     */
    @FormUrlEncoded
    @POST("UserCenter/myFan")
    Call<Back> myFan(@Field("token") String token, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myFollow")
    Call<Back> myFollow(@Field("token") String token, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myFootprint")
    Call<Back> myFootprint(@Field("token") String token, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myFriend")
    Call<Back> myFriend(@Field("token") String token, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myReceiveComment")
    Call<Back> myReceiveComment(@Field("token") String token, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myReceiveScore")
    Call<Back> myReceiveScore(@Field("token") String token, @Field("pageNum") int pageNum);

    /**************************************************************************************************
     *                                //UserPage
     */

    @FormUrlEncoded
    @POST("UserPage/index")
    Call<Back> otherIndex(@Field("token") String token, @Field("userId") int userId);

    /**************************************************************************************************
     *                                //Activity
     */
    @FormUrlEncoded
    @POST("Activity/activityDetail")
    Call<Back> activityDetail(@Field("token") String token, @Field("activityId") int activityId);
    /**
     * No token is sent here, unlike activityDetail just above.
     */
    @FormUrlEncoded
    @POST("Activity/activityFullJoinList")
    Call<Back> activityFullJoinList(@Field("activityId") int activityId);

    /**
     * Comment pages for a record are fetched without a token, by record id and page only.
     */
    @FormUrlEncoded
    @POST("Activity/activityRecordCommentList")
    Call<Back> activityRecordCommentList(@Field("activityRecordId") int activityRecordId, @Field("pageNum") int pageNum);

    /**
     * The record detail carries its own pageNum, so the record and one page of related items
     * arrive in a single response.
     */
    @FormUrlEncoded
    @POST("Activity/activityRecordDetail")
    Call<Back> activityRecordDetail(@Field("token") String token, @Field("activityRecordId") int activityRecordId, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("Activity/activityRecordList")
    Call<Back> activityRecordList(@Field("token") String token, @Field("activityId") int activityId, @Field("pageNum") int pageNum);
    /**
     * date is an opaque string; its format is whatever the caller builds, since no conversion
     * happens here.
     */
    @FormUrlEncoded
    @POST("Activity/activityScheduleList")
    Call<Back> activityScheduleList(@Field("token") String token, @Field("date") String date);

    /**
     * actCateChooseList, actCategoryList and chooseCategory all use the Activity path prefix. Only
     * chooseCategory sends selected ids.
     */
    @FormUrlEncoded
    @POST("Activity/categoryChooseList")
    Call<Back> actCateChooseList(@Field("token") String token);

    /**************************************************************************************************
     *                                //Announcement
     */
    @FormUrlEncoded
    @POST("Announcement/announcementList")
    Call<Back> announcementList(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("Announcement/announcementList")
    Call<Back> announcementList(@Field("pageNum") int pageNum, @Field("newsType") int newsType);

    /**
     * The collect and cancel pairs for activities, records, announcements, goods, merchants and
     * challenge joins all send token plus one id and differ only in path.
     */
    @FormUrlEncoded
    @POST("Activity/collectActivity")
    Call<Back> collectActivity(@Field("token") String token, @Field("activityId") int activityId);

    @FormUrlEncoded
    @POST("Activity/cancelCollectActivity")
    Call<Back> cancelCollectActivity(@Field("token") String token, @Field("activityId") int activityId);

    /**
     * Announcement detail requires a token, while announcementList above sends only pageNum.
     */
    @FormUrlEncoded
    @POST("Announcement/announcementDetail")
    Call<Back> announcementDetail(@Field("token") String token, @Field("announcementId") int announcementId);

    @FormUrlEncoded
    @POST(" Challenge/challengeJoinDetail")
    Call<Back> challengedetailslist(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId, @Field("pageNum") int pageNum);

    /**
     * The parameter order here is pageNum first, then token, the reverse of most methods. Callers
     * passing (token, page) will not compile, since the types differ.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeJoinList")
    Call<Back> challengeLoadMore(@Field("pageNum") int pageNum, @Field("token") String token);

    /**
     * This uses the same pageNum-then-token order as challengeLoadMore.
     */
    @FormUrlEncoded
    @POST("Challenge/index")
    Call<Back> challengeIndex(@Field("pageNum") int pageNum, @Field("token") String token);

    /**
     * activityList2 sends latitude and longitude as floats, which keep only about seven
     * significant digits, so 116.397128 goes out as roughly 116.39713. activityList1 posts to the
     * same path with no coordinates at all.
     */
    @FormUrlEncoded
    @POST("Activity/activityList")
    Call<Back> activityList2(@Field("token") String token, @Field("categoryId") int categoryId, @Field("city") String city,
                             @Field("timeFilter") int timeFilter, @Field("extraFilter") int extraFilter, @Field("latitude") float latitude,
                             @Field("longitude") float longitude, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("Activity/activityList")
    Call<Back> activityList1(@Field("token") String token, @Field("categoryId") int categoryId, @Field("city") String city,
                             @Field("timeFilter") int timeFilter, @Field("extraFilter") int extraFilter, @Field("pageNum") int pageNum);

    /**
     * The join list is paged and carries a token, unlike activityFullJoinList.
     */
    @FormUrlEncoded
    @POST("Activity/activityJoinList")
    Call<Back> activityJoinList(@Field("token") String token, @Field("activityId") int activityId, @Field("pageNum") int pageNum);
    /**
     * The activity index sends coordinates and a page but no token.
     */
    @FormUrlEncoded
    @POST("Activity/index")
    Call<Back> activityIndex1(@Field("latitude") double latitude, @Field("longitude") double longitude, @Field("pageNum") int pageNum);

    /**
     * photoJson is one pre-serialized string; nothing here turns objects into JSON.
     */
    @FormUrlEncoded
    @POST("Activity/addActivityRecord")
    Call<Back> addActivityRecord(@Field("token") String token, @Field("activityId") int activityId, @Field("description") String description, @Field("photoJson") String photoJson);
    /**
     * Join and quit send identical fields to different paths.
     */
    @FormUrlEncoded
    @POST("Activity/joinActivity")
    Call<Back> joinActivity(@Field("token") String token, @Field("activityId") int activityId);
    @FormUrlEncoded
    @POST("Activity/quitActivity")
    Call<Back> quitActivity(@Field("token") String token, @Field("activityId") int activityId);

    @FormUrlEncoded
    @POST("Activity/cancelCollectActivityRecord")
    Call<Back> cancelCollectActivityRecord(@Field("token") String token, @Field("activityRecordId") int activityRecordId);

    @FormUrlEncoded
    @POST("Activity/collectActivityRecord")
    Call<Back> collectActivityRecord(@Field("token") String token, @Field("activityRecordId") int activityRecordId);
    /**
     * The announcement comment list is paged and token-bearing, unlike activityRecordCommentList.
     */
    @FormUrlEncoded
    @POST("Announcement/announcementCommentList")
    Call<Back> announcementCommentList(@Field("token") String token, @Field("announcementId") int announcementId, @Field("pageNum") int pageNum);
    @FormUrlEncoded
    @POST("Announcement/cancelCollectAnnouncement")
    Call<Back> cancelCollectAnnouncement(@Field("token") String token, @Field("announcementId") int announcementId);

    @FormUrlEncoded
    @POST("Announcement/collectAnnouncement")
    Call<Back> collectAnnouncement(@Field("token") String token, @Field("announcementId") int announcementId);

    /**
     * The shorter overload omits commentUserId from the body. The longer one at the same path adds
     * it, so a reply target is sent only when that overload is chosen.
     */
    @FormUrlEncoded
    @POST("Activity/commentActivityRecord")
    Call<Back> commentActivityRecord(@Field("token") String token, @Field("activityRecordId") int activityRecordId,
                                     @Field("content") String content, @Field("root") int root);

    @FormUrlEncoded
    @POST("Activity/commentActivityRecord")
    Call<Back> commentActivityRecordUser(@Field("token") String token, @Field("activityRecordId") int activityRecordId,
                                     @Field("content") String content, @Field("root") int root, @Field("commentUserId") int commentUserId);

    /**
     * For announcements the Java order is root before content, the opposite of
     * commentActivityRecord. Passing arguments in the other method's order is a compile error here
     * only because the types differ.
     */
    @FormUrlEncoded
    @POST("Announcement/commentAnnouncement")
    Call<Back> commentAnnouncement(@Field("token") String token, @Field("announcementId") int announcementId, @Field("root") int root,
                                   @Field("content") String content, @Field("commentUserId") int commentUserId);
    /**
     * This overload leaves out commentUserId, matching the shorter comment variants elsewhere.
     */
    @FormUrlEncoded
    @POST("Announcement/commentAnnouncement")
    Call<Back> commentAnnouncement(@Field("token") String token, @Field("announcementId") int announcementId, @Field("root") int root,
                                   @Field("content") String content);
    @FormUrlEncoded
    @POST("Goods/cancelCollectGoods")
    Call<Back> cancelCollectGoods(@Field("token") String token, @Field("goodsId") int goodsId);
    @FormUrlEncoded
    @POST("Goods/collectGoods")
    Call<Back> collectGoods(@Field("token") String token, @Field("goodsId") int goodsId);
    /**
     * Goods detail sends a token with the id, so the response can vary per user.
     */
    @FormUrlEncoded
    @POST("Goods/goodsDetail")
    Call<Back> goodsDetail(@Field("token") String token, @Field("goodsId") int goodsId);
    /**
     * This posts the same fields to the same path as cancelCollectChallengeJoin.
     * ChallengeActivityRecord likewise mirrors collectChallengeJoin.
     */
    @FormUrlEncoded
    @POST("Challenge/cancelCollectChallengeJoin")
    Call<Back> cancelChallengeActivityRecord(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId);

    @FormUrlEncoded
    @POST("Challenge/collectChallengeJoin")
    Call<Back> ChallengeActivityRecord(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId);

    /**
     * score is sent as a plain int alongside the join id; no bounds are enforced before sending.
     */
    @FormUrlEncoded
    @POST("Challenge/likeChallengeJoin")
    Call<Back> likeChallengeJoin(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId, @Field("score")int score);

    /**
     * The GETs below put their arguments in the query string. A null chat_group_id or mobile is
     * omitted from the URL rather than sent empty.
     */
    @GET("ChatGroup/getAllMemberList")
    Call<BackV3> getAllMemberList(@Query("chat_group_id") String chat_group_id);

    @GET("ChatGroup/flash")
    Call<Back> getFlash(@Query("chat_group_id")String chat_group_id, @Query("mobile")String mobile);

    /**
     * getGivePower and getAllMemberList decode into BackV3, while flash, walkIn and walkOut decode
     * into Back.
     */
    @GET("ChatGroup/givePower")
    Call<BackV3> getGivePower(@Query("chat_group_id")String chat_group_id, @Query("mobile")String mobile);

    @GET("ChatGroup/walkIn")
    Call<Back> getWalkIn(@Query("chat_group_id")String chat_group_id, @Query("mobile")String mobile);

    @GET("ChatGroup/walkOut")
    Call<Back> getwalkOut(@Query("chat_group_id")String chat_group_id, @Query("mobile")String mobile);

    /**
     * The path is relative, so it resolves against the same base URL as every other method here.
     */
    @GET("service/getIpInfo.php")
    Call<Back> getIpInfo(@Query("ip")String ip);

    /************************************************************************
     *商家
     ************************************************************************/

    @FormUrlEncoded
    @POST("Merchant/cancelCollectMerchant")
    Call<Back> cancelCollectMerchant(@Field("token") String token, @Field("merchantId") int merchantId);

    @FormUrlEncoded
    @POST("Merchant/collectMerchant")
    Call<Back> collectMerchant(@Field("token") String token, @Field("merchantId") int merchantId);

    /**
     * Merchant activity and goods lists are paged by merchant id and send no token.
     */
    @FormUrlEncoded
    @POST("Merchant/merchantActivityList")
    Call<Back> merchantActivityList(@Field("merchantId") int merchantId, @Field("pageNum") int pageNum);

    /**
     * Both chat-group detail calls decode into BackV2 and send coordinates as doubles, with no
     * token.
     */
    @FormUrlEncoded
    @POST("Merchant/merchantChatGroupDetail")
    Call<BackV2> merchantChatGroupDetail(@Field("merchantId") int merchantId,@Field("latitude")double latitude,
                                             @Field("longitude")double longitude);

    @FormUrlEncoded
    @POST("Activity/activityChatGroupDetail")
    Call<BackV2> activityChatGroupDetail(@Field("activityId") int activityId,@Field("latitude")double latitude,
                                               @Field("longitude")double longitude);

    /**
     * Merchant detail combines token, id and double coordinates in one body.
     */
    @FormUrlEncoded
    @POST("Merchant/merchantDetail")
    Call<Back> merchantDetail(@Field("token") String token, @Field("merchantId") int merchantId,
                                 @Field("latitude") double latitude, @Field("longitude") double longitude);
    @FormUrlEncoded
    @POST("Merchant/merchantFullJoinList")
    Call<Back> merchantFullJoinList(@Field("token") String token, @Field("merchantId") int merchantId);
    @FormUrlEncoded
    @POST("Merchant/merchantGoodsList")
    Call<Back> merchantGoodsList(@Field("merchantId") int merchantId, @Field("pageNum") int pageNum);
    /**
     * The merchant list is driven by coordinates and a page, with no token.
     */
    @FormUrlEncoded
    @POST("Merchant/merchantList")
    Call<Back> merchantList(@Field("latitude") double latitude, @Field("longitude") double longitude, @Field("pageNum") int pageNum);

    /**
     * Join and quit for merchant chat send the same two fields to different paths.
     */
    @FormUrlEncoded
    @POST("Merchant/joinMerchantChat")
    Call<Back> joinMerchantChat(@Field("token") String token, @Field("merchantId") int merchantId);

    @FormUrlEncoded
    @POST("Merchant/quitMerchantChat")
    Call<Back> quitMerchantChat(@Field("token") String token, @Field("merchantId") int merchantId);
    /************************************************************************
     *挑战赛
     ************************************************************************/
    @FormUrlEncoded
    @POST("Challenge/categoryList")
    Call<Back> challengeCateList(@Field("token") String token,@Field("challengeType") int challengeType);

    /**
     * Challenge detail sends only the id.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeDetail")
    Call<Back> challengeDetail(@Field("challengeId") int challengeId);

    /**
     * The second overload adds challengeId to narrow the same list. The first leaves that field
     * out of the body entirely.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeList")
    Call<Back> challengeList(@Field("token") String token, @Field("challengeType") int challengeType,
                             @Field("order") int order,@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("Challenge/challengeList")
    Call<Back> challengeList(@Field("token") String token, @Field("challengeType") int challengeType,
                             @Field("challengeId") int challengeId,@Field("order") int order,@Field("pageNum") int pageNum);

    /**
     * challengeLoadMore also posts to Challenge/challengeJoinList, but it sends only pageNum and
     * token, with no challengeType.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeJoinList")
    Call<Back> challengeJoinList(@Field("token") String token, @Field("challengeType") int challengeType, @Field("pageNum") int pageNum);
    @FormUrlEncoded
    @POST("Challenge/challengeJoinList")
    Call<Back> challengeJoinList(@Field("token") String token, @Field("challengeType") int challengeType,
                                 @Field("challengeId") int challengeId,@Field("pageNum") int pageNum);
    /**
     * This method again takes the id first and the token second, the reverse of most methods.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeJoinDetail")
    Call<Back> challengeJoinDetail(@Field("challengeJoinId") int challengeJoinId,@Field("token") String token);
    /**
     * The time list and rank list differ only in path. Both send challengeId and pageNum without a
     * token.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeJoinTimeList")
    Call<Back> challengeJoinTimeList(@Field("challengeId") int challengeId, @Field("pageNum")int pageNum);

    @FormUrlEncoded
    @POST("Challenge/challengeJoinRankList")
    Call<Back> challengeJoinRankList(@Field("challengeId") int challengeId, @Field("pageNum")int pageNum);

    @FormUrlEncoded
    @POST("Challenge/challengeJoinCommentList")
    Call<Back> challengeJoinCommentList(@Field("challengeJoinId") int challengeJoinId, @Field("pageNum")int pageNum);

    /**
     * Only challengeId is sent to fetch the joined user data.
     */
    @FormUrlEncoded
    @POST("Challenge/challengeJoinUser")
    Call<Back> getChallengeJoinUser(@Field("challengeId") int challengeId);

    @FormUrlEncoded
    @POST("Challenge/likeChallengeJoinIndex")
    Call<Back> likeChallengeJoinIndex(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId);

    /**
     * The friend lists need a token, and the first filters by challengeType while the second
     * filters by challengeId.
     */
    @FormUrlEncoded
    @POST("Challenge/friendChallengeList")
    Call<Back> friendChallengeList(@Field("token") String token, @Field("challengeType") int challengeType, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("Challenge/friendChallengeJoinList")
    Call<Back> friendChallengeJoinList(@Field("token") String token, @Field("challengeId") int challengeId, @Field("pageNum")int pageNum);
    @FormUrlEncoded
    @POST("Challenge/collectChallengeJoin")
    Call<Back> collectChallengeJoin(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId);

    @FormUrlEncoded
    @POST("Challenge/cancelCollectChallengeJoin")
    Call<Back> cancelCollectChallengeJoin(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId);

    /**
     * The same reply pattern applies: the second overload adds commentUserId, and the first omits
     * it.
     */
    @FormUrlEncoded
    @POST("Challenge/commentChallengeJoin")
    Call<Back> commentChallengeJoin(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId,
                                    @Field("content") String content,@Field("root") int root);
    @FormUrlEncoded
    @POST("Challenge/commentChallengeJoin")
    Call<Back> commentChallengeJoin(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId,
                                    @Field("content") String content,@Field("root") int root, @Field("commentUserId") int commentUserId);
    /**
     * categoryIds is already joined into one string by the caller.
     */
    @FormUrlEncoded
    @POST("Activity/chooseCategory")
    Call<Back> chooseCategory(@Field("token") String token, @Field("categoryIds") String categoryIds);

    /**
     * This GET takes no parameters, so the request is the bare relative path.
     */
    @GET("Common/cityList")
    Call<Back> getCityList();

    @FormUrlEncoded
    @POST("Photo/editAlbumIndex")
    Call<Back> editAlbumIndex(@Field("token") String token, @Field("albumId") int albumId);

    /**
     * With albumId the request names an existing album. The two-argument overload omits albumId
     * from the body.
     */
    @FormUrlEncoded
    @POST("Photo/createOrEditAlbum")
    Call<Back> createOrEditAlbum(@Field("token") String token, @Field("albumName") String albumName, @Field("albumId") int albumId);
    @FormUrlEncoded
    @POST("Photo/createOrEditAlbum")
    Call<Back> createOrEditAlbum(@Field("token") String token, @Field("albumName") String albumName);

    @FormUrlEncoded
    @POST("Photo/deletePhotos")
    Call<Back> deletePhotos(@Field("token") String token, @Field("photoIds") List<Integer> photoIds);

    @FormUrlEncoded
    @POST("photo/uploadImage")
    Call<Back> uploadImage(@Field("token") String token, @Field("photoBinary") String photoBinary);

    /**
     * photoJson is a caller-built string sent together with the target albumId.
     */
    @FormUrlEncoded
    @POST("Photo/uploadPhotos")
    Call<Back> uploadPhotos(@Field("token") String token, @Field("photoJson") String photoJson, @Field("albumId") int albumId);

    @FormUrlEncoded
    @POST("Photo/checkPhoto")
    Call<Back> checkPhoto(@Field("token") String token, @Field("photoId") int photoId);

    /**
     * Photo detail is paged, unlike checkPhoto, which sends only the id.
     */
    @FormUrlEncoded
    @POST("Photo/checkPhotoDetail")
    Call<Back> checkPhotoDetail(@Field("token") String token, @Field("photoId") int photoId, @Field("pageNum") int pageNum);

    /**
     * commentPhoto has only the five-field form, so commentUserId is always sent.
     */
    @FormUrlEncoded
    @POST("Photo/commentPhoto")
    Call<Back> commentPhoto(@Field("token") String token, @Field("photoId") int photoId, @Field("content") String content,
                            @Field("root") int root, @Field("commentUserId") int commentUserId);

    @FormUrlEncoded
    @POST("Photo/checkAlbumPhotos")
    Call<Back> checkAlbumPhotos(@Field("token") String token, @Field("albumId") int albumId, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("Photo/deleteAlbum")
    Call<Back> deleteAlbum(@Field("token") String token, @Field("albumId") int albumId);

    /**
     * The other-user page calls send a token plus userId, and only the activity list is paged.
     */
    @FormUrlEncoded
    @POST("UserPage/userAlbumList")
    Call<Back> otherUserAlbumList(@Field("token") String token, @Field("userId")int userId);

    @FormUrlEncoded
    @POST("UserPage/userActivityList")
    Call<Back> otherUserActivityList(@Field("token") String token, @Field("userId")int userId, @Field("pageNum")int pageNum);

    @FormUrlEncoded
    @POST("userPage/userChallengeList")
    Call<Back> otherUserChallengeList(@Field("token") String token, @Field("userId")int userId);

    @FormUrlEncoded
    @POST("UserPage/userPhotoList")
    Call<Back> userPhotoList(@Field("token") String token, @Field("albumId")int albumId);

    /**
     * userId, latitude and longitude are all Strings here, passed through with no numeric
     * formatting.
     */
    @FormUrlEncoded
    @POST("User/index")
    Call<Back> OtherCenterIndex(@Field("token") String token, @Field("userId")String userId, @Field("latitude")String latitude, @Field("longitude")String longitude);

    @FormUrlEncoded
    @POST("UserCenter/profileEditIndex")
    Call<Back> profileEditIndex(@Field("token") String token);

    @FormUrlEncoded
    @POST("Activity/categoryList")
    Call<Back> actCategoryList(@Field("token") String token);
    /**
     * birthday and city are free strings and sex is an int. A null headImageUrl or motto is left
     * out of the body.
     */
    @FormUrlEncoded
    @POST("UserCenter/profileEdit")
    Call<Back> profileEdit(@Field("token") String token, @Field("headImageUrl") String headImageUrl, @Field("username") String username,
                           @Field("sex") int sex, @Field("city") String city, @Field("birthday") String birthday, @Field("motto") String motto);

    @FormUrlEncoded
    @POST("UserCenter/photoList")
    Call<Back> getPhotoList(@Field("token") String token);

    @FormUrlEncoded
    @POST("Flashlight/getFlashlightInfo")
    Call<Back> getFlashlightInfo(@Field("token") String token, @Field("activityId") int activityId);

    /**
     * The index and list variants of score detail take the same fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("UserCenter/myScoreDetailIndex")
    Call<Back> myScoreDetailIndex(@Field("token") String token, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("UserCenter/myScoreDetailList")
    Call<Back> myScoreDetail(@Field("token") String token, @Field("pageNum") int pageNum);

    /**
     * reportReason is free text and is percent-encoded like every other form value.
     */
    @FormUrlEncoded
    @POST("Challenge/report")
    Call<Back> report(@Field("token") String token, @Field("challengeJoinId") int challengeJoinId, @Field("reportReason") String reportReason);

    /**
     * The photo variant sends photoJson, and the video variant sends challengeVideoUrl and
     * coverImageUrl instead. Both post to Challenge/joinChallenge.
     */
    @FormUrlEncoded
    @POST("Challenge/joinChallenge")
    Call<Back> joinChallenge(@Field("token") String token, @Field("challengeId") int challengeId, @Field("description") String description,
                             @Field("photoJson") String photoJson);

    /**
     * The Java names jsons and imageUrls are bound to the wire names challengeVideoUrl and
     * coverImageUrl by their annotations.
     */
    @FormUrlEncoded
    @POST("Challenge/joinChallenge")
    Call<Back> joinChallengeVideo(@Field("token") String token, @Field("challengeId") int challengeId, @Field("description") String description,
                             @Field("challengeVideoUrl") String jsons, @Field("coverImageUrl") String imageUrls);
}
