package com.evdanix.qbankapp.appqbank.bean;

/**
 * The home's mock-exam tip: the mock exam and the estimate on offer; 0 means none.
 */
public class MockTipEntity {
  private int estimateId;
  private int mockId;

  public int getEstimateId() {
    return estimateId;
  }

  public int getMockId() {
    return mockId;
  }
}
