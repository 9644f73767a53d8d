package pay.webview;

import com.evdanix.payment.pay.webview.BasePayWebViewActivity;

/**
 * The shop and payment web page that the wap jumps open: the payment module's web page for extra
 * "url" (made by NewWapLoginUrlUtil).
 */
public class PayWebActivity extends BasePayWebViewActivity {
}
