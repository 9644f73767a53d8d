/*
 * Hands a sign-in the server held back for a face check over to the face-check screen. The user is
 * first kept in memory, and then the screen opens with the check type and the user id as extras.
 */
package duia.duiaapp.login.core.helper;

import android.content.Intent;

import com.evdanix.tool_core.helper.ApplicationsHelper;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;

/**
 * Opens the face check the server asks for at login: type -5 (new phone) or -6 (first face check).
 */
public class FaceLoginHelper {
    private static final FaceLoginHelper instance = new FaceLoginHelper();

    public static FaceLoginHelper getInstance() {
        return instance;
    }

    public void startFaceLogin(int type, UserInfoEntity user) {
        // Put into LoginUserInfoHelper's memory only, not into the usersLogin table, so the steps
        // after the check can read this user while it runs.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Intent intent = new Intent(ApplicationsHelper.getContext(), StartFaceCheckActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", user.getId());
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationsHelper.getContext().startActivity(intent);
    }
}
