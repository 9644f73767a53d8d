/*
 * Contract BindNickPresenter uses: user id, nickname input, results and suggestions.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

public interface BindSetNickView {
    int getUserId();

    String getInputNick();

    void onError();

    void updateUserName(String nickname);

    void showNickSuggestions(String nicknames);
}
