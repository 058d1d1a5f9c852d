/*
 * Runs a chat screen with a single peer on the Hyphenate SDK. onCreate reads the peer's id, avatar
 * and name from the intent, loads stored history into messageShowed, and hands that list to a
 * ChatAdapter shown in the list. Text, picture and voice input each build an EMMessage carrying an
 * attach_info JSON extra and append it to messageShowed. Incoming messages arrive as EventBus
 * NewMsgEvents, and only this peer's are appended. Text messages whose attach_info danmu field is
 * INVITE, ACCEPT or REFUSE drive a private-flash exchange that shows invite layers and, once
 * accepted, blinks the camera torch.
 */
package com.stone.fenghuo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.VoiceRecorder;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.easemob.ChatAdapter;
import com.stone.fenghuo.easemob.ConversationExt;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.easemob.easeview.EaseEmojiconGroupEntity;
import com.stone.fenghuo.easemob.easeview.EaseSmileUtils;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseDefaultEmojiconDatas;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojicon;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojiconMenu;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojiconMenuBase;
import com.stone.fenghuo.event.NewMsgEvent;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.ActivityManagerCurrent;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.FastBlur;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.MD5Util;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.ScreenUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.tools.photos_select.PhotoUtils;
import com.stone.fenghuo.view.WaveView;
import com.stone.fenghuo.view.dialog.WaitAcceptDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import me.drakeet.materialdialog.MaterialDialog;
import me.iwf.photopicker.fragment.ImagePagerFragment;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the OnGlobalLayoutListener of msgInputLL and as the click listener for most
 * controls. onClick therefore switches on view ids from both the main layout and the inflated
 * addition_chat panel.
 */
