package pay.webview;

/**
 * Posted after a login that came from a web page, so the page can go on where it was.
 */
public class WebViewJumpEvent {
}
