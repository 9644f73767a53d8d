package com.evdanix.qbankapp.appqbank.bean;

import java.io.Serializable;

/**
 * A subject of an exam category, as the category list sends it.
 */
public class SubjectVo implements Serializable {
  private int id;
  private String name;
}