public class SingleChatActivity extends HHBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    /**
     * voiceChat carries VOICE_TAG while the text box is shown and INPUT_TAG while press-to-talk is
     * shown. onClick compares the boxed tag with equals and flips it on each tap.
     */
    private static final int INPUT_TAG = 0X01;
    private static final int VOICE_TAG = 0X00;
    private static final int MSG_SHOW = 0X03;
    /**
     * These are dp values converted with DensityUtils.dip2px. SOFT_HEIGHT is the vertical line
     * that splits touch handling in dispatchTouchEvent. DIFF_HEIGHT is the gap below msgInputLL
     * that onGlobalLayout treats as an open keyboard.
     */
    private static final int SOFT_HEIGHT = 337;
    private static final int DIFF_HEIGHT = 251;
    /**
     * Item id of the single context-menu entry; it is added in onCreateContextMenu and matched in
     * onContextItemSelected.
     */
    private static final int COPY = 100;
    private static final int DIFF_HEIGHT_LOW = 120;
    /**
     * Request code used when checkPermission asks for CAMERA and FLASHLIGHT together.
     */
    private static final int PERMISSION_CODE_CAMERA = 111;
    /**
     * Set to the most recently created instance in onCreate, so other code can reach this screen
     * without a reference to it.
     */
    public static Activity instance = null;
    /**
     * Number of messages per history page, used both on open and on each scroll-to-top load. A
     * page shorter than this marks the end of the stored history.
     */
    private final int pagesize = 20;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.image_jubao)
    ImageView imageJubao;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @InjectView(R.id.list_msg_chat)
    ListView listMsgChat;
    @InjectView(R.id.voice_chat)
    ImageView voiceChat;
    @InjectView(R.id.msg_edit_chat)
    EditText msgEditChat;
    @InjectView(R.id.press_to_voice)
    TextView pressToVoice;
    @InjectView(R.id.more_chat)
    ImageView moreChat;
    @InjectView(R.id.send_chat)
    TextView sendChat;
    @InjectView(R.id.additional_chat)
    ImageView additionalChat;
    @InjectView(R.id.emojicon_menu_container)
    FrameLayout emojiconMenuContainer;
    @InjectView(R.id.addition_container)
    FrameLayout additionContainer;
    @InjectView(R.id.mic_image)
    ImageView micImage;
    @InjectView(R.id.recording_hint)
    TextView recordingHint;
    @InjectView(R.id.view_talk)
    LinearLayout viewTalk;
    @InjectView(R.id.big_image_FL)
    FrameLayout bigImageFL;
    @InjectView(R.id.msg_inputLL)
    LinearLayout msgInputLL;
    @InjectView(R.id.progress_private_flash)
    WaveView progressPrivateFlash;
    @InjectView(R.id.WaveFL)
    FrameLayout WaveFL;
    @InjectView(R.id.single_sv_danmaku)
    DanmakuView singleSvDanmaku;
    @InjectView(R.id.gif_image)
    GifImageView gifImage;
    @InjectView(R.id.iamge_top)
    CircleImageView iamgeTop;//private top

    @InjectView(R.id.flash_username)
    TextView flashUsername;
    @InjectView(R.id.wait)
    TextView wait;
    @InjectView(R.id.cancle)
    TextView cancle;
    @InjectView(R.id.fl_tanchu_flash)
    FrameLayout flTanchuFlash;//private layer

    @InjectView(R.id.flash_jieshou_username)
    TextView flashJieshouUsername;
    @InjectView(R.id.wait_re)
    TextView waitRe;
    @InjectView(R.id.hold_on)
    TextView holdOn;
    @InjectView(R.id.come_on)
    TextView comeOn;
    @InjectView(R.id.iamge_top_re)
    CircleImageView iamgeTopRe;
    @InjectView(R.id.fl_wait_me)
    public FrameLayout flWaitMe;

    @InjectView(R.id.backgroud)
    ImageView backgroud;
    @InjectView(R.id.backgroud_user)
    ImageView backgroudUser;
    /**
     * Frame animation taken from micImage's background in initView. It runs while the
     * press-to-talk button is held.
     */
    public AnimationDrawable animationDrawable;
    Button picture;
    Button shoot;
    WaitAcceptDialog dialog;
    /**
     * Peer's chat id, used as the conversation key and as the message recipient. onCreate always
     * overwrites this initial value, either with the intent extra or with "-1" when that extra is
     * missing.
     */
    private String hx_id = "123123";
    private String userName;
    private LayoutInflater layoutInflater;
    private InputMethodManager imm;
    private View additionView;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    private EaseEmojiconMenu emojiconMenu;
    /**
     * Created in initView with micImageHandler. PressToSpeakListener starts, stops or discards
     * recordings through it.
     */
    private VoiceRecorder voiceRecorder;
    private boolean isLoading = false;
    /**
     * True only when the stored conversation held more than 20 messages at open.
     * ListScrollListener sets it false once a page returns fewer than pagesize messages. isLoading
     * is read by the same loader as a second guard.
     */
    private boolean haveMoreData = false;
    private ChatAdapter chatAdapter;
    /**
     * May stay null when the SDK has no conversation for hx_id. Code that uses it either checks
     * for null or catches the exception.
     */
    private EMConversation conversation;
    private InputMethodManager inputMethodManager;

    /**
     * Backing list shared with ChatAdapter. Every append or prepend to it is followed by
     * notifyDataSetChanged, which is what makes the list show the change.
     */
    private ArrayList<EMMessage> messageShowed = new ArrayList();
    /**
     * Peer's avatar and name, taken from the intent in onCreate. They are used for the adapter,
     * the invite layers and the voice file name.
     */
    private String otherAvatar;
    private String otherName;
    /**
     * Text message under the last long-press, or null for any other message type. The copy action
     * reads it.
     */
    private EMMessage msgSelected;
    /**
     * File name of the pending camera photo. selectPicFromCamera sets it, and onActivityResult
     * reads it for request code 520.
     */
    private String imageName;
    private ImagePagerFragment imagePagerFragment;
    /**
     * Own avatar and name from preferences. Every outgoing attach_info and push title includes
     * them.
     */
    private String myAvatar;
    private String myName;
    /**
     * Gates the send_chat and progress_private_flash clicks. checkFriend sets it true when the
     * server reports that the two users are still friends.
     */
    private boolean isFriend = true;
    /**
     * startFlash keeps FlashRunable rescheduling itself. flashAllTime is the blink length in
     * milliseconds, measured from startFlashTime. With the 300 ms step, 8000 ms covers ticks at
     * elapsed times 0, 300, …, 7800, which is 27 ticks.
     */
    private volatile boolean startFlash = false;
    private int flashAllTime = 8000;
    private long startFlashTime = 0L;
    /**
     * Camera opened lazily by turnLightOn and released by FlashRunable when the blink ends.
     */
    private Camera mCamera;


    /**
     * 模糊图像
     */
    private Bitmap mBitmap;
    /**
     * Blurred, downscaled bitmap made by setModel. A later call to setModel puts it on the view
     * first, then blurs again from it.
     */
    private Bitmap overlay;
    private int currentVal;
    private int maxVal;
    private File compressFile;
    /**
     * Picked once in onCreate as an index into the singleflash string array. Every invite received
     * while this screen is open therefore shows the same text after the peer's name.
     */
    private int radom_index;
    private String[] singleflash;

    /**
     * Ten drawable ids filled by initGifArray. turnOnSingleFlash picks one with Math.random()*10,
     * which truncates to 0..9 because Math.random is below 1.
     */
    int[] gifArray = new int[10];

    /**
     * Handler given to VoiceRecorder's constructor. Its handleMessage does nothing with what it
     * receives.
     */
    private Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Order matters in this method. The layout is set and ButterKnife.inject binds the fields
     * before initView and setListener touch them. The intent extras are read before initView
     * because initView opens the conversation keyed by hx_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);
        instance = this;
        ActivityManagerCurrent.getInstance().setCurrentActivity(this);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which is what lets
        // onGlobalLayout detect the keyboard from msgInputLL's position. STATE_HIDDEN keeps the
        // keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        layoutInflater = LayoutInflater.from(this);
        // When the hx_id extra is missing, hx_id becomes "-1" and both otherAvatar and otherName
        // stay null.
        if (getIntent() != null && getIntent().getStringExtra("hx_id") != null) {
            hx_id = getIntent().getStringExtra("hx_id");
            otherAvatar = getIntent().getStringExtra("avatar");
            otherName = getIntent().getStringExtra("张三");
        } else {
            hx_id = "-1";
        }
        SLogger.d("<<", "hxid_-->" + hx_id + otherName + otherAvatar);
        // Reads the same extra key as otherName; the value becomes the title text in initView.
        userName = getIntent().getStringExtra("张三");
        myAvatar = PreferencesUtils.getString(getApplicationContext(), "avatar");
        myName = PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME);

        initView();
        setListener();
        progressPrivateFlash.setCurrent("50%");
        // For this one fixed peer id, the flash button is hidden. In the Bling path below, the
        // avatar extra is also parsed as a drawable resource id instead of being loaded as a URL.
        if ("10000000046".equals(hx_id)) {
            progressPrivateFlash.setVisibility(View.GONE);
        }
        initGifArray();
        singleflash = getResources().getStringArray(R.array.singleflash);
        // Math.random() lies in [0,1), so the index falls in 0..length-1. For example, with 4
        // strings, 0.8 gives 3.
        radom_index = (int) (Math.random() * (singleflash.length));
        // getExtras() is dereferenced directly, so the launching intent must carry at least one
        // extra. Bling true opens the screen already inviting: it sends an INVITE danmu and shows
        // the outgoing invite layer with the peer's avatar stretched as the background.
        Boolean Bling = getIntent().getExtras().getBoolean("Bling", false);
        if (Bling == true) {
            SLogger.e("Bling", "BlingTa........");
            sendDanmu("邀请对方私闪  ", MessageFHShow.INVITE);
            msgEditChat.setText("");
            flashUsername.setText(otherName);
            if ("10000000046".equals(hx_id)) {
                iamgeTop.setImageResource(Integer.parseInt(otherAvatar));
                backgroud.setImageResource(Integer.parseInt(otherAvatar));
            } else {
                ImageLoader.displayImg(this, otherAvatar, iamgeTop);
                ImageLoader.displayImg(this, otherAvatar, backgroud);
            }
            setView(backgroud);
            flTanchuFlash.setVisibility(View.VISIBLE);
        }
        // BlingRev opens the screen on an invite that was received elsewhere. The danmu type and
        // message id come from the intent, and MessageRev reacts to them.
        Boolean BlingRev = getIntent().getExtras().getBoolean("BlingRev", false);
        if (BlingRev == true) {
            int danmu = getIntent().getIntExtra("danmu", 0);
            String msgid = getIntent().getStringExtra("msgid");
            MessageRev(danmu,msgid);
        }
    }

    /**
     * All ten slots must be filled, because turnOnSingleFlash can pick any index from 0 to 9.
     */
    private void initGifArray() {
        gifArray[0] = R.drawable.gif1;
        gifArray[1] = R.drawable.gif2;
        gifArray[2] = R.drawable.gif3;
        gifArray[3] = R.drawable.gif4;
        gifArray[4] = R.drawable.gif5;
        gifArray[5] = R.drawable.gif6;
        gifArray[6] = R.drawable.gif7;
        gifArray[7] = R.drawable.gif8;
        gifArray[8] = R.drawable.gif9;
        gifArray[9] = R.drawable.gif10;
    }

    /**
     * 检查确保是好友，否则不能发消息
     */
    private void checkFriend() {
        SLogger.d("<<", "token-->" + token + "--hxId>>" + hx_id);
        // Retrofit delivers this callback on the Android main thread, so the dialog can be shown
        // directly. If errorCode is 200 and the peer is no longer a friend, both dialog buttons
        // finish the activity. Any other errorCode, or a network failure, leaves isFriend as it
        // was.
        RetrofitUtils.api().checkFriendStatus(token, hx_id).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "friend-->>" + response.body().getData().isIs_friend());
                    if (response.body().getData().isIs_friend()) {
                        isFriend = true;
                    } else {
                        MaterialDialog cleanDialog = new MaterialDialog(SingleChatActivity.this);
                        cleanDialog.setTitle("提示");
                        cleanDialog.setMessage("好友关系已经解除，不能再发送消息");
                        cleanDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleChatActivity.this.finish();
                            }
                        });
                        cleanDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleChatActivity.this.finish();
                            }
                        });
                        cleanDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the attachment panel, the voice recorder, the history and the adapter, in that order.
     * When getConversation yields null, the history step is skipped and the list starts empty.
     */
    private void initView() {
        additionView = layoutInflater.inflate(R.layout.addition_chat, null);
        picture = (Button) additionView.findViewById(R.id.picture_chat);
        shoot = (Button) additionView.findViewById(R.id.shoot_chat);
        additionContainer.addView(additionView);
        voiceRecorder = new VoiceRecorder(micImageHandler);
        // micImage's background must be an AnimationDrawable in the layout, or this cast throws.
        // setOneShot(false) makes the animation loop for as long as the record button is held.
        animationDrawable = (AnimationDrawable) micImage.getBackground();
        animationDrawable.setOneShot(false);
        voiceChat.setTag(VOICE_TAG);
        conversation = EMClient.getInstance().chatManager().getConversation(hx_id);
        if (conversation != null && conversation.getLastMessage() != null) {
            // History is loaded only when the conversation still has a last message to anchor on.
            EMMessage lastMsg = conversation.getLastMessage();
            String lastMsgId = lastMsg.getMsgId();
            // loadMoreMsgFromDB loads messages older than lastMsgId, and the last message is
            // appended after them. With 50 stored messages, the 20 before the last are loaded plus
            // the last, so 21 are shown and haveMoreData is true. With 8 stored, 8 older ones are
            // requested but only 7 exist, so 8 are shown.
            if (conversation.getAllMsgCount() > 20) {
                haveMoreData = true;
                messageShowed.addAll(conversation.loadMoreMsgFromDB(lastMsgId, pagesize));
            } else {
                messageShowed.addAll(conversation.loadMoreMsgFromDB(lastMsgId, conversation.getAllMsgCount()));
            }
            messageShowed.add(conversation.getLastMessage());
        }
        UserInfo other = new UserInfo();
        other.setUsername(otherName);
        other.setHead_image_url(otherAvatar);
        chatAdapter = new ChatAdapter(this, other, hx_id, messageShowed, conversation);
        listMsgChat.setAdapter(chatAdapter);
        registerForContextMenu(listMsgChat);
        title.setText(userName);
        // Scrolls toward the newest message once history is in the adapter.
        if (listMsgChat.getCount() > 0) {
            listMsgChat.setSelection(listMsgChat.getCount());
        }
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        moreChat.setOnClickListener(this);
        initInput();
    }

    /**
     * listener
     */
    private void setListener() {
        // Must run after initView. shoot and picture come from the panel inflated there, and
        // chatAdapter is created there too, so an earlier call would dereference null fields.
        backTitle.setOnClickListener(this);
        msgEditChat.setOnClickListener(this);
        sendChat.setOnClickListener(this);
        listMsgChat.setOnScrollListener(new ListScrollListener());
        // Any layout pass of the input row, such as a resize when the keyboard opens, calls
        // onGlobalLayout on this activity.
        msgInputLL.getViewTreeObserver().addOnGlobalLayoutListener(this);
        pressToVoice.setOnTouchListener(new PressToSpeakListener());
        voiceChat.setOnClickListener(this);
        additionalChat.setOnClickListener(this);
        shoot.setOnClickListener(this);
        picture.setOnClickListener(this);
        progressPrivateFlash.setOnClickListener(this);
        holdOn.setOnClickListener(this);
        comeOn.setOnClickListener(this);
        // Cancelling the outgoing invite sends a REFUSE danmu and then hides the local
        // outgoing-invite layer.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDanmu("已取消", MessageFHShow.REFUSE);
                flTanchuFlash.setVisibility(View.GONE);
            }
        });

        chatAdapter.setOnItemClick(new ChatAdapter.OnItemClick() {
            @Override
            public void onImageClick(int pos, View v, Object item) {
                EMMessage msg = (EMMessage) item;
                EMImageMessageBody emImageMessageBody = (EMImageMessageBody) msg.getBody();
                List<String> path = new ArrayList<String>();
                path.add(msg.direct() == EMMessage.Direct.SEND ? emImageMessageBody.getLocalUrl() : emImageMessageBody.getRemoteUrl());
                int[] screenLocation = new int[2];
                v.getLocationOnScreen(screenLocation);
                imagePagerFragment = ImagePagerFragment.newInstance(path, pos, screenLocation, v.getWidth(), v.getHeight(), new ImagePagerFragment.CloseFragmentListener() {
                    @Override
                    public void closeFragment() {
                        // Closing through the viewer's own listener removes the fragment and sets
                        // isExitBigImgManual. After that, Back finishes the activity.
                        getSupportFragmentManager().beginTransaction().remove(imagePagerFragment).commitAllowingStateLoss();
                        isExitBigImgManual = true;
                    }
                });
                addImagePagerFragment(imagePagerFragment);
            }
        });
        msgEditChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only recolors the send label: red while there is text, gray while the box is
                // empty. Empty text is dropped by sendMsg regardless of the color.
                if (!TextUtils.isEmpty(s.toString())) {
                    sendChat.setTextColor(ContextCompat.getColor(SingleChatActivity.this, R.color.text_red));
                } else {
                    sendChat.setTextColor(ContextCompat.getColor(SingleChatActivity.this, R.color.text_gray2));
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast to AdapterContextMenuInfo holds because the ListView is the only view
        // registered for a context menu. Its position indexes the adapter directly.
        EMMessage pressed = chatAdapter.getItem(((android.widget.AdapterView.AdapterContextMenuInfo) menuInfo).position);
        // Only text messages can be copied. For any other type msgSelected is null, and the copy
        // action leaves the clipboard unchanged.
        msgSelected = pressed.getType() == EMMessage.Type.TXT ? pressed : null;
        menu.add(0, COPY, 0, "复制");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        switch (aItem.getItemId()) {
            case COPY:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // msgSelected is the long-pressed text message (null for voice and pictures).
                if (msgSelected != null)
                    cmb.setPrimaryClip(ClipData.newPlainText("msg", ((EMTextMessageBody) msgSelected.getBody()).getMessage()));
                Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Inflation, the default emoji group and the listener are set up only while emojiconMenu is
     * null. initView calls this once, and a view can have only one parent, so the menu must not be
     * added to its container twice.
     */
    private void initInput() {
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<>();
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.mipmap.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            emojiconMenu.init(emojiconGroupList);
            emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
                @Override
                public void onExpressionClicked(EaseEmojicon emojicon) {
                    msgEditChat.append(EaseSmileUtils.getSmiledText(SingleChatActivity.this, emojicon.getEmojiText()));
                }

                @Override
                public void onDeleteImageClicked() {
                    // Deletes backwards from the cursor. If the text before the cursor starts a
                    // known emoji key at its last "[", the whole key is removed; otherwise one
                    // character is. For example, with "ab[k]" and the cursor at 5, lastIndexOf
                    // gives 2 and "[k]" is removed if it is a key. "ab[k]x" at 6 checks "[k]x" and
                    // removes only "x". At cursor 0 nothing is deleted.
                    if (!TextUtils.isEmpty(msgEditChat.getText())) {
                        int selectionStart = msgEditChat.getSelectionStart();
                        if (selectionStart > 0) {
                            String tempStr = msgEditChat.getText().toString().substring(0, selectionStart);
                            int i = tempStr.lastIndexOf("[");
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                if (EaseSmileUtils.containsKey(cs.toString()))
                                    msgEditChat.getEditableText().delete(i, selectionStart);
                                else
                                    msgEditChat.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                msgEditChat.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            });
        }
        emojiconMenuContainer.addView(emojiconMenu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.voice_chat:
                // hideSoft runs only on the switch to voice mode, since the text box is being
                // hidden. The reverse switch shows the text box again without opening the
                // keyboard.
                if (voiceChat.getTag().equals(VOICE_TAG)) {
                    pressToVoice.setVisibility(View.VISIBLE);
                    msgEditChat.setVisibility(View.GONE);
                    hideSoft();
                    voiceChat.setImageDrawable(getResources().getDrawable(R.mipmap.chatting_setmode_keyboard_btn_normal));
                    voiceChat.setTag(INPUT_TAG);
                } else {
                    pressToVoice.setVisibility(View.GONE);
                    msgEditChat.setVisibility(View.VISIBLE);
                    voiceChat.setImageDrawable(getResources().getDrawable(R.mipmap.chatting_setmode_voice_btn_normal));
                    voiceChat.setTag(VOICE_TAG);
                }
                break;
            case R.id.msg_edit_chat:
                // Tapping the text box hides whichever panel is open. The hide runs 200 ms later,
                // from a runnable posted to that panel's view.
                if (emojiconMenuContainer.getVisibility() == View.VISIBLE) {
                    emojiconMenuContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiconMenuContainer.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                if (additionContainer.getVisibility() == View.VISIBLE) {
                    additionContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            additionContainer.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                break;
            case R.id.more_chat:
                // A true result from hideSoftInputFromWindow means the keyboard was being closed.
                // In that case the emoji panel is shown 200 ms later; otherwise the panel toggles
                // at once. When the list has more than three rows, it is then scrolled to its last
                // row.
                if (inputMethodManager.hideSoftInputFromWindow(msgEditChat.getWindowToken(), 0)) {
                    emojiconMenuContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiconMenuContainer.setVisibility(View.VISIBLE);
                            if (listMsgChat.getCount() > 3) {
                                listMsgChat.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listMsgChat.setSelection(listMsgChat.getCount() - 1);
                                    }
                                });
                            }
                        }
                    }, 200);
                } else {
                    if (emojiconMenuContainer.getVisibility() == View.VISIBLE) {
                        emojiconMenuContainer.setVisibility(View.GONE);
                    } else if (emojiconMenuContainer.getVisibility() == View.GONE) {
                        emojiconMenuContainer.setVisibility(View.VISIBLE);
                        if (listMsgChat.getCount() > 3) {
                            listMsgChat.post(new Runnable() {
                                @Override
                                public void run() {
                                    listMsgChat.setSelection(listMsgChat.getCount() - 1);
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.send_chat:
                // The text is handed to sendMsg and the box is cleared only while isFriend is
                // true.
                if (isFriend) {
                    sendMsg(msgEditChat.getText().toString());
                    msgEditChat.setText("");
                }
                break;
            case R.id.additional_chat:
                // Follows the same pattern as more_chat, for the attachment panel holding the
                // picture and shoot buttons.
                if (inputMethodManager.hideSoftInputFromWindow(msgEditChat.getWindowToken(), 0)) {
                    additionContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            additionContainer.setVisibility(View.VISIBLE);
                            if (listMsgChat.getCount() > 3) {
                                listMsgChat.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listMsgChat.setSelection(listMsgChat.getCount() - 1);
                                    }
                                });
                            }
                        }
                    }, 200);
                } else {
                    if (additionContainer.getVisibility() == View.VISIBLE) {
                        additionContainer.setVisibility(View.GONE);
                    } else if (additionContainer.getVisibility() == View.GONE) {
                        additionContainer.setVisibility(View.VISIBLE);
                        if (listMsgChat.getCount() > 3) {
                            listMsgChat.post(new Runnable() {
                                @Override
                                public void run() {
                                    listMsgChat.setSelection(listMsgChat.getCount() - 1);
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.progress_private_flash:
                // Sets up the same outgoing invite as the Bling path in onCreate, except that the
                // avatar is always loaded as a URL here.
                if (isFriend) {
                    sendDanmu("邀请对方私闪  ", MessageFHShow.INVITE);
                    msgEditChat.setText("");
                    flashUsername.setText(otherName);
                    ImageLoader.displayImg(this, otherAvatar, iamgeTop);
                    ImageLoader.displayImg(this, otherAvatar, backgroud);
                    setView(backgroud);
                    flTanchuFlash.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hold_on:
                // These answer an incoming invite. hold_on sends REFUSE, while come_on sends
                // ACCEPT and starts the local flash; both hide the incoming-invite layer.
                sendDanmu("拒绝  ", MessageFHShow.REFUSE);
                flWaitMe.setVisibility(View.GONE);
                break;
            case R.id.come_on:
                sendDanmu("接受  ", MessageFHShow.ACCEPT);
                flWaitMe.setVisibility(View.GONE);
                turnOnSingleFlash();
                break;
            case R.id.picture_chat:
                goPhotoGrid();
                break;
            case R.id.shoot_chat:
                selectPicFromCamera();
                break;

            default:
                break;

        }
    }

    /**
     * Shows a random gif, then starts the torch through checkPermission. The gif is hidden again
     * only by FlashRunable, once flashAllTime has passed.
     */
    private void turnOnSingleFlash() {
        gifImage.setVisibility(View.VISIBLE);
        gifImage.setImageResource(gifArray[(int) (Math.random() * 10)]);
        checkPermission();
    }

    public void selectPicFromCamera() {
        // The output name is an MD5 hash of the current time with ".jpg" appended. It is kept in
        // imageName so that onActivityResult can find the photo for request code 520. When the
        // cache directory is null, nothing happens.
        if (!AppUtils.isExitsSdcard()) {
            Toast.makeText(this, "SD卡不存在不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        File baseFile = PhotoUtils.getDiskCacheDir(this, "imgCache");
        SLogger.i("-->>", "camera base file = " + baseFile);
        if (baseFile != null) {
            if (!baseFile.exists()) {
                baseFile.mkdirs();
            }
            imageName = MD5Util.MD5Encode("" + System.currentTimeMillis(), "fenghuo") + ".jpg";
            File cameraFile = new File(baseFile, imageName);
            // Creates only the parent directory. The camera app writes the photo itself to the
            // EXTRA_OUTPUT uri.
            if (!cameraFile.exists()) {
                Log.d("-->>", ">>camera is existed");
                cameraFile.getParentFile().mkdirs();
                Log.d("-->>", cameraFile.toString());
            }
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                            MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                    520);
        }
    }

    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        // Replaces the contents of big_image_FL and adds the change to the back stack, so Back
        // pops the viewer. isExitBigImgManual is reset so that Back is not turned into finish
        // while the viewer is open.
        this.imagePagerFragment = imagePagerFragment;
        isExitBigImgManual = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.big_image_FL, this.imagePagerFragment).addToBackStack(null).commit();
    }

    private boolean isExitBigImgManual = false;

    @Override
    public void onBackPressed() {
        // isExitBigImgManual is true only after the viewer was closed through its own listener. In
        // that case Back finishes the activity; otherwise the default handling runs.
        if (isExitBigImgManual) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. 520 is the camera request from selectPicFromCamera,
        // and 521 is the picker from goPhotoGrid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 520:
                    File file = PhotoUtils.onPhotoFromCamera(this, imageName);
                    if (file != null) {
                        // A photo with a nonzero rotation degree is first rotated in
                        // DegreeImgTask, and the rotated file is sent from its callback. A photo
                        // with degree 0 is sent as it is.
                        int degree = PhotoUtils.readPictureDegree(file.getAbsolutePath());
                        if (degree != 0) {
                            new PhotoUtils.DegreeImgTask(this, file, degree, new PhotoUtils.onDegreeImgFinishListerner() {
                                @Override
                                public void onDegreeImgFinish(File f) {
                                    sendPicMsg(f.getAbsolutePath());
                                }
                            }).execute();
                        } else {
                            sendPicMsg(file.getAbsolutePath());
                        }
                    }
                    break;
                case 521:
                    // The picker is limited to one photo, so only the first path is used.
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths != null && paths.size() > 0) {
                        File file1 = new File(paths.get(0));
                        sendPicMsg(file1.getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送图片
     */
    private void sendPicMsg(String picImage) {
        // Builds an image message for hx_id from the local path, with the sender's attach_info and
        // a push title. It is appended to messageShowed and the list scrolls to the end. Any
        // exception is printed and the message is not shown.
        try {
            EMMessage txtMsg = EMMessage.createImageSendMessage(picImage, true, hx_id);
            ((EMImageMessageBody) txtMsg.getBody()).setLocalUrl(picImage);
            MessageFHShow msgExtra = new MessageFHShow();
            msgExtra.setIsGroup(false);
            msgExtra.setUserName(myName);
            msgExtra.setUserImageUrl(myAvatar);
            msgExtra.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
            txtMsg.setAttribute("attach_info", JSON.toJSONString(msgExtra));
            try {
                txtMsg.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", myName + ": 发来一张图片"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            messageShowed.add(txtMsg);
            chatAdapter.notifyDataSetChanged();
            listMsgChat.post(new Runnable() {
                @Override
                public void run() {
                    listMsgChat.setSelection(listMsgChat.getCount() - 1);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择图片
     */
    private void goPhotoGrid() {
        // Opens a single-photo picker with no camera tile and no gifs. The result arrives in
        // onActivityResult as request 521.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        intent.setShowGif(false);
        startActivityForResult(intent, 521);
    }

    /**
     * Sends a text message whose attach_info carries the danmu type, which the receiving side
     * reads in onEventMainThread. Invites are not added to messageShowed, while ACCEPT and REFUSE
     * are. After a successful send, every danmu except an INVITE is removed from the local
     * conversation, so it does not stay in stored history.
     */
    public void sendDanmu(String content, int type) {
        EMMessage txtMsg = EMMessage.createTxtSendMessage(content, hx_id);
        PreferencesUtils.getInt(getApplicationContext(), "uin");
        MessageFHShow msgExtra = new MessageFHShow();
        msgExtra.setIsGroup(false);
        msgExtra.setUserName(myName);
        msgExtra.setDanmu(type);
        msgExtra.setPersonalId("200");
        msgExtra.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
        // myAvatar is re-read from preferences when onCreate found none.
        if (myAvatar == null) {
            myAvatar = PreferencesUtils.getString(getApplicationContext(), "avatar");
        }
        msgExtra.setUserImageUrl(myAvatar);
        txtMsg.setAttribute("attach_info", JSON.toJSONString(msgExtra));
        if (type == MessageFHShow.INVITE) {
            chatAdapter.notifyDataSetChanged();
        } else {
            messageShowed.add(txtMsg);
            chatAdapter.notifyDataSetChanged();
        }
        try {
            SLogger.e("txtMsg:", "" + txtMsg.getBody());
            EMClient.getInstance().chatManager().sendMessage(txtMsg);
        } catch (Exception e) {
            SLogger.e("异常", "发送私闪异常");
        }
        // onSuccess removes the stored copy of non-invite danmus. The removal is skipped when no
        // conversation existed at open, and send errors are only logged.
        txtMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                //删除发送的私闪的消息，不做显示
                try {
                    if (conversation != null && type != MessageFHShow.INVITE) {
                        conversation.removeMessage(txtMsg.getMsgId());
                    }
                } catch (Exception e) {
                    SLogger.e("异常了", "私闪异常");
                }
            }

            @Override
            public void onError(int i, String s) {
                SLogger.d("<<", "caonima-->>>>>error->" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void sendMsg(String s) {
        try {
            // Empty text is ignored. The text goes into both the message body and attach_info, and
            // the push title is the own name plus the text. The message is then appended to
            // messageShowed and the list scrolls to its last row. Any exception is swallowed.
            if (s.length() > 0) {

                EMMessage txtMsg = EMMessage.createTxtSendMessage(s, hx_id);
                MessageFHShow msgExtra = new MessageFHShow();
                msgExtra.setIsGroup(false);
                msgExtra.setMessage(s);
                msgExtra.setUserName(myName);
                msgExtra.setUserImageUrl(myAvatar);
                msgExtra.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
                try {
                    txtMsg.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", myName + ": " + s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                txtMsg.setAttribute("attach_info", JSON.toJSONString(msgExtra));
                messageShowed.add(txtMsg);
                chatAdapter.notifyDataSetChanged();
                listMsgChat.post(new Runnable() {
                    @Override
                    public void run() {
                        listMsgChat.setSelection(listMsgChat.getCount() - 1);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Loads older history when the list comes to rest with row 0 visible and more data is
     * expected. Messages older than the adapter's first item are fetched and prepended. The
     * selection moves to the last new row, so 20 loaded rows put it at 19. A page of 12, fewer
     * than pagesize, ends the history.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (view.getFirstVisiblePosition() == 0 && !isLoading && haveMoreData) {
                        pbLoadMore.setVisibility(View.VISIBLE);
                        List<EMMessage> messages;
                        try {
                            // If conversation is null or the load throws, the spinner is hidden
                            // and the list stays unchanged.
                            messages = conversation.loadMoreMsgFromDB(chatAdapter.getItem(0).getMsgId(), pagesize);
                        } catch (Exception e1) {
                            pbLoadMore.setVisibility(View.GONE);
                            return;
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException ignored) {

                        }
                        if (messages.size() != 0) {
                            // The older messages go before the ones shown.
                            messageShowed.addAll(0, messages);
                            chatAdapter.notifyDataSetChanged();
                            listMsgChat.setSelection(messages.size() - 1);
                            if (messages.size() != pagesize) {
                                haveMoreData = false;
                            }
                        } else {
                            haveMoreData = false;
                        }
                        pbLoadMore.setVisibility(View.GONE);
                        isLoading = false;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Looks up the service each time and keeps it in imm. It is used when switching to voice
     * input.
     */
    private void hideSoft() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgEditChat.getWindowToken(), 0);
        }
    }

    /**
     * Pressing starts a recording and releasing sends it, while dragging above the button's top
     * (negative y) turns the release into a cancel. ACTION_DOWN returns true only when recording
     * actually started; a false return stops the rest of the gesture from reaching this listener.
     */
    class PressToSpeakListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    animationDrawable.start();
                    if (!AppUtils.isExitsSdcard()) {
                        String noSdcardMsg = getResources().getString(R.string.Send_voice_need_sdcard_support);
                        Toast.makeText(SingleChatActivity.this, noSdcardMsg, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        viewTalk.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.startRecording(null, otherName, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        viewTalk.setVisibility(View.INVISIBLE);
                        Toast.makeText(SingleChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    v.setPressed(false);
                    viewTalk.setVisibility(View.INVISIBLE);
                    // A release above the top edge discards the recording. Otherwise stopRecoding
                    // returns the length, and a length of 0 or less is reported as too short
                    // instead of being sent.
                    if (event.getY() < 0) {
                        voiceRecorder.discardRecording();
                    } else {
                        getResources().getString(R.string.Recording_without_permission);
                        String tooShortMsg = getResources().getString(R.string.The_recording_time_is_too_short);
                        String sendFailedMsg = getResources().getString(R.string.send_failure_please);
                        try {
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(otherName), Integer.toString(length), false);
                            } else {
                                Toast.makeText(getApplicationContext(), tooShortMsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), sendFailedMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // While the finger is above the button, the hint changes to release-to-cancel.
                    // Moving back below restores the normal hint and restarts the animation.
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));

                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        animationDrawable.start();
                    }
                    return true;
                // Any other action, such as ACTION_CANCEL, hides the overlay and discards the
                // recording.
                default:
                    viewTalk.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();
                    }
                    return false;
            }
        }
    }

    private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        // Returns without doing anything when the recorded file is missing. length is parsed back
        // from the string made in PressToSpeakListener. The message gets the same attach_info and
        // push-title pattern as text and is appended to the list.
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            final int len = Integer.parseInt(length);
            final EMMessage voiceMsg = EMMessage.createVoiceSendMessage(filePath, len, hx_id);
            MessageFHShow msgExtra = new MessageFHShow();

            msgExtra.setIsGroup(false);

            msgExtra.setUserName(myName);
            msgExtra.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
            msgExtra.setUserImageUrl(myAvatar);
            try {
                voiceMsg.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", myName + ": " + "语音消息"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            voiceMsg.setAttribute("attach_info", JSON.toJSONString(msgExtra));
            messageShowed.add(voiceMsg);
            chatAdapter.notifyDataSetChanged();
            listMsgChat.post(new Runnable() {
                @Override
                public void run() {
                    listMsgChat.setSelection(listMsgChat.getCount() - 1);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分发事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches below the SOFT_HEIGHT line use normal dispatch. A higher touch first closes an
        // open panel if it lands above it: the lines are 250 dp above the screen bottom for emoji
        // and 150 dp for attachments. For example, a panel line at 1170 px and a touch at 500 px
        // closes the panel. hidenSoftInputASimple then decides: 0 dispatches normally, 2 goes to
        // onTouchEvent, and any other value consumes the event.
        boolean result = true;
        int y = (int) ev.getRawY();
        if (y > DensityUtils.dip2px(SOFT_HEIGHT)) {
            result = super.dispatchTouchEvent(ev);
        } else {
            int screenY = ScreenUtils.getScrrenHeight(this);
            if (emojiconMenuContainer.getVisibility() == View.VISIBLE) {
                if (y < screenY - DensityUtils.dip2px(250)) {
                    emojiconMenuContainer.setVisibility(View.GONE);
                }
            } else if (additionContainer.getVisibility() == View.VISIBLE) {
                if (y < screenY - DensityUtils.dip2px(150)) {
                    additionContainer.setVisibility(View.GONE);
                }
            }
            switch (AppUtils.hidenSoftInputASimple(ev, this)) {
                case 0:
                    result = super.dispatchTouchEvent(ev);
                    break;
                case 2:
                    result = onTouchEvent(ev);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Handles an invite passed in through the intent. When danmu is 5, it shows the
     * incoming-invite layer as onEventMainThread does and removes that message id from
     * conversation, which must be non-null here.
     */
    public void MessageRev(int danmu,String MsgId) {
        if (danmu == 5 && danmu != 1) {
            flashJieshouUsername.setText(otherName);
            ImageLoader.displayImg(this, otherAvatar, iamgeTopRe);
            ImageLoader.displayImg(this, otherAvatar, backgroudUser);
            setView(backgroudUser);
            flWaitMe.setVisibility(View.VISIBLE);
            waitRe.setText(otherName+singleflash[radom_index]);
            conversation.removeMessage(MsgId);
        }
    }


    /**
     * EventBus calls this on the main thread for each NewMsgEvent, after the registration in
     * onCreate. Group messages and messages from other senders are dropped. Every kept message is
     * appended whatever its type, including danmus, once their effects have run.
     */
    public void onEventMainThread(NewMsgEvent newMsgEvent) throws HyphenateException {
        List<EMMessage> msgs = newMsgEvent.getMessages();
        List<EMMessage> filterMsgs = new ArrayList<>();
        for (EMMessage item : msgs) {
            if (item.getChatType() != EMMessage.ChatType.GroupChat) {
                if (item.getFrom().equals(hx_id)) {
                    // The customer service (Constant.xBNumber) writes without attach_info.
                    if (item.getType() == EMMessage.Type.TXT && !Constant.xBNumber.equals(hx_id)) {
                        SLogger.d("<<", "-->>" + ((EMTextMessageBody) item.getBody()).getMessage());
                        String s = item.getStringAttribute("attach_info");
                        // Every text message from any other peer is expected to carry an
                        // "attach_info" JSON attribute. parseObject's result is dereferenced
                        // without a null check.
                        MessageFHShow messageFHShow = JSON.parseObject(s, MessageFHShow.class);
                        // Danmu type 5 is an incoming invite. It hides the keyboard and shows the
                        // accept/decline layer with the sender's name and avatar, then removes the
                        // invite from the local conversation.
                        if (messageFHShow.getDanmu() == MessageFHShow.INVITE) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            if (messageFHShow.getDanmu() != 1) {
                                flashJieshouUsername.setText(otherName);
                                ImageLoader.displayImg(this, otherAvatar, iamgeTopRe);
                                ImageLoader.displayImg(this, otherAvatar, backgroudUser);
                                setView(backgroudUser);
                                flWaitMe.setVisibility(View.VISIBLE);
                                waitRe.setText(otherName+singleflash[radom_index]);
                                // conversation can be null when the screen opened before any
                                // message existed. It is fetched again here so that the invite can
                                // be removed.
                                if (conversation == null) {
                                    conversation = EMClient.getInstance().chatManager().getConversation(hx_id);
                                }
                                if (conversation != null) {
                                    conversation.removeMessage(item.getMsgId());
                                }
                            }
                        }
                        // An ACCEPT from the peer closes the outgoing-invite layer and starts the
                        // local flash. A REFUSE only closes that layer.
                        if (messageFHShow.getDanmu() == MessageFHShow.ACCEPT) {
                            flTanchuFlash.setVisibility(View.GONE);
                            turnOnSingleFlash();
                        }
                        if (messageFHShow.getDanmu() == MessageFHShow.REFUSE) {
                            flTanchuFlash.setVisibility(View.GONE);
                        }
                    } else {
                        SLogger.d("<<", "-->>语音");
                    }

                    filterMsgs.add(item);
                }
            }
        }
        messageShowed.addAll(filterMsgs);
        chatAdapter.notifyDataSetChanged();
        listMsgChat.setSelection(listMsgChat.getCount());
    }

    /**
     * Estimates the keyboard height as the space between the bottom of msgInputLL and the bottom
     * of the root view. For example, a root of 1920 px and an input row at y 1000 that is 120 px
     * tall gives a diff of 800. If the diff exceeds DIFF_HEIGHT in px and the list has more than
     * three rows, the list scrolls to its last row after 200 ms.
     */
    @Override
    public void onGlobalLayout() {
        if (msgInputLL != null) {
            int subH = msgInputLL.getMeasuredHeight();
            int rootHeight = msgInputLL.getRootView().getHeight();
            int submitHeight = (int) msgInputLL.getY() + subH;
            int diff = rootHeight - submitHeight;
            if (diff > DensityUtils.dip2px(DIFF_HEIGHT)) {
                if (listMsgChat.getCount() > 3) {
                    listMsgChat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listMsgChat.setSelection(listMsgChat.getCount() - 1);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Handler created with the activity on the main thread. FlashRunable reposts itself on it
     * every 300 ms.
     */
    private Handler mHandler = new Handler();

    public void initDanmu() {
    }

    //打开手电筒
    public void turnLightOn() {

        // Opens the default camera once and keeps it in mCamera for later ticks. A failure to open
        // the camera, get its parameters or find flash modes makes this return quietly. Torch mode
        // is set only when it is supported and not already active.
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();

        if (parameters == null) {
            return;
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();

        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            }
        }
    }

    //关闭手电筒
    public void turnLightOff() {
        // Does nothing until turnLightOn has opened the camera. It mirrors turnLightOn with
        // FLASH_MODE_OFF and logs when that mode is unsupported.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash

            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            } else {
                Log.e("<<", "FLASH_MODE_OFF not supported");
            }
        }
    }

    /**
     * Each tick picks on or off from the elapsed time: (time/300)%2 is 0 from 0 to 299 ms (on), 1
     * from 300 to 599 ms (off), and so on. Past flashAllTime it turns the light off, hides the
     * gif, clears startFlash and releases the camera. That final tick still reposts once, and the
     * next run sees startFlash false and stops.
     */
    class FlashRunable implements Runnable {
        @Override
        public void run() {
            if (startFlash == true) {
                long nowTime = System.currentTimeMillis();
                long time = nowTime - startFlashTime;
                if (time < flashAllTime) {
                    if (((time / 300) % 2) == 0) {
                        turnLightOn();
                    } else {
                        turnLightOff();
                    }

                } else {
                    turnLightOff();
                    gifImage.setVisibility(View.GONE);
                    //时间到了，结束
                    startFlash = false;
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                }
                mHandler.postDelayed(this, 300);
            }

        }
    }


    /**
     * Starts the flash loop only when both CAMERA and FLASHLIGHT are granted. The start time is
     * recorded before the first post, so the first tick's elapsed time is near 0. Otherwise both
     * permissions are requested under PERMISSION_CODE_CAMERA.
     */
    private void checkPermission() {
        int permissionLocation1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permissionLocation2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.FLASHLIGHT);
        if (permissionLocation1 == PackageManager.PERMISSION_GRANTED && permissionLocation2 == PackageManager.PERMISSION_GRANTED) {
            //已获取到权限
            SLogger.d("<<", "--->>>flash flash-->>");
            startFlash = true;
            startFlashTime = System.currentTimeMillis();
            mHandler.post(new FlashRunable());//循环调用
        } else {
            //申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.FLASHLIGHT}, PERMISSION_CODE_CAMERA);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match onCreate. It then stores the peer's avatar, name and
        // id as JSON in the conversation's ext field if that field is empty, so the first values
        // written are kept.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        conversation = EMClient.getInstance().chatManager().getConversation(hx_id);
        if (conversation != null) {
            if (TextUtils.isEmpty(conversation.getExtField())) {
                ConversationExt ext = new ConversationExt();
                ext.setOther_avatar(otherAvatar);
                ext.setOther_name(otherName);
                ext.setOther_hx(hx_id);
                conversation.setExtField(JSON.toJSONString(ext));
            }
        }
    }

    /**
     * 让图片铺满父布局
     */
    private void setView(ImageView view) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the image fills its parent in both
        // directions.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = -1;
        params.width = -1;
        view.setLayoutParams(params);
    }

    /**
     * Blurs the image in view by drawing it into an overlay one sixth its size, so a 600x900
     * bitmap gives 100x150. The overlay is blurred with radius 10 and set back on the view. The
     * drawable must be a BitmapDrawable, or the cast throws.
     */
    private void setModel(ImageView view) {
        if (overlay != null) {
            view.setImageBitmap(overlay);
        }
        view.buildDrawingCache();
        mBitmap = view.getDrawingCache();
        mBitmap = ((BitmapDrawable) view.getDrawable()).getBitmap(); // 这里需要图片为本地的！
        float scaleFactor = 6f;
        float radius = 10f;
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // 若是缩放比为3，则图片则被缩小到原来的三分之一，但是占位还是原来整张图片的大小
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // 开启位图过滤
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setImageBitmap(overlay);
    }
}
