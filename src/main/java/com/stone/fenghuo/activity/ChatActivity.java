/*
 * onCreate reads the extras and the stored user, then runs the setup steps in order. initChatView
 * must come first, because the other steps use the views it finds. The message list messageShowed
 * is shared with ChatAdapter: paging at the top, addMessage and onEventMainThread all change it
 * and then notify the adapter. Game state reaches the screen three ways, all on the main thread:
 * postFlash answers, pushes from the open socket, and re-reads triggered by game events in
 * incoming messages. All of these end in bindFlash or its parts. onDestroy undoes the setup: it
 * unregisters from EventBus, stops the timer, releases the camera, closes the socket and sends
 * walk-out.
 */
package com.stone.fenghuo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.VoiceRecorder;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.easemob.ChatAdapter;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.easemob.easeview.EaseEmojiconGroupEntity;
import com.stone.fenghuo.easemob.easeview.EaseSmileUtils;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseDefaultEmojiconDatas;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojicon;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojiconMenu;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojiconMenuBase;
import com.stone.fenghuo.event.NewMsgEvent;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.AddProgress;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.BackV2;
import com.stone.fenghuo.model.BackV3;
import com.stone.fenghuo.model.ResponseDataV2;
import com.stone.fenghuo.model.ScoreRank;
import com.stone.fenghuo.model.SocketMsg;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The group chat room of an activity (extra actId) or a merchant (extra merchant_id): the room's
 * details, the group's messages (text with emoji, voice) and the room's flashlight game, played
 * with the flashlight server: a queue of members waiting to flash, members' help pushing the
 * progress toward a target, energy given to the group, and, once the target is reached, the
 * activation that lights the phone's flashlight.
 */
