package com.evdanix.guide.bean;

/**
 * The guide's sku options as OptionAdapter lists them.
 */
public class GuideTotalBean {

    public static class OptionsBean {
        private String option;

        public String getOption() {
            return option;
        }
    }
}
