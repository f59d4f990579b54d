/*
 * Receives follow state, user info and submit results as string maps, plus logout, login-required
 * and empty signals.
 */
package app.share;

import java.util.HashMap;

public interface FollowCallback {

    void onFollowResult(Boolean isFollowing);

    void onUserInfo(HashMap<String, String> pairs);

    void onLogout();

    void onLoginRequired();

    void onEmpty();

    void onSubmitSuccess(HashMap<String, String> pairs);
}
