package com.stone.fenghuo.event;

import com.stone.fenghuo.model.UserInfo;

/**
 * Posted after the user's own profile was changed, with the new profile.
 */
public class UpdateUserEvent {

    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
