/*
 * Shows the message screen: header entries that open received comments, received scores and the
 * mail list, plus a RecyclerView of Hyphenate chat conversations whose rows open single or group
 * chats. initData rebuilds that list from the SDK's conversations when the view is created, on
 * resume, on pull-to-refresh and on each NewMsgEvent from EventBus. Each row is a MessageFHShow
 * parsed from a conversation's last message, and one fixed welcome row for a hard-coded account is
 * pinned first. Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.MailListActivity2;
import com.stone.fenghuo.activity.ReceiveCommentActivity;
import com.stone.fenghuo.activity.ReceiveScoreActivity;
import com.stone.fenghuo.activity.SingleChatActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.MessageAdapter;
import com.stone.fenghuo.easemob.ConversationExt;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.event.NewMsgEvent;
import com.stone.fenghuo.interfacehh.OpenDrawer;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.tips_receive_feng)
    TextView tipsReceiveFeng;
    @InjectView(R.id.num_feng_message)
    TextView numFengMessage;
    @InjectView(R.id.comment_LL_message)
    LinearLayout commentLLMessage;
    @InjectView(R.id.comment_LL_MailList)
    LinearLayout commentLLMailList;
    @InjectView(R.id.no_data_message)
    TextView noDataMessage;
    @InjectView(R.id.message_recycler)
    RecyclerView messageRecycler;
    @InjectView(R.id.srl_message_list)
    SwipeRefreshLayout srlMessageList;
    private MessageAdapter messageAdapter;
    /**
     * Backing list shared with messageAdapter. initData clears and refills it in place, so the
     * adapter must be notified after each rebuild.
     */
    private List<MessageFHShow> messageFHShowList = new ArrayList<>();
    /**
     * Scratch list of SDK conversations; initData clears it before each load.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    private boolean isGroup;
    private OpenDrawer openDrawerListener;

    public static final String GROUP = "group";
    /**
     * Holds the same literal as GROUP, and Java interns both, so the reference comparison in
     * onCreateView is true and isGroup becomes true.
     */
    String flag = "group";
    private boolean isOpen = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in both onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_message,container,false);
        // Must run before initView and setListener, because both use the injected fields.
        ButterKnife.inject(this,v);

        if(flag!=null&&flag==GROUP){
            isGroup=true;
        }else {
            isGroup=false;
        }

        initView(v);
        setListener();
        return v;
    }

    private void setListener() {
        srlMessageList.setOnRefreshListener(this);
        commentLLMessage.setOnClickListener(this);
        tipsReceiveFeng.setOnClickListener(this);
        commentLLMailList.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SLogger.d("<<","--->>>onResume");
        // Rebuilding on every resume picks up messages that arrived while another screen was
        // showing.
        setUnReadMessage();
        initData();
    }

    /**
     * Shows the inherited loading dialog, styles the refresh spinner like the home page and
     * attaches an adapter over the shared list before loading it. initData dismisses the dialog
     * once the list is built, empty or not, or when the SDK throws.
     */
    private void initView(View v){
        //显示dialog
        dialog.show();
        srlMessageList.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.purple), ContextCompat.getColor(getActivity(), R.color.yellow),
                ContextCompat.getColor(getActivity(), R.color.blue),ContextCompat.getColor(getActivity(),R.color.bg_grey2));
        srlMessageList.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        messageAdapter =new MessageAdapter(getActivity(),messageFHShowList);
        messageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageRecycler.setItemAnimator(new DefaultItemAnimator());
        messageRecycler.setAdapter(messageAdapter);
        if (messageAdapter != null) {
            messageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object model) {
                   // Clears the unread badge on the tapped row right away, before the chat opens.
                   MessageFHShow clicked = (MessageFHShow) model;
                    SLogger.d("<<","mmmmmmm-->>"+ JSON.toJSONString(clicked));
                    clicked.setUnReadNum(0);
                    messageAdapter.notifyDataSetChanged();
                   // A single chat gets the peer's id as hx_id, plus the name and avatar. The name
                   // is stored under the key "张三" as written, so the receiving screen must read it
                   // by that key.
                   if(!clicked.isGroup()){
                        Intent intent =new Intent(getActivity(),SingleChatActivity.class);
                        intent.putExtra("hx_id",clicked.getMobile());
                        intent.putExtra("张三",clicked.getUserName());
                        intent.putExtra("avatar",clicked.getUserImageUrl());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("group_id", clicked.getGroupId());
                        // The activity id goes under "merchant_id" for merchant rows and under
                        // "actId" otherwise, so ChatActivity receives only one of the two keys.
                        intent.putExtra(clicked.isIsMerchant()?"merchant_id":"actId",clicked.getActId());
                        intent.putExtra("title",clicked.getActName());
                        intent.putExtra("image", clicked.getActImageUrl());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position, Object model) {
                }
            });
        }
        initData();

    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setDrawerListener(OpenDrawer openDrawerListener) {
        this.openDrawerListener = openDrawerListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onClick(View v) {
        // goLogin comes from BaseFragment; the target screens open only when it returns false.
        if(!goLogin()){
            switch (v.getId()){
                case R.id.comment_LL_message:
                    startActivity(new Intent(getActivity(), ReceiveCommentActivity.class));
                    break;
                case R.id.tips_receive_feng:
                    startActivity(new Intent(getActivity(), ReceiveScoreActivity.class));
                    break;
                case R.id.comment_LL_MailList:
                    startActivity(new Intent(getActivity(), MailListActivity2.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // initData turns the spinner off when it finishes with or without conversations.
        srlMessageList.setRefreshing(true);
        initData();

    }

    private void setUnReadMessage() {

        // Runs only while HHApplication.loginFlag is set. Appends the SDK's conversations to the
        // conversations list, then sums their unread counts into separate group and single totals.
        if(HHApplication.loginFlag ){
            conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
            int unReadGroup=0,unReadSingle=0;
            for (EMConversation item:conversations){
                if(item.isGroup()){
                    unReadGroup += item.getUnreadMsgCount();
                }else{
                    unReadSingle += item.getUnreadMsgCount();
                }
            }
            PreferencesUtils.getInt(getActivity(), "unread_comment");

        }
    }

    /**
     * EventBus calls this on the main thread for each posted NewMsgEvent, so the views can be
     * touched directly.
     */
    public void onEventMainThread(NewMsgEvent newMsgEvent){
        SLogger.d("<<","--->>new msg message list");
        initData();
        setUnReadMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData(){

        try {
            // Both lists are cleared first so that repeated calls rebuild the data rather than
            // append to it.
            messageFHShowList.clear();
            conversations.clear();
            conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
            SLogger.d("<<","----COnversation size-->"+conversations.size());

            Log.d("test","Message会话个数======"+conversations.size());
            // With no conversations, loading ends early: the dialog and spinner stop and the
            // empty-list text is shown.
            if(conversations.size() ==0){
                dialog.dismiss();
                srlMessageList.setRefreshing(false);
                noDataMessage.setVisibility(View.VISIBLE);
            }else{
                noDataMessage.setVisibility(View.GONE);
                // The welcome row is built before any conversation is read, so the hard-coded
                // account gets a row even when there is no conversation with it.
                MessageFHShow messageFHShow1 =new MessageFHShow();
                messageFHShow1.setUserName("Befire小编");
                messageFHShow1.setMobile("10000000046");
                messageFHShow1.setUserImageUrl(String.valueOf(R.mipmap.xms));
                messageFHShow1.setMessage("欢迎咨询");
                messageFHShow1.setIsHello(true);
                messageFHShowList.add(messageFHShow1);
                for(EMConversation item:conversations){
                    EMMessage emMessage =item.getLastMessage();
                    // Conversations whose last message went to or came from the hard-coded account
                    // are handled separately. Their row is built from the message's to and from
                    // fields instead of an attach_info attribute.
                    if(("10000000046".equals(emMessage.getTo())) || ("10000000046".equals(emMessage.getFrom()))) {
                        String attachInfo =null;
                       if("10000000046".equals(emMessage.getFrom())){
                            // The hard-coded account goes in mobile and the other side in
                            // counterUserName. Double quotes are stripped from the body text so
                            // they cannot end the hand-built JSON string early.
                            attachInfo="{\"mobile\":\""+emMessage.getFrom()+"\",\"counterUserName\":\""+emMessage.getTo()+"\",\"message\":\""+emMessage.getBody().toString().replace("txt:","").replace("\"","")+"\"}";
                        }else{
                            attachInfo="{\"mobile\":\""+emMessage.getTo()+"\",\"counterUserName\":\""+emMessage.getFrom()+"\",\"message\":\""+emMessage.getBody().toString().replace("txt:","").replace("\"","")+"\"}";

                        }
                        // Finds the welcome row by its mobile. That row sits at index 0, so it
                        // matches on the first pass unless an earlier row has the same mobile. The
                        // parsed row is not added to the list; it replaces messageFHShow1, which
                        // is inserted at the head after sorting.
                        for(int i=0;i<messageFHShowList.size();i++){
                            if("10000000046".equals(messageFHShowList.get(i).getMobile())){
                                MessageFHShow messageFHShow= JSON.parseObject(attachInfo,MessageFHShow.class);
                                // Preview text: the real text for TXT messages, "[图片]" for images
                                // and "[语音]" for any other type.
                                if(emMessage.getType()== EMMessage.Type.TXT){
                                    EMTextMessageBody body = (EMTextMessageBody)emMessage.getBody();
                                    SLogger.d("<<","attach info-->>>"+JSON.toJSONString(messageFHShow)+"-->"+attachInfo);
                                    messageFHShow.setMessage(body.getMessage());
                                }else if( emMessage.getType() == EMMessage.Type.IMAGE){
                                    SLogger.d("<<","attach info-->>>"+attachInfo);
                                    messageFHShow.setMessage("[图片]");
                                }else{
                                    SLogger.d("<<","attach info-->>>"+attachInfo);
                                    messageFHShow.setMessage("[语音]");
                                }
                                messageFHShow.setGroupId(item.conversationId());
                                messageFHShow.setUnReadNum(item.getUnreadMsgCount());
                                messageFHShow.setUserName("Befire小编");
                                messageFHShow.setUserImageUrl(String.valueOf(R.mipmap.xms));
                                messageFHShow.setTimeStamp(emMessage.getMsgTime());
                                messageFHShow1=messageFHShow;
                                break;
                            }
                        }


                    }else{
                        String attachInfo =null;
                        // If reading the attribute throws HyphenateException, the catch below ends
                        // the whole rebuild with the list only partly filled.
                        attachInfo =  emMessage.getStringAttribute("attach_info");

                        MessageFHShow messageFHShow= JSON.parseObject(attachInfo,MessageFHShow.class);

                        if(messageFHShow.isIsMerchant()){
                            SLogger.d("<<","---->>>merchant");
                        }else {
                            SLogger.d("<<","-->>>>not Merchant");
                        }
                        if(emMessage.getType()== EMMessage.Type.TXT){
                            EMTextMessageBody body = (EMTextMessageBody)emMessage.getBody();
                            SLogger.d("<<","attach info-->>>"+JSON.toJSONString(messageFHShow)+"-->"+attachInfo);
                            messageFHShow.setMessage(body.getMessage());
                        }else if( emMessage.getType() == EMMessage.Type.IMAGE){
                            SLogger.d("<<","attach info-->>>"+attachInfo);
                            messageFHShow.setMessage("[图片]");
                        }else{
                            SLogger.d("<<","attach info-->>>"+attachInfo);
                            messageFHShow.setMessage("[语音]");
                        }
                        messageFHShow.setGroupId(item.conversationId());
                        messageFHShow.setUnReadNum(item.getUnreadMsgCount());
                        // When the conversation has an ext field, the peer's name, id and avatar
                        // come from its ConversationExt JSON. Without one, the row keeps the
                        // values parsed from attach_info.
                        if(!TextUtils.isEmpty(item.getExtField())){
                            SLogger.d("<<","---->>>"+item.getExtField());
                            ConversationExt ext=JSON.parseObject(item.getExtField(),ConversationExt.class);
                            messageFHShow.setUserName(ext.getOther_name());
                            messageFHShow.setMobile(ext.getOther_hx());
                            messageFHShow.setUserImageUrl(ext.getOther_avatar());
                            messageFHShow.setTimeStamp(ext.getTime());
                        }

                        // Overrides any ext time, so the row's timestamp is always the time of the
                        // last message.
                        messageFHShow.setTimeStamp(emMessage.getMsgTime());
                        messageFHShowList.add(messageFHShow);
                    }
                }

                SLogger.d("<<","messageFHShowList-->>"+messageFHShowList.size());
                // The order comes from MessageFHShow's own compareTo. The last sorted element is
                // then dropped and messageFHShow1 is put first, so the size is kept. With the
                // welcome row and three other conversations, four rows go in and four come out.
                Collections.sort(messageFHShowList);
                messageFHShowList.remove(messageFHShowList.size()-1);
                messageFHShowList.add(0,messageFHShow1);
                // Notified only once the rebuild is complete, because the adapter reads
                // messageFHShowList directly.
                messageAdapter.notifyDataSetChanged();
                dialog.dismiss();
                srlMessageList.setRefreshing(false);
                if(messageFHShowList.size()==0){
                    noDataMessage.setVisibility(View.VISIBLE);
                }

            }
        } catch (HyphenateException e) {
            // Only the dialog is dismissed here; the refresh spinner keeps its current state.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

}