public class ChatActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * The value stored in voiceChat's tag. VOICE_TAG means the text field is showing and a tap
     * switches to voice; INPUT_TAG means the reverse.
     */
    private static final int VOICE_TAG = 0X00;
    private static final int INPUT_TAG = 0X01;
    private static final int PERMISSION_CODE_CAMERA = 112;
    /**
     * Total blinking time in milliseconds. At 300 ms per step, that is 8000 / 300 = 26.7, so about
     * 27 on and off steps.
     */
    private static final int FLASH_ALL_TIME = 8000;
    /**
     * Number of messages read from the local store for each page.
     */
    private final int pagesize = 20;

    private TextView title;
    private ImageView chatRoomImage;
    private TextView chatRoomInfo;
    private ImageView flashHead;
    private TextView flashNext;
    private TextView flashQueue;
    private ProgressBar flashProgress;
    private TextView flashProgressText;
    private TextView flashTime;
    private TextView flashCandidates;
    private TextView flashPowerText;
    private Button flashActivate;
    private ListView listMsgChat;
    private ImageView voiceChat;
    private EditText msgEditChat;
    private TextView pressToVoice;
    private FrameLayout emojiconMenuContainer;
    private View viewTalk;
    private TextView recordingHint;

    private String groupId;
    private int actId;
    private int merchantId;
    private String titleStr;
    private String image;
    private String myName;
    private String myAvatar;
    private String myMobile;

    private ChatAdapter chatAdapter;
    private ArrayList<EMMessage> messageShowed = new ArrayList<>();
    /**
     * True while the local store holds messages older than the oldest one shown; it gates paging
     * at the top of the list.
     */
    private boolean haveMoreData = false;
    private VoiceRecorder voiceRecorder;
    /**
     * Static, so every chat screen shares one OkHttp client for both the socket and the flashlight
     * POSTs.
     */
    private static final OkHttpClient flashClient = new OkHttpClient();
    private WebSocket flashSocket;
    /**
     * At most one timer runs, because showProgress cancels the old one before starting another.
     */
    private CountDownTimer countDown;
    /**
     * Non-null only while blinking; it also keeps startFlash from starting a second blink run.
     */
    private Camera mCamera;
    private long startFlashTime;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Every extra is optional.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        groupId = extras.getString("group_id", "");
        // -1 means the extra is absent. addMessage, getRoomDetail and the member and share screens
        // all test for it.
        actId = extras.getInt("actId", -1);
        merchantId = extras.getInt("merchant_id", -1);
        titleStr = extras.getString("title");
        image = extras.getString("image");
        myName = PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME);
        myAvatar = PreferencesUtils.getString(getApplicationContext(), "avatar");
        String hx = PreferencesUtils.getString(getApplicationContext(), "hx_id");
        // Used as the "mobile" parameter in every flashlight and walk-in or walk-out call; it is
        // empty when no hx_id is stored.
        myMobile = hx == null ? "" : hx;

        initChatView();
        loadMessages();
        initInput();
        getRoomDetail();
        walkIn();
        getFlashInfo();
        openFlashSocket();
    }

    private void initChatView() {
        title = (TextView) findViewById(R.id.title);
        chatRoomImage = (ImageView) findViewById(R.id.chat_room_image);
        chatRoomInfo = (TextView) findViewById(R.id.chat_room_info);
        flashHead = (ImageView) findViewById(R.id.flash_head);
        flashNext = (TextView) findViewById(R.id.flash_next);
        flashQueue = (TextView) findViewById(R.id.flash_queue);
        flashProgress = (ProgressBar) findViewById(R.id.flash_progress);
        flashProgressText = (TextView) findViewById(R.id.flash_progress_text);
        flashTime = (TextView) findViewById(R.id.flash_time);
        flashCandidates = (TextView) findViewById(R.id.flash_candidates);
        flashPowerText = (TextView) findViewById(R.id.flash_power_text);
        flashActivate = (Button) findViewById(R.id.flash_activate);
        listMsgChat = (ListView) findViewById(R.id.list_msg_chat);
        voiceChat = (ImageView) findViewById(R.id.voice_chat);
        msgEditChat = (EditText) findViewById(R.id.msg_edit_chat);
        pressToVoice = (TextView) findViewById(R.id.press_to_voice);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        viewTalk = findViewById(R.id.view_talk);
        recordingHint = (TextView) findViewById(R.id.recording_hint);

        title.setText(titleStr);
        ImageLoader.displayImg(this, image, chatRoomImage);
        voiceChat.setTag(VOICE_TAG);
        // Built on the main thread, so the recorder's handler posts to the UI thread.
        voiceRecorder = new VoiceRecorder(new Handler());
        // All of these ids are handled by the single onClick switch below.
        int[] clickable = {R.id.back_title, R.id.chat_members, R.id.chat_share, R.id.flash_join, R.id.flash_add,
                R.id.flash_power, R.id.flash_activate, R.id.voice_chat, R.id.msg_edit_chat, R.id.more_chat, R.id.send_chat};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        pressToVoice.setOnTouchListener(new PressToSpeakListener());
        listMsgChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // At the top of the list, the page of messages before the oldest one shown is
                // put in front of it.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && haveMoreData) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
                    if (conversation == null || messageShowed.isEmpty()) {
                        return;
                    }
                    // Worked example: with 45 stored messages and 20 shown, this loads 20 more and
                    // haveMoreData stays true. The next load returns 5, and since 5 is not 20,
                    // paging stops.
                    List<EMMessage> older = conversation.loadMoreMsgFromDB(messageShowed.get(0).getMsgId(), pagesize);
                    haveMoreData = older.size() == pagesize;
                    messageShowed.addAll(0, older);
                    chatAdapter.notifyDataSetChanged();
                    // Twenty rows put in front move the old first row to index 20, so selecting
                    // older.size() keeps the same message at the top instead of jumping to the
                    // oldest one.
                    listMsgChat.setSelection(older.size());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The last page of the group's stored messages. The conversation is null until the group holds
     * a message; the adapter then finds it when it sends the first one.
     */
    private void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null && conversation.getLastMessage() != null) {
            EMMessage lastMsg = conversation.getLastMessage();
            // Reads pagesize - 1 = 19 messages before the last one, and the last one is added
            // after them, making a full page of 20 in time order.
            messageShowed.addAll(conversation.loadMoreMsgFromDB(lastMsg.getMsgId(), pagesize - 1));
            messageShowed.add(lastMsg);
            // For example, 20 stored messages with 20 shown gives false, so scrolling to the top
            // loads nothing.
            haveMoreData = conversation.getAllMsgCount() > messageShowed.size();
        }
        // The adapter receives the same list object, so later changes to messageShowed only need
        // notifyDataSetChanged. conversation may still be null here.
        chatAdapter = new ChatAdapter(this, groupId, messageShowed, conversation);
        listMsgChat.setAdapter(chatAdapter);
        // Selecting past the last index scrolls to the newest message.
        listMsgChat.setSelection(listMsgChat.getCount());
    }

    private void initInput() {
        EaseEmojiconMenu emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(this).inflate(R.layout.ease_layout_emojicon_menu, null);
        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();
        emojiconGroupList.add(new EaseEmojiconGroupEntity(R.mipmap.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojiconMenu.init(emojiconGroupList);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // getSmiledText turns the emoji's key text into an image span, so the field shows
                // the picture while its text still holds the key.
                msgEditChat.append(EaseSmileUtils.getSmiledText(ChatActivity.this, emojicon.getEmojiText()));
            }

            @Override
            public void onDeleteImageClicked() {
                // Deletes the emoji key "[...]" just before the cursor as a whole, any other
                // character alone.
                int selectionStart = msgEditChat.getSelectionStart();
                if (selectionStart > 0) {
                    String tempStr = msgEditChat.getText().toString().substring(0, selectionStart);
                    // Example: text "ab[xy]" with the cursor at 6. i is 2, and if "[xy]" is a
                    // known key, characters 2 to 6 are deleted. If it is not a key, only the
                    // character at 5 is deleted.
                    int i = tempStr.lastIndexOf("[");
                    if (i != -1 && EaseSmileUtils.containsKey(tempStr.substring(i, selectionStart))) {
                        msgEditChat.getEditableText().delete(i, selectionStart);
                    } else {
                        msgEditChat.getEditableText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        });
        emojiconMenuContainer.addView(emojiconMenu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.chat_members:
                Intent members = new Intent(this, JoinListActivity.class);
                members.putExtra("actId", actId);
                members.putExtra("merchant_id", merchantId);
                members.putExtra("group_id", groupId);
                members.putExtra("title", titleStr);
                startActivity(members);
                break;
            case R.id.chat_share:
                Intent share = new Intent(this, ShareActivity.class);
                share.putExtra("actId", actId);
                share.putExtra("merchant_id", merchantId);
                share.putExtra("title", titleStr);
                startActivity(share);
                break;
            case R.id.voice_chat:
                // getTag returns the boxed Integer set earlier, so equals compares it with the
                // autoboxed VOICE_TAG.
                if (voiceChat.getTag().equals(VOICE_TAG)) {
                    pressToVoice.setVisibility(View.VISIBLE);
                    msgEditChat.setVisibility(View.GONE);
                    emojiconMenuContainer.setVisibility(View.GONE);
                    // Voice mode hides the text field, the emoji menu and the keyboard together,
                    // so nothing covers the hold-to-talk button.
                    hideSoft();
                    voiceChat.setImageResource(R.mipmap.chatting_setmode_keyboard_btn_normal);
                    voiceChat.setTag(INPUT_TAG);
                } else {
                    pressToVoice.setVisibility(View.GONE);
                    msgEditChat.setVisibility(View.VISIBLE);
                    voiceChat.setImageResource(R.mipmap.chatting_setmode_voice_btn_normal);
                    voiceChat.setTag(VOICE_TAG);
                }
                break;
            case R.id.msg_edit_chat:
                emojiconMenuContainer.setVisibility(View.GONE);
                break;
            case R.id.more_chat:
                hideSoft();
                emojiconMenuContainer.setVisibility(emojiconMenuContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.send_chat:
                String s = msgEditChat.getText().toString();
                // Only an empty field is ignored; text made only of spaces is still sent.
                if (s.length() > 0) {
                    addMessage(EMMessage.createTxtSendMessage(s, groupId), s, 0);
                    msgEditChat.setText("");
                }
                break;
            case R.id.flash_join:
                joinFlashQueue();
                break;
            case R.id.flash_add:
                // Sends my help for the progress. A successful answer carries an AddProgress under
                // "data".
                postFlash(Constant.HOST_DONATE_COIN, new FlashAnswer() {
                    @Override
                    public void onData(com.alibaba.fastjson.JSONObject back) {
                        bindProgress(back.getObject("data", AddProgress.class));
                        // Tells the room, whose members then read the game's state again.
                        addMessage(EMMessage.createTxtSendMessage("为闪光灯助力了", groupId), "为闪光灯助力了", MessageFHShow.COIN);
                    }
                });
                break;
            case R.id.flash_power:
                givePower();
                break;
            case R.id.flash_activate:
                // Asks to activate. The answer's SocketMsg refreshes the state, and the phone
                // blinks only when its type is FLASH.
                postFlash(Constant.HOST_FINGER, new FlashAnswer() {
                    @Override
                    public void onData(com.alibaba.fastjson.JSONObject back) {
                        SocketMsg msg = back.getObject("data", SocketMsg.class);
                        bindFlash(msg);
                        if (msg.getResponse_type() == SocketMsg.FLASH) {
                            startFlash();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows a message of mine in the list and marks it as a group message of this room; the
     * adapter sends it when it draws its row. attach_info carries the room (what the message list
     * shows for the group) and the sender; text is null for a voice message; danmu is 0 for chat,
     * a MessageFHShow type for a game event.
     */
    private void addMessage(EMMessage msg, String text, int danmu) {
        // Must be set before the adapter sends the message, or it would go out as a one-to-one
        // message to groupId.
        msg.setChatType(EMMessage.ChatType.GroupChat);
        MessageFHShow msgExtra = new MessageFHShow();
        msgExtra.setIsGroup(true);
        msgExtra.setGroupId(groupId);
        msgExtra.setIsMerchant(merchantId != -1);
        // A merchant room sends its merchant id in the actId slot, flagged by isMerchant. For
        // example, merchant_id 7 with no actId gives isMerchant true and actId 7.
        msgExtra.setActId(merchantId != -1 ? merchantId : actId);
        msgExtra.setActName(titleStr);
        msgExtra.setActImageUrl(image);
        msgExtra.setMessage(text);
        msgExtra.setDanmu(danmu);
        msgExtra.setUserName(myName);
        msgExtra.setUserImageUrl(myAvatar);
        msgExtra.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
        try {
            // The push title is "name: text", or "name: 语音消息" when text is null for a voice
            // message. The catch only exists because JSONObject.put declares JSONException.
            msg.setAttribute(Constant.APNS_HX, new JSONObject().put(Constant.APNS_HX_TITLE, myName + ": " + (text != null ? text : "语音消息")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored as a JSON string; onEventMainThread parses it back as MessageFHShow on the
        // receiving side.
        msg.setAttribute(Constant.ATTACH_INFO, JSON.toJSONString(msgExtra));
        messageShowed.add(msg);
        chatAdapter.notifyDataSetChanged();
        // Posted so the selection runs after the list has laid out the new row; selecting right
        // away could stop one row short.
        listMsgChat.post(new Runnable() {
            @Override
            public void run() {
                listMsgChat.setSelection(listMsgChat.getCount() - 1);
            }
        });
    }

    /**
     * Incoming messages of this group join the list; a game event among them makes the game's
     * state be read again.
     */
    public void onEventMainThread(NewMsgEvent newMsgEvent) {
        boolean gameEvent = false;
        for (EMMessage item : newMsgEvent.getMessages()) {
            // Messages of other groups and one-to-one messages in the same batch are skipped.
            if (item.getChatType() == EMMessage.ChatType.GroupChat && groupId.equals(item.getTo())) {
                messageShowed.add(item);
                try {
                    MessageFHShow mfh = JSON.parseObject(item.getStringAttribute(Constant.ATTACH_INFO), MessageFHShow.class);
                    // A danmu other than 0 marks a game event. The results are ORed together, so
                    // one event anywhere in the batch is enough.
                    gameEvent |= mfh != null && mfh.getDanmu() != 0;
                } catch (HyphenateException e) {
                    // A message without attach_info is still shown; it just cannot count as a game
                    // event.
                    SLogger.d("<<", "group message without attach_info " + item.getMsgId());
                }
            }
        }
        chatAdapter.notifyDataSetChanged();
        listMsgChat.setSelection(listMsgChat.getCount());
        if (gameEvent) {
            // Read once per batch, however many game events it held.
            getFlashInfo();
        }
    }

    /** The room's details, with the phone's last known position (0 without a fix) for the distance. */
    private void getRoomDetail() {
        BDLocation location = BDLocationUtils.getInstance(getApplicationContext()).getBdLocation();
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        Call<BackV2> call;
        // An activity id takes priority over a merchant id. With neither, no request is made and
        // the dialog never shows.
        if (actId != -1) {
            call = RetrofitUtils.api().activityChatGroupDetail(actId, latitude, longitude);
        } else if (merchantId != -1) {
            call = RetrofitUtils.api().merchantChatGroupDetail(merchantId, latitude, longitude);
        } else {
            return;
        }
        dialog.show();
        call.enqueue(new Callback<BackV2>() {
            @Override
            public void onResponse(Call<BackV2> call, Response<BackV2> response) {
                dialog.dismiss();
                // 200 is the server's success code. A null body, as with an HTTP error, closes the
                // dialog without any message.
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    showRoom(response.body().getData());
                } else if (response.body() != null) {
                    AppUtils.showToast(ChatActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BackV2> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(ChatActivity.this, Constant.NETERROR);
            }
        });
    }

    private void showRoom(ResponseDataV2 data) {
        boolean isAct = data.getActivity() != null;
        Act room = isAct ? data.getActivity() : data.getMerchant();
        if (room == null) {
            return;
        }
        // A title or image passed in the extras is kept; the server's value only fills in a
        // missing one.
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = isAct ? room.getActivity_name() : room.getMerchant_name();
            title.setText(titleStr);
        }
        if (TextUtils.isEmpty(image)) {
            image = isAct ? room.getActivity_image_url() : room.getMerchant_image_url();
            ImageLoader.displayImg(this, image, chatRoomImage);
        }
        int count = isAct ? data.getActivity_join_count() : data.getMerchant_join_count();
        // Example: address "X", distance 1.2 and count 5 give "X   1.2km   5人已加入". A null address
        // drops the first part.
        chatRoomInfo.setText((room.getAddress() == null ? "" : room.getAddress() + "   ") + room.getDistance() + "km   " + count + "人已加入");
    }

    private void walkIn() {
        // Registers me as present in the group; onDestroy sends the matching walk-out. The result
        // is only logged.
        RetrofitUtils.api().getWalkIn(groupId, myMobile).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                SLogger.d("<<", "walk in " + groupId + " -> " + (response.body() == null ? response.code() : response.body().getErrorCode()));
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                SLogger.e("<<", "walk in failed: " + t);
            }
        });
    }

    private void joinFlashQueue() {
        RetrofitUtils.api().getFlash(groupId, myMobile).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    AppUtils.showToast(ChatActivity.this, "已加入排队");
                    // After a successful join, the whole state is read again so the queue count
                    // includes me.
                    getFlashInfo();
                } else {
                    AppUtils.showToast(ChatActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(ChatActivity.this, Constant.NETERROR);
            }
        });
    }

    private void givePower() {
        RetrofitUtils.api().getGivePower(groupId, myMobile).enqueue(new Callback<BackV3>() {
            @Override
            public void onResponse(Call<BackV3> call, Response<BackV3> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    // Shows energy as given/base, for example "能量 3/10".
                    flashPowerText.setText("能量 " + response.body().getData().getPower_count() + "/" + response.body().getData().getBase_count());
                } else {
                    AppUtils.showToast(ChatActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BackV3> call, Throwable t) {
                AppUtils.showToast(ChatActivity.this, Constant.NETERROR);
            }
        });
    }

    /** The game's state from the flashlight server. */
    private void getFlashInfo() {
        postFlash(Constant.HOST_FLASH_LIGHT_INFO, new FlashAnswer() {
            @Override
            public void onData(com.alibaba.fastjson.JSONObject back) {
                bindFlash(back.getObject("data", SocketMsg.class));
            }
        });
    }

    /**
     * The flashlight server's long connection for the room and me (chat_group_id and mobile in its
     * query), open while the room is: each SocketMsg it pushes is bound on the main thread.
     */
    private void openFlashSocket() {
        Request request = new Request.Builder().url(Constant.HOST_LONG + "/?chat_group_id=" + groupId + "&mobile=" + myMobile).build();
        flashSocket = flashClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                SLogger.d("<<", "pushed " + text);
                // OkHttp calls the listener on its own thread, so the views are only touched from
                // the UI thread, and not at all once the activity is finishing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            bindPush(JSON.parseObject(text, SocketMsg.class));
                        }
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                // Only logged; the game then updates through postFlash answers and game events in
                // the chat.
                SLogger.e("<<", "long connection failed: " + t);
            }
        });
    }

    /**
     * A pushed SocketMsg by its type: the game's whole state (BALL_NUM, POP_UP, and FLASH, which
     * also flashes) or one part of it: the queue, the next one, the progress.
     */
    private void bindPush(SocketMsg msg) {
        switch (msg.getResponse_type()) {
            // These three types update just their own part. Every other type is treated as a full
            // state.
            case SocketMsg.DYNAMIC_LIST:
                flashQueue.setText("排队" + msg.getMember_count() + "人");
                break;
            case SocketMsg.DYNAMIC_LEADER:
                bindNext(msg);
                break;
            case SocketMsg.DYNAMIC_TOTAL:
                showProgress(msg.getClicked_user_count(), msg.getTarget_user_count(), msg.getTotal_time());
                break;
            default:
                bindFlash(msg);
                if (msg.getResponse_type() == SocketMsg.FLASH) {
                    startFlash();
                }
                break;
        }
    }

    private interface FlashAnswer {
        void onData(com.alibaba.fastjson.JSONObject back);
    }

    /**
     * POSTs the room and me (chat_group_id, mobile) to one of the flashlight server's paths; a
     * 200 answer goes to the caller on the main thread, another one shows its errorMsg.
     */
    private void postFlash(String url, final FlashAnswer answer) {
        // Every flashlight call sends the same two fields; only the path differs.
        RequestBody form = new FormBody.Builder()
                .add("chat_group_id", groupId)
                .add("mobile", myMobile)
                .build();
        flashClient.newCall(new Request.Builder().url(url).post(form).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(getApplicationContext(), Constant.NETERROR);
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body is read on OkHttp's thread, because the network read must not run on
                // the UI thread, and only the string crosses over.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing screen drops the answer, so no views or toasts are touched
                        // after leaving.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            com.alibaba.fastjson.JSONObject back = JSON.parseObject(body);
                            // getIntValue returns 0 for a missing errorCode, so such an answer is
                            // treated as an error.
                            if (back.getIntValue("errorCode") == 200) {
                                answer.onData(back);
                            } else {
                                AppUtils.showToast(ChatActivity.this, back.getString("errorMsg"));
                            }
                        } catch (RuntimeException e) {
                            SLogger.e("<<", "flashlight answer not read: " + e);
                        }
                    }
                });
            }
        });
    }

    /** The game's state: the next member to flash and the queue, the progress, the activation. */
    private void bindFlash(SocketMsg msg) {
        bindNext(msg);
        flashQueue.setText("排队" + msg.getMember_count() + "人");
        showProgress(msg.getClicked_user_count(), msg.getTarget_user_count(), msg.getTotal_time());
        // Visibility and enabled come from two separate flags, so the button can be shown but
        // disabled.
        flashActivate.setVisibility(msg.isShow_activate_button() ? View.VISIBLE : View.GONE);
        flashActivate.setEnabled(msg.isClick_available());
    }

    private void bindNext(SocketMsg msg) {
        // When the server gives no username, "暂无" is shown.
        flashNext.setText("下一位：" + (TextUtils.isEmpty(msg.getUsername()) ? "暂无" : msg.getUsername()));
        ImageLoader.displayCircleImg(this, msg.getHead_image_url(), flashHead);
    }

    /** My help's result: the progress, the first three helpers, and the activation once complete. */
    private void bindProgress(AddProgress progress) {
        showProgress(progress.getClicked_user_count(), progress.getTarget_user_count(), progress.getTotal_time());
        StringBuilder names = new StringBuilder();
        if (progress.getCandidate_list() != null) {
            for (ScoreRank rank : progress.getCandidate_list()) {
                // Every name in the list is joined, with the label before the first: A, B and C
                // become "助力榜：A、B、C". An empty or null list clears the text.
                names.append(names.length() > 0 ? "、" : "助力榜：").append(rank.getUsername());
            }
        }
        flashCandidates.setText(names);
        // This only turns activation on; a later bindFlash is what can hide or disable it again.
        if (progress.isIs_complete()) {
            flashActivate.setVisibility(View.VISIBLE);
            flashActivate.setEnabled(true);
        }
    }

    private void showProgress(int clicked, int target, int totalTime) {
        // The max is set before the progress, because ProgressBar clamps progress to the current
        // max. For example, target 10 with clicked 7 shows "7/10".
        flashProgress.setMax(target);
        flashProgress.setProgress(clicked);
        flashProgressText.setText(clicked + "/" + target);
        if (countDown != null) {
            countDown.cancel();
        }
        // A time of 0 or less clears the countdown text and starts no timer.
        if (totalTime <= 0) {
            flashTime.setText("");
            return;
        }
        // Seconds become milliseconds, with one tick per second. totalTime 30 runs 30000 ms, shows
        // "剩余" with the remaining seconds, then "已结束".
        countDown = new CountDownTimer(totalTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                flashTime.setText("剩余" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                flashTime.setText("已结束");
            }
        }.start();
    }

    /** Blinks the flashlight, 300 ms on and 300 ms off, for FLASH_ALL_TIME. */
    private void startFlash() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult calls startFlash again if the user grants the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CODE_CAMERA);
            return;
        }
        // A blink run is already going; a repeated FLASH during the 8 seconds neither restarts nor
        // extends it.
        if (mCamera != null) {
            return;
        }
        // Camera.open throws when the camera is in use or unavailable, and returns null when there
        // is no back camera; both cases end in the toast below.
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            AppUtils.showToast(this, "闪光灯不可用");
            return;
        }
        // The base time that flashRunnable measures elapsed time from.
        startFlashTime = SystemClock.uptimeMillis();
        mHandler.post(flashRunnable);
    }

    private final Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCamera == null) {
                return;
            }
            long time = SystemClock.uptimeMillis() - startFlashTime;
            if (time < FLASH_ALL_TIME) {
                // The on or off state comes from elapsed time, not from a count of runs, so late
                // posts do not shift the pattern. Example: 650 ms gives 650 / 300 = 2, which is
                // even, so the torch is on; 950 ms gives 3, so it is off.
                setTorch((time / 300) % 2 == 0);
                mHandler.postDelayed(this, 300);
            } else {
                releaseCamera();
            }
        }
    };

    private void setTorch(boolean on) {
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A mode the device does not list is skipped, so on a phone without torch support nothing
        // happens and no error is raised.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        }
    }

    private void releaseCamera() {
        // Pending runs are removed first so none runs after the release; flashRunnable's null
        // check covers one already running.
        mHandler.removeCallbacks(flashRunnable);
        if (mCamera != null) {
            // The torch is switched off before the release so it does not stay lit.
            setTorch(false);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only CAMERA was requested. A denial does
        // nothing.
        if (requestCode == PERMISSION_CODE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startFlash();
        }
    }

    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgEditChat.getWindowToken(), 0);
        }
    }

    class PressToSpeakListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Holding the button records. Releasing on the button sends, releasing above it
            // discards, and any other action, such as a cancel, discards.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!AppUtils.isExitsSdcard()) {
                        AppUtils.showToast(ChatActivity.this, getString(R.string.Send_voice_need_sdcard_support));
                        // Returning false on DOWN means this view gets no MOVE or UP for the
                        // gesture, so no recording is left running.
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        viewTalk.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        voiceRecorder.startRecording(null, groupId, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        voiceRecorder.discardRecording();
                        viewTalk.setVisibility(View.INVISIBLE);
                        AppUtils.showToast(ChatActivity.this, getString(R.string.recoding_fail));
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Touch Y is relative to the button, so a negative value means the finger is
                    // above its top edge.
                    recordingHint.setText(getString(event.getY() < 0 ? R.string.release_to_cancel : R.string.move_up_to_cancel));
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    viewTalk.setVisibility(View.INVISIBLE);
                    // Released above the button: the recording is dropped.
                    if (event.getY() < 0) {
                        voiceRecorder.discardRecording();
                        return true;
                    }
                    try {
                        int length = voiceRecorder.stopRecoding();
                        // A length of 0 or less means the recording was too short to send.
                        if (length > 0) {
                            sendVoice(voiceRecorder.getVoiceFilePath(), length);
                        } else {
                            AppUtils.showToast(ChatActivity.this, getString(R.string.The_recording_time_is_too_short));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(ChatActivity.this, getString(R.string.send_failure_please));
                    }
                    return true;
                default:
                    viewTalk.setVisibility(View.INVISIBLE);
                    voiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    private void sendVoice(String filePath, int length) {
        // A missing path or file sends nothing, without any message.
        if (filePath == null || !new File(filePath).exists()) {
            return;
        }
        // text is null, so the push title falls back to "语音消息", and danmu 0 marks it as chat.
        addMessage(EMMessage.createVoiceSendMessage(filePath, length, groupId), null, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDown != null) {
            countDown.cancel();
        }
        releaseCamera();
        // 1000 is WebSocket's normal-closure code.
        flashSocket.close(1000, null);
        RetrofitUtils.api().getwalkOut(groupId, myMobile).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                SLogger.d("<<", "walk out " + groupId);
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                SLogger.e("<<", "walk out failed: " + t);
            }
        });
    }
}
