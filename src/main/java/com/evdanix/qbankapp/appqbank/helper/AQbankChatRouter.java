package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;
import com.example.duia_customerService.router;

/**
 * What the customer-service chat asks of the app: its card links open in the app's web page, and
 * a consult that needs an account opens the login page with the chat's extras.
 */
public class AQbankChatRouter implements router.ChatRouter {

  @Override
  public void openLink(Context context, String link) {
    context.startActivity(new Intent(context, NormalWebViewActivity.class).putExtra("url", link));
  }

  @Override
  public void openLinkWithCode(Context context, String link, int code) {
    openLink(context, link);
  }

  @Override
  public void openLinkWithTitle(Context context, String link, String title) {
    openLink(context, link);
  }

  @Override
  public void login(Bundle extra) {
    IntentFactory.jumpToPage(61591, extra);
  }
}
