/*
 * Exercises the user-info pages of a signed-in account. The tests change the nickname and password
 * and delete the account, either by SMS code or after a liveness check. They also keep the camera
 * settings offer across a recreate and upload an avatar from the album or the camera. openUserInfo
 * signs the user in, asks the integral module's callback to open the user-info page and returns
 * it, so every test starts from the same screen. Where the app would hand off to another app, the
 * tests feed activity results back through Robolectric shadows. They then compare the server's
 * user object with what LoginUserInfoHelper stores locally.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.logout.LogoutVerifyCodeActivity;
import duia.duiaapp.login.ui.userinfo.view.ChangeNickActivity;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private UserInfoActivity openUserInfo(LoginEndpoints.User user) throws Exception {
        FragmentActivity main = startSignedIn(user);
        // The page is opened through the integral module's callback, the route that module uses to
        // reach it.
        IntgHelper.getInstance().getIntgCallBack().jumpToUserInfoActivity(main);
        return startNext(UserInfoActivity.class);
    }

    @Test
    public void nicknameIsChangedFromTheUserInfoPage() throws Exception {
        // A second account already holds the nickname tried first, so that change has to be
        // refused.
        server().add("13800006666", "旧昵称", "pass1234");
        LoginEndpoints.User user = server().add("13800006667", "学员丁", "pass1234");
        UserInfoActivity info = openUserInfo(user);
        // texts gathers the strings shown under the decor view, and the current name must be among
        // them before editing.
        assertTrue(com.evdanix.qbankapp.appqbank.AppStart.texts(info.getWindow().getDecorView()).contains("学员丁"));
        click(info.getWindow().getDecorView(), R.id.user_infor_edit_user_name);
        ChangeNickActivity nick = startNext(ChangeNickActivity.class);
        type(nick.getWindow().getDecorView(), R.id.act_edit_user_username_et, "旧昵称");
        // The confirm button is found by its label through findText. The same view is clicked for
        // both attempts.
        TextView confirm = findText(nick, "确定");
        confirm.performClick();
        settle();
        // The taken nickname left the server's name unchanged.
        assertEquals("学员丁", user.username);
        type(nick.getWindow().getDecorView(), R.id.act_edit_user_username_et, "新昵称");
        confirm.performClick();
        settle();
        assertEquals("新昵称", user.username);
        // After a successful change, the locally stored user info must follow the server.
        assertEquals("新昵称", duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void passwordIsChangedFromTheUserInfoPage() throws Exception {
        LoginEndpoints.User user = server().add("13800009090", "学员寅", "oldpass1");
        // The password entry reuses the retrieve activity, with the same phone, code and password
        // pages as the forgotten-password flow.
        click(openUserInfo(user).getWindow().getDecorView(), R.id.act_user_info_password_edit);
        RetrievePhoneActivity change = startNext(RetrievePhoneActivity.class);
        type(fragment(change, RetrievePhoneFragment.class).getView(), R.id.act_bindphone_inputphone, "13800009090");
        click(fragment(change, RetrievePhoneFragment.class).getView(), R.id.tv_bindphone_vcodeobtain);
        type(fragment(change, RetrieveVcodeFragment.class).getView(), R.id.act_bindvcode_inputvcode, server().codes.get("13800009090"));
        click(fragment(change, RetrieveVcodeFragment.class).getView(), R.id.tv_bindvcode_next);
        type(fragment(change, RetrieveSetPWFragment.class).getView(), R.id.act_registersetpw_inputpw, "newpass12");
        click(fragment(change, RetrieveSetPWFragment.class).getView(), R.id.tv_registersetpw_next);
        assertEquals("newpass12", user.password);
        // The server user holds the plain new password, while the local user info keeps its
        // Md5Util encoding.
        assertEquals(duia.duiaapp.login.core.util.Md5Util.encoder("newpass12"), duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().getUserInfo().getPassword());
    }

    @Test
    public void accountIsDeletedBySmsCode() throws Exception {
        LoginEndpoints.User user = server().add("13800007777", "学员戊", "pass1234");
        click(openUserInfo(user).getWindow().getDecorView(), R.id.act_user_info_logout);
        LogoutActivity logout = startNext(LogoutActivity.class);
        // Before confirming, the logout button must show the delete-account label.
        assertEquals("注销账号", ((android.widget.TextView) logout.findViewById(R.id.act_logout)).getText().toString());
        click(logout.getWindow().getDecorView(), R.id.act_logout);
        LogoutVerifyCodeActivity verify = startNext(LogoutVerifyCodeActivity.class);
        // With no face registered, the tap leads straight to the SMS code page. The code typed is
        // the one the server recorded for this mobile.
        type(verify.getWindow().getDecorView(), R.id.act_verifyvcode_inputvcode, server().codes.get("13800007777"));
        click(verify.getWindow().getDecorView(), R.id.tv_verifyvcode_next);
        startNext(FaceCheckResultActivity.class);
        // Reaching the result page is not enough: the server's loggingOut flag must be set and the
        // local session ended.
        assertTrue(user.loggingOut);
        assertFalse(signedIn());
    }

    @Test
    public void accountWithAFaceIsDeletedAfterALivenessCheck() throws Exception {
        LoginEndpoints.User user = server().add("13800008080", "学员丑", "pass1234");
        // A registered face sends deletion through the liveness check. Camera permission is
        // granted beforehand, so no permission prompt comes in between.
        user.faceRegistered = true;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(openUserInfo(user).getWindow().getDecorView(), R.id.act_user_info_logout);
        LogoutActivity logout = startNext(LogoutActivity.class);
        click(logout.getWindow().getDecorView(), R.id.act_logout);
        // The logout page starts the liveness activity for a result. The test takes that intent
        // instead of running the activity.
        android.content.Intent liveness = org.robolectric.Shadows.shadowOf(logout).getNextStartedActivityForResult().intent;
        assertEquals(com.megvii.livenesslib.LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // An OK result is fed straight back to the logout page, which then has to go on to the
        // result page.
        org.robolectric.Shadows.shadowOf(logout).receiveResult(liveness, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("delta", ""));
        startNext(FaceCheckResultActivity.class);
        assertTrue(user.loggingOut);
        assertFalse(signedIn());
    }

    @Test
    public void refusedCameraStillOffersTheSettingsAfterTheScreenTurns() throws Exception {
        LoginEndpoints.User user = server().add("13800008181", "学员寅", "pass1234");
        // Unlike the liveness test, no camera permission is granted here, so the tap leads to a
        // permission request.
        user.faceRegistered = true;
        click(openUserInfo(user).getWindow().getDecorView(), R.id.act_user_info_logout);
        // A controller is kept instead of the bare activity so the page can be recreated later.
        org.robolectric.android.controller.ActivityController<LogoutActivity> logout = startNextController(LogoutActivity.class);
        click(logout.get().getWindow().getDecorView(), R.id.act_logout);
        // the user refuses the camera when the system asks
        android.content.Intent next = null;
        // The started intent is polled for up to 20 settle rounds, stopping at the first one
        // found.
        for (int i = 0; i < 20 && next == null; i++) {
            settle();
            next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The bridge activity is built from the polled intent and handed a denied CAMERA result
        // under request code 2.
        org.robolectric.Robolectric.buildActivity(com.yanzhenjie.permission.bridge.BridgeActivity.class, next).setup().get()
                .onRequestPermissionsResult(2, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        settle();
        // Recreating stands for a screen turn. The dialog is then looked up among the new
        // activity's fragments, so it must have been restored with them.
        logout.recreate();
        settle();
        ((android.app.AlertDialog) fragment(logout.get(), duia.duiaapp.login.core.view.OutOfPermissionDialog.class).getDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The positive button must open this app's details page in the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void avatarFromTheAlbumOrTheCameraIsUploaded() throws Exception {
        LoginEndpoints.User user = server().add("13800005151", "学员卯", "pass1234");
        // Storage permissions are granted first so the album pick runs without a prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = openUserInfo(user);
        click(info.getWindow().getDecorView(), R.id.act_user_center_photo);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick).performClick();
        // The album pick is started for a result, and the test answers it with a file URI.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        java.io.File picture = java.io.File.createTempFile("face", ".png");
        // A few header bytes are written so the picked file is not empty.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        org.robolectric.Shadows.shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        settle();
        // The server sets picUrl on upload, and the locally stored URL must end with it. The
        // message shows the server value if the check fails.
        assertTrue(user.picUrl, duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl().endsWith(user.picUrl));

        // the camera writes its shot through the app's FileProvider address
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Clearing picUrl makes the second check depend on a new upload from the camera shot.
        user.picUrl = null;
        click(info.getWindow().getDecorView(), R.id.act_user_center_photo);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_take).performClick();
        android.content.Intent shot = org.robolectric.Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        // The camera intent names its target in EXTRA_OUTPUT. The test writes the shot to that URI
        // through the content resolver.
        try (java.io.OutputStream out = info.getContentResolver().openOutputStream(shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        // The result carries a null intent, so the app has to read the picture from the
        // EXTRA_OUTPUT address it gave.
        org.robolectric.Shadows.shadowOf(info).receiveResult(shot, android.app.Activity.RESULT_OK, null);
        settle();
        assertTrue(user.picUrl, duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl().endsWith(user.picUrl));
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
     * string, ignoring case, and the first match is returned. If nothing matches, get(0) throws
     * IndexOutOfBoundsException, and a match that is not a TextView fails the cast.
     */
    static TextView findText(android.app.Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
