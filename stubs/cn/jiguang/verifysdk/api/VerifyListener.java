// Stand-in for the JiGuang JVerification SDK: loginAuth result (6000 token, 6002 cancelled).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
