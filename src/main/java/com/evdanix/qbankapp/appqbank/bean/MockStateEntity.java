/*
 * Holds three integers, mock, estimate and mockLimit, with plain accessors; equals and hashCode
 * come from the toString text, so two entities match when their printed numbers match.
 */
package com.evdanix.qbankapp.appqbank.bean;

import com.evdanix.tool_core.utils.CommonUtils;

public class MockStateEntity {

  private int mock;
  private int estimate;
  private int mockLimit;

  public int getEstimate() {
    return estimate;
  }

  public int getMock() {
    return mock;
  }

  public int getMockLimit() {
    return mockLimit;
  }

  public void setEstimate(int estimate) {
    this.estimate = estimate;
  }

  public void setMock(int mock) {
    this.mock = mock;
  }

  public void setMockLimit(int mockLimit) {
    this.mockLimit = mockLimit;
  }

  @Override
  public String toString() {
    return "MockStateEntity{" +
        "mock=" + mock +
        ", estimate=" + estimate +
        ", mockLimit=" + mockLimit +
        '}';
  }

  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    } else if (obj instanceof MockStateEntity) {
      String str = ((MockStateEntity) obj).toString();
      if (CommonUtils.isSameString(str, toString())) {
        return true;
      }
      return false;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Hash of the printed text; changing any of the three numbers changes it.
    return toString().hashCode();
  }
}
