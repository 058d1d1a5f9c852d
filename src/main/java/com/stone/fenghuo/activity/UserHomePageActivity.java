/*
 * Shows a user's profile page: a head image with a large background copy that is blurred on other
 * users' pages, plus follow, fan and friend counts, a list of footprints and a photo grid.
 * onCreate reads the page mode and user id from the Intent. The own page is requested at once,
 * while another user's page waits for the first fix passed to locationSuccess. Both request
 * methods share the isLocation flag. The follow CheckBox calls followUser or cancelFollowUser and
 * resets its state on failure. Tapping a footprint on another user's page joins its chat group and
 * opens ChatActivity.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.HomePagerRvAdapter;
import com.stone.fenghuo.adapter.HomepageGvAdapter;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.FastBlur;
import com.stone.fenghuo.tools.FullyLinearLayoutManager;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener only for the flash button. It is also the location listener for
 * BDLocationUtils, whose fixes drive the request for other users' pages.
 */
public class UserHomePageActivity extends HHBaseActivity implements BDLocationUtils.LocationListener, View.OnClickListener
{

    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;
    @InjectView(R.id.homepage_user_head_backgroud)
    ImageView homepageUserHeadBackgroud;
    @InjectView(R.id.homepage_user_head)
    XCRoundRectImageView homepageUserHead;
    @InjectView(R.id.homepage_user_name)
    TextView homepageUserName;
    @InjectView(R.id.homepage_user_details)
    TextView homepageUserDetails;
    @InjectView(R.id.homepage_gridview)
    GridView homepageGridview;
    @InjectView(R.id.homepage_recyclerview)
    RecyclerView homepageRecyclerview;
    @InjectView(R.id.homepage_photo_num)
    TextView homepagePhotoNum;
    @InjectView(R.id.homepage_guanzhu)
    TextView homepageGuanzhu;
    @InjectView(R.id.homepage_fensi)
    TextView homepageFensi;
    @InjectView(R.id.homepage_friend)
    TextView homepageFriend;
    @InjectView(R.id.guanzhu)
    TextView guanzhu;
    @InjectView(R.id.fensi)
    TextView fensi;
    @InjectView(R.id.haoyou)
    TextView haoyou;
    @InjectView(R.id.fl)
    FrameLayout fl;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.homepage_photo)
    TextView homepagePhoto;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.homepage_photo_more)
    TextView homepagePhotoMore;
    @InjectView(R.id.homepage_add_guanzhu)
    CheckBox homepageAddGuanzhu;
    @InjectView(R.id.flash_it)
    TextView flashIt;
    @InjectView(R.id.activity_user_home_page)
    LinearLayout activityUserHomePage;
    /**
     * Page mode from the "type" extra. The literal "自己" selects the own-page layout and request,
     * and any other value is treated as another user's page. A missing extra makes the equals
     * calls throw.
     */
    private String type;
    /**
     * Id of the viewed user from the "uin" extra. The other-user request sends it as is, while
     * follow and unfollow pass it through Integer.parseInt, so a non-numeric id throws there.
     */
    private String user_id;
    HomePagerRvAdapter homePagerRvAdapter;
    private List<Act> footlist=new ArrayList<Act>();
    private UserInfo user_details=new UserInfo();
    /**
     * Profile from the latest successful reply. It stays null until then, which is why the flash
     * button checks it before opening a chat.
     */
    private UserInfo user_detail;
    private Bitmap mBitmap;
    /**
     * Blurred, down-scaled copy of the head image, kept across setModel calls so that a repeat
     * call can show the old blur while the new one is built.
     */
    private Bitmap overlay;
    /**
     * Last location fix, null until locationSuccess runs. While it is null, both requests send 0
     * for each coordinate.
     */
    private BDLocation bdLocation;
    /**
     * Greeting texts from the say_hi array resource; sendHelloMsg picks from them at random.
     */
    private String[] sayHiStrs;
    /**
     * Gate for the profile request. Each request method runs only while it is true and clears it
     * right after enqueueing, not in the callback, so a later fix does not retry a failed request.
     */
    private Boolean isLocation=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        ButterKnife.inject(this);
        // The dialog is dismissed once the profile request completes. No location fix for
        // another user's page leaves it showing.
        dialog.show();
        type = getIntent().getStringExtra("type");
        user_id = getIntent().getStringExtra("uin");
        sayHiStrs = getResources().getStringArray(R.array.say_hi);
        BDLocationUtils.getInstance(this).setListener(this);
        initTitle();
        // On the own page the request is sent here instead of waiting for a fix, so unless one has
        // already arrived both coordinates go out as "0.0". Clearing isLocation then keeps later
        // fixes from sending a second request.
        if (type.equals("自己")) {
            rightTitleImage.setVisibility(View.VISIBLE);
            homepageAddGuanzhu.setVisibility(View.GONE);
            getDataFromNet();
        } else {
            homepageAddGuanzhu.setVisibility(View.VISIBLE);
            rightTitleImage.setVisibility(View.GONE);
        }
    }
    //初始化标题
    private void initTitle()
    {
        // Only the flash button routes to this activity's onClick. Back, edit, more-photos and
        // follow each get their own listener below.
        flashIt.setOnClickListener(this);
        backTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The edit icon and its listener are set on every page, but onCreate hides the icon unless
        // the page is the user's own.
        rightTitleImage.setImageResource(R.mipmap.personal_center_compile);
        rightTitleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(UserHomePageActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });
        homepagePhotoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(UserHomePageActivity.this, UploadingPhotoActivity.class);
                startActivity(in);
            }
        });
        // The CheckBox has already toggled its checked state when this listener runs, so an
        // unchecked box here means the tap asked to unfollow.
        homepageAddGuanzhu.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // 关注或取消关注 ---不能关注自己
                if (type.equals("自己")) {
                    Toast.makeText(UserHomePageActivity.this, "您不能关注自己", Toast.LENGTH_SHORT).show();
                }else{
                    if(!homepageAddGuanzhu.isChecked()){
                        //取消关注
                        unFollow();
                    }else{
                        followYou();
                    }

                }
            }
        });
    }
    /**
     * Loads the own profile from userCenterIndex, using the token stored in preferences and the
     * last known coordinates. It then fills the header, counts, footprint list and photo grid, and
     * does nothing unless isLocation is true.
     */
    private void getDataFromNet(){
        if(isLocation){
            double mLatitude = 0;
            double mLongitude = 0;
            if(bdLocation!=null){
                mLatitude = bdLocation.getLatitude();
                mLongitude = bdLocation.getLongitude();
            }
            String token = PreferencesUtils.getString(this, "token");
            Call<Back> call = RetrofitUtils.api().userCenterIndex(
                    token,String.valueOf(mLatitude),String.valueOf(mLongitude)
            );
            call.enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    // The dialog is closed before the body is checked, so error replies also end
                    // the loading state. A reply with no body, or with a code other than 200,
                    // leaves the views as laid out.
                    dialog.dismiss();
                    if (response.body() != null && response.body().getErrorCode() == 200) {
                        List<Act> footprint_list = response.body().getData().getFootprint_list();
                        int photo_count = response.body().getData().getPhoto_count();
                        List<Photo> photo_list = response.body().getData().getPhoto_list();
                        user_detail = response.body().getData().getUser_detail();
                        // Sets the follow box from is_same_user, although on this page onCreate
                        // has already hidden the box.
                        homepageAddGuanzhu.setChecked(user_detail.is_same_user());
                        homepageGuanzhu.setText(String.valueOf(user_detail.getFollow_count()));
                        homepageFensi.setText(String.valueOf(user_detail.getFan_count()));
                        homepageFriend.setText(String.valueOf(user_detail.getFriend_count()));
                        homepageUserDetails.setText(user_detail.getMotto());
                        title.setText(user_detail.getUsername());
                        // Image loading failures are swallowed so that the rest of the page still
                        // fills in.
                        try {
                            ImageLoader.displayHeadImg(UserHomePageActivity.this, user_detail.getHead_image_url(), homepageUserHead);
                            ImageLoader.displayHeadImg(UserHomePageActivity.this, user_detail.getHead_image_url(), homepageUserHeadBackgroud);
                        } catch (Exception e) {
                        }
                        // setView fixes the background's size. This path does not call setModel,
                        // so the own page's background keeps the head image loaded above rather
                        // than a blurred copy.
                        setView();
                        homepageUserName.setText(user_detail.getUsername());
                        // Footprints are shown only when the list is non-empty, and on this page
                        // item taps do nothing.
                        if (footprint_list != null && footprint_list.size() != 0) {
                            homepageRecyclerview.setLayoutManager(new FullyLinearLayoutManager(UserHomePageActivity.this));
                            homePagerRvAdapter = new HomePagerRvAdapter(UserHomePageActivity.this, footprint_list);
                            homepageRecyclerview.setAdapter(homePagerRvAdapter);
                            //监听
                            homePagerRvAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, Object model) {

                                }
                                @Override
                                public void onItemLongClick(View view, int position, Object model) {

                                }
                            });
                        } else {
                            homepageRecyclerview.setVisibility(View.GONE);
                        }
                        homepagePhotoNum.setText(String.valueOf(photo_count));
                        // The grid is hidden when the count is 0, or when the list is null or
                        // empty even though the count is not. For example, a count of 3 with an
                        // empty list hides it. Otherwise its height is set from its rows so that
                        // the grid shows every row at full height.
                        if (photo_count != 0) {
                            if (photo_list == null || photo_list.size() == 0) {
                                homepageGridview.setVisibility(View.GONE);
                            } else {
                                HomepageGvAdapter adapter = new HomepageGvAdapter(UserHomePageActivity.this, photo_list);
                                homepageGridview.setAdapter(adapter);
                                setListViewHeightBasedOnChildren(homepageGridview);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            homepageGridview.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(UserHomePageActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            });
            // Cleared right after enqueueing, before the reply arrives.
            isLocation=false;
        }
    }

    /**
     * Loads another user's profile from OtherCenterIndex, sending user_id along with the token and
     * coordinates. Otherwise it follows getDataFromNet, with the differences noted below.
     */
    private void getDataFromNet_other(String user_id){
        if(isLocation){
            double mLatitude = 0;
            double mLongitude = 0;
            if(bdLocation!=null){
                mLatitude = bdLocation.getLatitude();
                mLongitude = bdLocation.getLongitude();
            }
            String token = PreferencesUtils.getString(this, "token");
            Call<Back> call = RetrofitUtils.api().OtherCenterIndex(
                    token,user_id,String.valueOf(mLatitude),String.valueOf(mLongitude)
            );
            call.enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    dialog.dismiss();
                    if (response.body() != null && response.body().getErrorCode() == 200) {
                        List<Act> footprint_list = response.body().getData().getFootprint_list();
                        int photo_count = response.body().getData().getPhoto_count();
                        List<Photo> photo_list = response.body().getData().getPhoto_list();
                        // The profile comes from getUser here rather than getUser_detail, and the
                        // reply does not set the follow box state.
                        user_detail = response.body().getData().getUser();
                        homepageGuanzhu.setText(String.valueOf(user_detail.getFollow_count()));
                        homepageFensi.setText(String.valueOf(user_detail.getFan_count()));
                        homepageFriend.setText(String.valueOf(user_detail.getFriend_count()));
                        title.setText(user_detail.getUsername());
                        // Unlike the own-page path, these calls are not wrapped in a try, so an
                        // exception here stops the rest of the views from being filled.
                        ImageLoader.displayHeadImg(UserHomePageActivity.this, user_detail.getHead_image_url(), homepageUserHead);
                        ImageLoader.displayHeadImg(UserHomePageActivity.this, user_detail.getHead_image_url(), homepageUserHeadBackgroud);
                        setView();
                        // setModel reads the bitmap the head view holds right after the
                        // displayHeadImg calls return, so the blur is built from that drawable.
                        setModel();
                        homepageUserName.setText(user_detail.getUsername());
                        // Only a null list hides the footprints here; an empty list still gets an
                        // adapter.
                        if (footprint_list!=null) {
                            homepageRecyclerview.setLayoutManager(new FullyLinearLayoutManager(UserHomePageActivity.this));
                            homePagerRvAdapter = new HomePagerRvAdapter(UserHomePageActivity.this, footprint_list);
                            homepageRecyclerview.setAdapter(homePagerRvAdapter);
                            //监听
                            homePagerRvAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, Object model) {
                                    Act act = (Act) model;
                                    // A tap on a footprint joins its chat group and opens the
                                    // chat.
                                    JoinAct(act);
                                }

                                @Override
                                public void onItemLongClick(View view, int position, Object model) {

                                }
                            });
                        } else {
                            homepageRecyclerview.setVisibility(View.GONE);
                        }
                        homepagePhotoNum.setText(String.valueOf(photo_count));
                        if (photo_count != 0) {
                            if (photo_list == null || photo_list.size() == 0) {
                                homepageGridview.setVisibility(View.GONE);
                            } else {
                                HomepageGvAdapter adapter = new HomepageGvAdapter(UserHomePageActivity.this, photo_list);
                                homepageGridview.setAdapter(adapter);
                                setListViewHeightBasedOnChildren(homepageGridview);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            homepageGridview.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(UserHomePageActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            });
            isLocation=false;
        }
    }
    /**
     * Sizes a grid to the total height of its rows. With col fixed at 4, the loop measures only
     * the first item of each row (indexes 0, 4, 8 and so on) and adds their heights, so each item
     * in a row is taken to be as tall as that row's first item. For 9 items it measures items 0, 4
     * and 8. Vertical spacing is not counted. A missing adapter leaves the grid unchanged, and an
     * empty adapter gives height 0. The cast to MarginLayoutParams requires margin-capable layout
     * params, and the margins are set to 10 px on every side.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {  
        // 获取listview的adapter  
        ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter == null) {  
            return;  
        }  
        int col=4;//列数  
        int totalHeight = 0;  
        // 获取listview的每一个item  
        for (int i = 0; i < listAdapter.getCount(); i=i+col) {  
            // getView is called with no convertView, so a fresh item is built each time. The
            // measure(0, 0) call below passes UNSPECIFIED specs, so the item reports the height it
            // wants with no width limit.
            View listItem = listAdapter.getView(i, null, listView);  
            // 获取item的高度和  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();  
        }  
        // 获取listview的布局参数  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // 设置高度  
        params.height = totalHeight;  
        
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);  
        // 设置margin  
        // 设置参数  
        listView.setLayoutParams(params);    
    }  
    @Override
    public void locationSuccess(BDLocation location) {
        // Stores the fix, then sends the request for the page's mode. isLocation lets only the
        // first such call send anything.
        bdLocation = location; 
        double mLatitude = bdLocation.getLatitude();
        if(type.equals("自己")){
            getDataFromNet();
        }else{
            getDataFromNet_other(user_id);
        }
    }

    @Override
    public void locationFailed() {
        Toast.makeText(this,"定位失败",Toast.LENGTH_SHORT).show();
    }
    private void setView()
    {
        // Sets the background's height to 500 px and its width to -1, the value of MATCH_PARENT,
        // so it fills the width of its parent whatever the image size.
        ViewGroup.LayoutParams params = homepageUserHeadBackgroud.getLayoutParams();
        params.height = 500;
        params.width = -1;
        homepageUserHeadBackgroud.setLayoutParams(params);
    }
    private void setModel()
    {
        // A blur kept from an earlier call is shown first, so the background is not left empty
        // while the new one is made.
        if (overlay != null) {
            homepageUserHeadBackgroud.setImageBitmap(overlay);
        }
        // 获得头像图片
        homepageUserHead.buildDrawingCache();
        mBitmap = homepageUserHead.getDrawingCache();
        // This cast requires the head view to hold a BitmapDrawable at this point; any other
        // drawable throws ClassCastException.
        mBitmap = ((BitmapDrawable) homepageUserHead.getDrawable()).getBitmap();
        float radius = 10;  //越大越模糊
        float scaleFactor =6;//越大越模糊
        int width = mBitmap.getWidth();
        // The overlay is the head image shrunk by scaleFactor, with sizes truncated to int: a 120
        // x 90 head gives 20 x 15, and a 100-wide one gives 16. A head narrower or shorter than 6
        // px gives a size of 0, which Bitmap.createBitmap rejects.
        int height = mBitmap.getHeight();
        // 创建一张缩小的图片
        overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
        // 创建画布，将画笔和bitmap联系起来
        Canvas canvas = new Canvas(overlay);
        // 对图片进行缩小
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        // With the canvas scaled by 1/6, drawing the full bitmap at 0,0 fills the small overlay,
        // and FILTER_BITMAP_FLAG smooths the down-scaling.
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);

        // The blur runs on the shrunk overlay, and its result replaces overlay so the next call
        // can show it first.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        homepageUserHeadBackgroud.setImageBitmap(overlay);
    }

    //取消关注
    private void unFollow() {
        // On a reply whose code is not 200, or a network failure, the box is checked again.
        Call<Back> call = RetrofitUtils.api().cancelFollowUser(token,Integer.parseInt(user_id));
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // An HTTP error reply has no body and counts as a failed unfollow.
                if(response.body()==null || response.body().getErrorCode()!=200){
                    Toast.makeText(UserHomePageActivity.this,"取消关注失败，稍后重试",Toast.LENGTH_SHORT).show();
                    homepageAddGuanzhu.setChecked(true);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(UserHomePageActivity.this,"网络错误，请稍后重试",Toast.LENGTH_SHORT).show();
                homepageAddGuanzhu.setChecked(true);
            }
        });
    }

    
    
    
    
    
    //点击关注
    private void followYou(){

        // Success checks the box and any failure unchecks it. The is_become_friend flag is read,
        // but in this method its branch only calls getMobile().
        Call<Back> call = RetrofitUtils.api().followUser(token,Integer.parseInt(user_id));
        call.enqueue(new Callback<Back>()
        {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response)
            {
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "--->" + JSON.toJSONString(response.body().getData()));
                    // getData must be non-null on a 200 reply, or reading the flag throws here.
                    boolean is_become_friend = response.body().getData().isIs_become_friend();
                    AppUtils.showToast(getApplicationContext(), "关注成功");
                    homepageAddGuanzhu.setChecked(true);
                    if (is_become_friend) {
                        response.body().getData().getMobile();
                    }
                } else {
                    homepageAddGuanzhu.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t)
            {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                homepageAddGuanzhu.setChecked(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only flash_it registers this listener in initTitle; back_title has its own listener set
        // there.
        switch (v.getId()){
            case R.id.back_title:
                finish();
                break;
            case R.id.flash_it:
                // Nothing happens until a profile reply has filled user_detail.
                if(user_detail!=null){
                if (type.equals("自己")) {
                    Toast.makeText(UserHomePageActivity.this, "您不能闪自己", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens a one-to-one chat that passes the viewed user's mobile under hx_id,
                    // along with the name and avatar for display.
                    Intent intent = new Intent(this, SingleChatActivity.class);
                    intent.putExtra("hx_id",user_detail.getMobile());
                    intent.putExtra("张三",user_detail.getUsername());
                    intent.putExtra("avatar",user_detail.getHead_image_url());
                    startActivity(intent);
                }
                }
                break;
        }
    }
    /**
     * Builds a greeting to hx_id and sends it through the Hyphenate chat manager. The text body
     * and the attach_info message are picked independently. attach_info carries both users' names
     * and images, the peer's mobile, and the own id read from preferences. user_detail must
     * already be loaded.
     */
    private void sendHelloMsg(String hx_id, boolean is_become_friend) {
        // Math.random() returns a value in [0, 1), so the index runs from 0 to length - 1: with 5
        // greetings, 0.93 gives 4.65, which truncates to 4. An empty array would make index 0 out
        // of bounds.
        int randomItemFromSayHis = (int) (Math.random() * sayHiStrs.length);
        EMMessage emMessage = EMMessage.createTxtSendMessage(sayHiStrs[randomItemFromSayHis], hx_id);
        MessageFHShow attachInfo = new MessageFHShow();

       int randomItemFromSayHis2 = (int) (Math.random() * sayHiStrs.length);
        // A second, independent pick, replaced by the fixed friend text when is_become_friend is
        // true.
        attachInfo.setMessage(is_become_friend?"我们已经是好友啦": sayHiStrs[randomItemFromSayHis2]);
        attachInfo.setUserName(PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME));
        attachInfo.setUserImageUrl(PreferencesUtils.getString(getApplicationContext(), "avatar"));
        attachInfo.setIsHello(false);
        attachInfo.setCounterUserImageUrl(user_detail.getHead_image_url());
        attachInfo.setMobile(user_detail.getMobile());
        attachInfo.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
        attachInfo.setCounterUserName(user_detail.getUsername());
        //发送自定义消息
        emMessage.setAttribute("attach_info", JSON.toJSONString(attachInfo));
        // The push extension is a JSON object whose title is the own user name plus the fixed
        // friend text, whichever greeting was picked. A JSONException skips only this attribute,
        // and the message is still sent.
        try {
            //对方离线时，消息推送显示的标题
            emMessage.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME) + ": 我们已经是好友啦"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLocation=true;
        rightTitleImage.setVisibility(View.GONE);
    }

    /**
     * Joins the Hyphenate group for a footprint and opens ChatActivity on it. The group id comes
     * from the activity fields or the merchant fields, chosen by footprint type. After the join,
     * the joined groups are fetched from the server before the chat opens. All UI work goes
     * through runOnUiThread because these SDK callbacks can arrive off the main thread.
     */
    private void JoinAct(final Act act) {
        dialog.show();
        // When goLogin returns true, the dialog shown above is closed and nothing is joined.
        if (goLogin()) {
            dialog.dismiss();
        } else {
            final String groupId;
            if (act.getFootprint_type() == Act.ACT_TYPE) {//活动
                groupId = act.getActivity_chat_group_id();
            } else {//店铺活动
                groupId = act.getMerchant_chat_group_id();
            }
            EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
                @Override
                public void onSuccess() {

                    // The fetched group list is not read; only the success of the fetch decides
                    // whether the chat opens.
                    EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                        @Override
                        public void onSuccess(List<EMGroup> emGroups) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (act.getFootprint_type() == Act.ACT_TYPE) {
                                        SLogger.d("<<", "location-...>" + bdLocation.getLongitude() + "   " + bdLocation.getLatitude());
                                        Intent intent = new Intent(UserHomePageActivity.this, ChatActivity.class);
                                        intent.putExtra("group_id", act.getActivity_chat_group_id());
                                        intent.putExtra("actId", act.getActivity_id());
                                        intent.putExtra("image", act.getActivity_image_url());
                                        intent.putExtra("title", act.getActivity_name());
                                        // After a normal join, the chat gets the device's last
                                        // fix, or 0.0 when none has arrived.
                                        intent.putExtra("latitude", bdLocation != null ? bdLocation.getLatitude() : 0.0);
                                        intent.putExtra("longitude", bdLocation != null ? bdLocation.getLongitude() : 0.0);
                                        startActivity(intent);
                                    } else {
                                        SLogger.d("<<", "location-...>" + bdLocation.getLongitude() + "   " + bdLocation.getLatitude());
                                        Intent intent = new Intent(UserHomePageActivity.this, ChatActivity.class);
                                        intent.putExtra("group_id", act.getMerchant_chat_group_id());
                                        intent.putExtra("merchant_id", act.getMerchant_id());
                                        intent.putExtra("image", act.getMerchant_image_url());
                                        intent.putExtra("title", act.getMerchant_name());
                                        intent.putExtra("latitude", bdLocation != null ? bdLocation.getLatitude() : 0.0);
                                        intent.putExtra("longitude", bdLocation != null ? bdLocation.getLongitude() : 0.0);
                                        startActivity(intent);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(int i, String s) {
                            SLogger.d("<<", "join Group error 111111--->>" + s);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // A join error with an empty message is handled like a success: the groups are
                    // fetched again and the chat opens. Any other message shows the network-error
                    // toast.
                    if (TextUtils.isEmpty(s)) {
                        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                            @Override
                            public void onSuccess(List<EMGroup> emGroups) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        if (act.getFootprint_type() == Act.ACT_TYPE) {

                                            final Intent intent = new Intent(UserHomePageActivity.this, ChatActivity.class);
                                            intent.putExtra("group_id", act.getActivity_chat_group_id());
                                            intent.putExtra("actId", act.getActivity_id());
                                            intent.putExtra("image", act.getActivity_image_url());
                                            intent.putExtra("title", act.getActivity_name());
                                            // On this path the chat gets the footprint's own
                                            // coordinates instead of the device fix.
                                            intent.putExtra("latitude", act.getLatitude());
                                            intent.putExtra("longitude", act.getLongitude());
                                            startActivity(intent);
                                        } else {
                                            final Intent intent = new Intent(UserHomePageActivity.this, ChatActivity.class);
                                            intent.putExtra("group_id", act.getMerchant_chat_group_id());
                                            intent.putExtra("merchant_id", act.getMerchant_id());
                                            intent.putExtra("image", act.getMerchant_image_url());
                                            intent.putExtra("title", act.getMerchant_name());
                                            intent.putExtra("latitude", act.getLatitude());
                                            intent.putExtra("longitude", act.getLongitude());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {
                                SLogger.d("<<", "join Group error 111111--->>" + s);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                                    }
                                });
                            }
                        });
                    }else{
                        SLogger.d("<<", "join Group error 111111--->>" + s);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                            }
                        });
                    }

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }

    }
 }
