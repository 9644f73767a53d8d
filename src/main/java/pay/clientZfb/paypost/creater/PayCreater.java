package pay.clientZfb.paypost.creater;

import com.evdanix.frame.LoginFacade;

/**
 * Pay module state: the host callback (token for the pay pages and whether to set it as a cookie)
 * and whether the open pay page is the book shop or a book payment.
 */
public class PayCreater {
    private static volatile PayCreater instance;

    public interface PayCallBack {
        String getToken();

        boolean openCookie();
    }

    /** By default the pay pages use the signed-in user's token, passed as a cookie. */
    public PayCallBack callBack = new PayCallBack() {
        @Override
        public String getToken() {
            return LoginFacade.getLoginToken2();
        }

        @Override
        public boolean openCookie() {
            return true;
        }
    };

    private boolean bookShop;
    private boolean bookPay;

    public static PayCreater getInstance() {
        if (instance == null) {
            synchronized (PayCreater.class) {
                if (instance == null) {
                    instance = new PayCreater();
                }
            }
        }
        return instance;
    }

    public void setBookShop(boolean bookShop) {
        this.bookShop = bookShop;
    }

    public void setBookPay(boolean bookPay) {
        this.bookPay = bookPay;
    }
}
