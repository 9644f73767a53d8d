package com.evdanix.ai_class.ui_new.course_home.bean;

public class InsuranceBean {
}
