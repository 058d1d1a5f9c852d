/*
 * Walks the profile editor end to end. The first test reaches it from the drawer through settings.
 * It changes the avatar (album, picker, cropper), then the name, motto, sex, birthday and city,
 * saves, and checks both the user record on the test server and the drawer's copy. The second
 * shows that saving only a changed motto keeps the stored sex and avatar. The third shows a new
 * user's save refused field by field, avatar first, then city, name and motto, with the server
 * record left unchanged while any check fails.
 */
package com.stone.fenghuo.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.CityActivity;
import com.stone.fenghuo.activity.SettingActivity;
import com.stone.fenghuo.activity.UserInfoActivity;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.tools.photos_select.PhotoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends ProfileTestBase {

    @Test
    public void editMyProfileFromSettingsAndTheDrawerShowsIt() throws Exception {
        JSONObject me = loginAs("13800000001");
        MainActivity main = main();
        final View drawer = main.getSupportFragmentManager().findFragmentById(R.id.drawer_content_main).getView();
        waitFor(() -> "锋伙小助手".equals(text(drawer, R.id.name_mine_fragment)));
        drawer.findViewById(R.id.to_all_setting_mine_LL).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.reset_personal_LL).performClick();
        final UserInfoActivity info = follow(settings, UserInfoActivity.class);
        // Both the loaded name and the ossUtils field must be ready before the avatar is changed,
        // since the upload goes through it.
        waitFor(() -> "锋伙小助手".equals(((EditText) info.findViewById(R.id.user_name)).getText().toString()) && field(info, "ossUtils") != null);
        assertEquals("北京", text(info, R.id.user_city));
        assertEquals("男", text(info, R.id.user_sex));

        // Avatar: 从相册选择 › the picker › the cropper › uploaded to the bucket and shown.
        info.findViewById(R.id.user_head_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_txt).performClick();
        pick(info, picture("me.jpg", Color.RED));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper is answered with RESULT_OK and no data; the screen then uploads the picked
        // picture and hides its dialog when done.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Takes the first key in the bucket as the new avatar's URL; later checks expect it in the
        // saved record.
        final String avatar = server.files.keySet().iterator().next();
        assertTrue(avatar.startsWith("http://fenghuo.oss.example/image/"));
        waitFor(() -> showsPicture((ImageView) info.findViewById(R.id.user_head)));

        type(info, R.id.user_name, "新名字");
        // The motto is cleared so that the first save attempt below fails on it.
        type(info, R.id.user_motto, "");
        info.findViewById(R.id.user_sex_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.female_btn).performClick();
        assertEquals("女", text(info, R.id.user_sex));
        info.findViewById(R.id.user_bday_setting).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at 1990 here; updateDate takes a zero-based month, so (2000, 0, 5) is
        // shown as 2000-1-5.
        assertEquals(1990, date.getDatePicker().getYear());
        date.updateDate(2000, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("2000-1-5", text(info, R.id.user_bday));

        // City: the list from the server, the side bar jumps to S, a tap returns the city.
        info.findViewById(R.id.user_city_setting).performClick();
        Intent toCity = shadowOf(info).getNextStartedActivityForResult().intent;
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        final RecyclerView list = (RecyclerView) city.findViewById(R.id.city_list);
        // The server's city list yields 21 rows; before any jump, row 15 lies below the visible
        // part.
        waitFor(() -> list.getAdapter().getItemCount() == 21 && list.getChildCount() > 0);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        assertEquals("北京", text(list.getChildAt(0), R.id.city_name));
        // The first row is the current city under its own header.
        assertEquals("当前城市", text(list.getChildAt(0), R.id.area_asi));
        assertTrue(rows.findLastVisibleItemPosition() < 15);
        View bar = city.findViewById(R.id.city_slide);
        // The touch at 19.5/27 of the bar's height lands in the middle of the 20th of 27 equal
        // bands, which must bring row 15 into view.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        idleFor(100);
        assertTrue(rows.findFirstVisibleItemPosition() <= 15 && rows.findLastVisibleItemPosition() >= 15);
        ((View) findText(list, "上海市").getParent()).performClick();
        assertTrue(city.isFinishing());
        // Tapping 上海市 finishes the city screen; its result is handed back by hand and shows as 上海.
        shadowOf(info).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("上海", text(info, R.id.user_city));

        // The first save is refused because the motto is empty.
        info.findViewById(R.id.edit_user).performClick();
        assertTrue(toastShown("请填写签名"));
        type(info, R.id.user_motto, "天天向上");
        info.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("修改成功"));
        assertTrue(info.isFinishing());
        // The record is read after saving and holds every edited value, including sex 2 for 女 and
        // the uploaded avatar URL.
        assertEquals("新名字", me.getString("username"));
        assertEquals("天天向上", me.getString("motto"));
        assertEquals("2", me.getString("sex"));
        assertEquals("上海", me.getString("city"));
        assertEquals("2000-1-5", me.getString("birthday"));
        assertEquals(avatar, me.getString("head_image_url"));
        // The drawer, still alive behind the editor, shows the new name and motto and loads the
        // new avatar.
        assertEquals("新名字", text(drawer, R.id.name_mine_fragment));
        assertEquals("天天向上", text(drawer, R.id.location_mine_fragment));
        waitFor(() -> showsPicture((ImageView) drawer.findViewById(R.id.avatar_mine_fragment)));
    }

    @Test
    public void aWomanWhoChangesOnlyHerMottoKeepsHerSexAndSeesHerAvatar() throws Exception {
        // This user starts with sex 2, a motto, a city and a birthday, so only the avatar is
        // missing.
        JSONObject me = server.api.createUser(JSONObject.parseObject("{\"username\":\"小红\",\"mobile\":\"13800000009\","
                + "\"sex\":\"2\",\"head_image_url\":\"\",\"motto\":\"早睡\",\"city\":\"杭州\",\"birthday\":\"1998-8-8\"}"), "red123");
        loginAs("13800000009");
        // Her avatar, set before this visit: a picture in the bucket.
        String photo = java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(new java.io.File(picture("old.jpg", Color.GREEN)).toPath()));
        // The avatar is uploaded through the API and its thumbnail URL is written into the record,
        // as if it had been set on an earlier visit.
        String avatar = call(RetrofitUtils.api().uploadImage(server.api.login(me), photo)).getData().getThumb();
        me.put("head_image_url", avatar);
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waiting for 女 and for the avatar ensures both have loaded before the save; the save must
        // then send them back unchanged.
        waitFor(() -> "女".equals(text(info, R.id.user_sex)));
        waitFor(() -> showsPicture((ImageView) info.findViewById(R.id.user_head)));
        type(info, R.id.user_motto, "早起");
        info.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("修改成功"));
        assertEquals("早起", me.getString("motto"));
        assertEquals("2", me.getString("sex"));
        assertEquals(avatar, me.getString("head_image_url"));
    }

    @Test
    public void aNewUserMustGiveAvatarCityNameAndMottoInThatOrder() throws Exception {
        // A new user with every optional field empty, so each save attempt below stops at the
        // first missing field in the order avatar, city, name, motto.
        JSONObject me = server.api.createUser(JSONObject.parseObject("{\"username\":\"锋伙0009\",\"mobile\":\"13800000009\","
                + "\"sex\":\"1\",\"head_image_url\":\"\",\"motto\":\"\",\"city\":\"\",\"birthday\":\"\"}"), "new123");
        loginAs("13800000009");
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "锋伙0009".equals(((EditText) info.findViewById(R.id.user_name)).getText().toString()) && field(info, "ossUtils") != null);
        View done = info.findViewById(R.id.edit_user);
        done.performClick();
        assertTrue(toastShown("请上传头像"));

        // This time the camera takes the avatar: it writes the picture where the screen asked.
        info.findViewById(R.id.user_head_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_txt).performClick();
        // The camera intent names its output file through EXTRA_OUTPUT; the test writes a picture
        // into the imgCache directory under that URI's last path segment, where the screen reads
        // it back.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File shot = new java.io.File(PhotoUtils.getDiskCacheDir(info, "imgCache"), out.getLastPathSegment());
        java.nio.file.Files.copy(new java.io.File(picture("shot.jpg", Color.BLUE)).toPath(), shot.toPath());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // After the camera returns, the screen starts one more activity for a result; answering it
        // with RESULT_OK completes the avatar step.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        done.performClick();
        assertTrue(toastShown("请选择城市"));
        info.findViewById(R.id.user_city_setting).performClick();
        Intent toCity = shadowOf(info).getNextStartedActivityForResult().intent;
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        // Leaving the city screen by its back button returns no city, so the next save still stops
        // at the city check.
        city.findViewById(R.id.back_title).performClick();
        shadowOf(info).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        done.performClick();
        assertTrue(toastShown("请选择城市"));
        // A result carrying 杭州 under TOMAIN fills the city without opening the list.
        shadowOf(info).receiveResult(toCity, Activity.RESULT_OK, new Intent().putExtra("TOMAIN", "杭州"));
        // With the name cleared the save stops at the name; once it is filled, the save stops at
        // the empty motto.
        type(info, R.id.user_name, "");
        done.performClick();
        assertTrue(toastShown("请填写姓名"));
        type(info, R.id.user_name, "阿杭");
        done.performClick();
        assertTrue(toastShown("请填写签名"));
        assertFalse(info.isFinishing());
        // Every save was refused, so the server record still has an empty city and avatar even
        // though a picture was uploaded.
        assertEquals("", me.getString("city"));
        assertEquals("", me.getString("head_image_url"));
    }
}
