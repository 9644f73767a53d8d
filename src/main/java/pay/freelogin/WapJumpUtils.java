/*
 * Opens shop pages already signed in. Each public method fills a WapLoginFree with a sku or
 * commodity id and the position, gets the address from NewWapLoginUrlUtil.getWapUrl with a page
 * type, and hands it to open, which starts PayWebActivity. The page type goes into the query and
 * also into the "urlType" extra. The position goes into the "position" query parameter and also
 * into the "scene" extra. The book shop and book detail jumps also set a flag on the shared
 * PayCreater singleton before the page starts, so the page can tell which kind it shows.
 */
package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * Opens the shop pages (goods list of a sku, goods detail, book shop, book detail) in the pay web
 * page, signed in.
 */
public class WapJumpUtils {

    /**
     * Page type "1" for a sku's goods list, with goMain true. No scene is set, so the address has
     * no "scene" parameter, because checkString drops null values.
     */
    public static void jumpToGoodsList(Context context, int skuId, String position) {
        WapLoginFree param = new WapLoginFree();
        param.setSku(String.valueOf(skuId));
        param.setPosition(position);
        open(context, NewWapLoginUrlUtil.getWapUrl("1", param), "1", position, true);
    }

    /**
     * clientType becomes the "scene" query parameter. The position still goes to the "scene" extra
     * in open, so the query and the extra can differ.
     */
    public static void jumpToGoodsList(Context context, int skuId, String clientType, int appType, String position, boolean goMain) {
        WapLoginFree param = new WapLoginFree();
        param.setSku(String.valueOf(skuId));
        param.setScene(clientType);
        param.setPosition(position);
        open(context, NewWapLoginUrlUtil.getWapUrl("1", param), "1", position, goMain);
    }

    /**
     * Page type "2" for a commodity. For example, comId "11" puts "comId=11" in the query.
     */
    public static void jumpToGoodsDetail(Context context, String comId, String position) {
        WapLoginFree param = new WapLoginFree();
        param.setComId(comId);
        param.setPosition(position);
        open(context, NewWapLoginUrlUtil.getWapUrl("2", param), "2", position, true);
    }

    public static void jumpToGoodsDetail(Context context, String comId, String clientType, int appType, String position, boolean goMain) {
        WapLoginFree param = new WapLoginFree();
        param.setComId(comId);
        param.setScene(clientType);
        param.setPosition(position);
        open(context, NewWapLoginUrlUtil.getWapUrl("2", param), "2", position, goMain);
    }

    /**
     * Uses page type "73", no section, and the first tab and sub-tab.
     */
    public static void jumpToBookShop(Context context, String skuId, String position) {
        jumpToBookShop(context, skuId, position, "73", "", 0, 0);
    }

    /** markType selects the shop's section (e.g. a flash sale); tab and subTab its tabs, 0 the first. */
    public static void jumpToBookShop(Context context, String skuId, String position, String type, String markType, int tab, int subTab) {
        // Set before the page starts, so the shared state is already in place when PayWebActivity
        // reads it.
        PayCreater.getInstance().setBookShop(true);
        WapLoginFree param = new WapLoginFree();
        param.setSku(skuId);
        param.setPosition(position);
        // tab and subTab are joined by plain string concatenation after the built address. This
        // works because getWapUrl always adds "type" first, so a "?" is already present. For
        // example, tab 0 and subTab 0 end the address with "&tab=0&subTab=0". markType is added
        // the same way, without Uri.Builder's encoding.
        String url = NewWapLoginUrlUtil.getWapUrl(type, param) + "&tab=" + tab + "&subTab=" + subTab;
        if (CommonUtils.checkString(markType)) url += "&markType=" + markType;
        open(context, url, type, position, true);
    }

    /**
     * Page type "74". The book id is sent as comId, and the bookPay flag is set.
     */
    public static void jumpToBookDetail(Context context, String bookId, String position) {
        PayCreater.getInstance().setBookPay(true);
        WapLoginFree param = new WapLoginFree();
        param.setComId(bookId);
        param.setPosition(position);
        open(context, NewWapLoginUrlUtil.getWapUrl("74", param), "74", position, true);
    }

    private static void open(Context context, String url, String type, String position, boolean goMain) {
        Intent intent = new Intent(context, PayWebActivity.class);
        // A non-Activity context, such as the application, has no task to launch into, so
        // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("urlType", type);
        intent.putExtra("scene", position);
        intent.putExtra("goMain", goMain);
        context.startActivity(intent);
    }
}
