package com.evdanix.guide.widget.wheelpicker.model;

import java.io.Serializable;
import java.util.List;

/**
 * A city of province.json with its areas.
 */
public class City implements Serializable {

    public String name;
    public List<String> area;

    public String getName() {
        return name;
    }

    public List<String> getArea() {
        return area;
    }
}
