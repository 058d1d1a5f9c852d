/*
 * Turns a JSON object whose values are user objects into a list of UserInfo, ignoring the keys.
 */
package com.stone.fenghuo.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class cmdMsg {

    /**
     * Each value must be an object holding user_id, username, head_image_url and mobile, or
     * getJSONObject or getInt or getString throws. For example, {"a":{"user_id":5,...}} gives one
     * UserInfo with id 5. An empty object gives an empty list.
     */
    public static List<UserInfo> UserList(String json) throws Exception {
        JSONObject jo = new JSONObject(json);
        // The list order follows the order in which keys() yields the keys.
        Iterator temp = jo.keys();
        List<UserInfo> listUser = new ArrayList<UserInfo>();
        while (temp.hasNext()) {
            String key = (String) temp.next();
            JSONObject sectionData = jo.getJSONObject(key);
            UserInfo userInfo = new UserInfo();
            userInfo.setUser_id(sectionData.getInt("user_id"));
            userInfo.setUsername(sectionData.getString("username"));
            userInfo.setHead_image_url(sectionData.getString("head_image_url"));
            userInfo.setMobile(sectionData.getString("mobile"));
            listUser.add(userInfo);
        }
        return listUser;
    }

}
