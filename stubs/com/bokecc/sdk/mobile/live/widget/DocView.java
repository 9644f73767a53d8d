// Stand-in for the CC (bokecc) live SDK's DocView: the class document's view, drawing nothing.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class DocView extends FrameLayout {
    private final DocWebView webView;
    public DocWebView.DocViewEventListener listener;
    public boolean scrollable = true;
    public boolean released;

    public DocView(Context context) {
        super(context);
        webView = new DocWebView(context);
        addView(webView);
    }

    public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }

    public void setDocViewListener(DocWebView.DocViewEventListener listener) { this.listener = listener; }

    public DocWebView getWebView() { return webView; }

    public void clearDrawInfo() { }

    public void release() { released = true; }
}
