package com.evdanix.guide.widget.wheelpicker.widgets;

/*
 *  省市区三级联动Picker
 */

public interface WheelAreaPickerBase {
}
