package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.MessageAdapter;
import com.stone.fenghuo.easemob.ConversationExt;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.event.NewMsgEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.SLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//消息列表


public class MessageListActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView messageRecycler;
    private TextView title;
    private ImageView back;
    private SwipeRefreshLayout srl;
    private TextView noData;
    private boolean isGroup;
    private List<MessageFHShow> messageFHShowList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private List<EMConversation> conversations = new ArrayList<>();
    private Toolbar mToolbar;
    public static final String SINGLE = "single";
    public static final String GROUP = "group";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Registered here and unregistered in onDestroy, so onEventMainThread only runs while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Only the exact value "group" selects group mode; a missing extra or any other value
        // falls back to one-to-one mode.
        String flag = getIntent().getStringExtra("toactivity");
        if (flag != null && flag.equals("group")) {
            isGroup = true;
        } else {
            isGroup = false;
        }
        initView();
        setListener();

    }

    @Override
    public void initView() {
        // The dialog is dismissed by initData on every path that returns normally, so it stays up
        // only while data is loaded.
        dialog.show();
        messageRecycler = (RecyclerView) findViewById(R.id.message_recycler);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back_title);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_message_list);
        noData = (TextView) findViewById(R.id.no_data_message);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_common);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        srl.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // Pushes the refresh spinner 30 dp down from the top of the layout.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30.0F));
        // The adapter holds the same list instance that initData clears and refills, so only
        // notifyDataSetChanged is needed afterwards.
        messageAdapter = new MessageAdapter(this, messageFHShowList);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setItemAnimator(new DefaultItemAnimator());
        messageRecycler.setAdapter(messageAdapter);
        if (messageAdapter != null) {
            messageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object model) {
                    MessageFHShow clicked = (MessageFHShow) model;
                    SLogger.d("<<", "mmmmmmm-->>" + JSON.toJSONString(clicked));
                    // Clears the badge locally before the chat opens; the next initData reloads
                    // the real count from the conversation.
                    clicked.setUnReadNum(0);
                    messageAdapter.notifyDataSetChanged();
                    // One-to-one rows carry the peer's chat id, name and avatar; group rows carry
                    // the group id and activity details.
                    if (!isGroup) {
                        Intent intent = new Intent(MessageListActivity.this, SingleChatActivity.class);
                        intent.putExtra("hx_id", clicked.getMobile());
                        intent.putExtra("张三", clicked.getUserName());
                        intent.putExtra("avatar", clicked.getUserImageUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MessageListActivity.this, ChatActivity.class);
                        intent.putExtra("group_id", clicked.getGroupId());
                        // The same id goes under "merchant_id" for merchant conversations and
                        // under "actId" otherwise, so the receiving screen can tell which one it
                        // got.
                        intent.putExtra(clicked.isIsMerchant() ? "merchant_id" : "actId", clicked.getActId());
                        intent.putExtra("title", clicked.getActName());
                        intent.putExtra("image", clicked.getActImageUrl());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position, Object model) {

                }
            });
        }
        // Runs once here and again in onResume, so the first start loads the list twice.
        initData();
        title.setText("消息列表");
    }

    /**
     * Rebuilds the list from all local conversations, keeping only those whose group flag matches
     * the screen mode, then sorts it.
     */
    private void initData() {
        try {
            // Both lists are cleared first, so repeated calls from resume, refresh and events
            // never stack duplicate rows.
            messageFHShowList.clear();
            conversations.clear();
            conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
            SLogger.d("<<", "----COnversation size-->" + conversations.size());
            Log.d("test", "Message会话个数======" + conversations.size());
            // With no conversations at all the loop is skipped, but the dialog, spinner and empty
            // view still have to be reset here.
            if (conversations.size() == 0) {
                dialog.dismiss();
                srl.setRefreshing(false);
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
                for (EMConversation item : conversations) {
                    EMMessage emMessage = item.getLastMessage();
                    // Each last message is expected to carry an "attach_info" JSON attribute with
                    // the display fields; parsing it gives the row model.
                    String s = emMessage.getStringAttribute("attach_info");
                    MessageFHShow messageFHShow = JSON.parseObject(s, MessageFHShow.class);
                    if (messageFHShow.isIsMerchant()) {
                        SLogger.d("<<", "---->>>merchant");
                    } else {
                        SLogger.d("<<", "-->>>>not Merchant");
                    }
                    // Only text messages show their body; image messages show a fixed label, and
                    // every other type is shown with the voice label.
                    if (emMessage.getType() == EMMessage.Type.TXT) {
                        EMTextMessageBody b = (EMTextMessageBody) emMessage.getBody();
                        SLogger.d("<<", "attach info-->>>" + JSON.toJSONString(messageFHShow) + "-->" + s);
                        messageFHShow.setMessage(b.getMessage());
                    } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
                        SLogger.d("<<", "attach info-->>>" + s);
                        messageFHShow.setMessage("[图片]");
                    } else {
                        SLogger.d("<<", "attach info-->>>" + s);
                        messageFHShow.setMessage("[语音]");
                    }
                    // The conversation id is stored as the group id for both kinds of
                    // conversation.
                    messageFHShow.setGroupId(item.conversationId());
                    messageFHShow.setUnReadNum(item.getUnreadMsgCount());
                    // A one-to-one conversation's ext field holds the other party's name, chat id
                    // and avatar, and these overwrite the values from attach_info.
                    if (!TextUtils.isEmpty(item.getExtField())) {
                        SLogger.d("<<", "---->>>" + item.getExtField());
                        ConversationExt ext = JSON.parseObject(item.getExtField(), ConversationExt.class);
                        messageFHShow.setUserName(ext.getOther_name());
                        messageFHShow.setMobile(ext.getOther_hx());
                        messageFHShow.setUserImageUrl(ext.getOther_avatar());
                    }
                    messageFHShow.setTimeStamp(emMessage.getMsgTime());
                    // Every conversation is parsed, but only those of the current mode are added
                    // to the list.
                    if (isGroup && item.isGroup()) {
                        messageFHShowList.add(messageFHShow);
                    }
                    if (!isGroup && !item.isGroup()) {
                        messageFHShowList.add(messageFHShow);
                    }
                }
                SLogger.d("<<", "messageFHShowList-->>" + messageFHShowList.size());
                // Ordering follows MessageFHShow's own compareTo.
                Collections.sort(messageFHShowList);
                messageAdapter.notifyDataSetChanged();
                dialog.dismiss();
                srl.setRefreshing(false);
                // Conversations may exist while none match the mode, so the empty view is checked
                // again after filtering.
                if (messageFHShowList.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        } catch (HyphenateException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        srl.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner visible until initData turns it off.
        srl.setRefreshing(true);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void setUnReadMessage() {
        if (HHApplication.loginFlag) {
            conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
            int unReadGroup = 0;
            int unReadSingle = 0;
            for (EMConversation item : conversations) {
                if (item.isGroup()) {
                    unReadGroup += item.getUnreadMsgCount();
                } else {
                    unReadSingle += item.getUnreadMsgCount();
                }
            }
        }
    }

    /**
     * Called by EventBus on the main thread, so initData can update views directly.
     */
    public void onEventMainThread(NewMsgEvent newMsgEvent) {
        SLogger.d("<<", "--->>new msg message list");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
