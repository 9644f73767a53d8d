/*
 * Subclasses the JPush SDK's JCommonService unchanged; all behavior comes from the base class.
 */
package com.evdanix.qbankapp.appqbank.jpush;

import cn.jpush.android.service.JCommonService;

public class AQbankJpushService extends JCommonService {
}
