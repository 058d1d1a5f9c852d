package com.stone.fenghuo.event;

import com.stone.fenghuo.model.UserInfo;

import java.util.List;

/**
 * Carries users to add to the member list of a group chat.
 */
public class JoinListEvent {

    private List<UserInfo> userInfoList;

    public JoinListEvent(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }
}
