/*
 * Serializable holder for one province's name and its City list, which WheelAreaPicker fills with
 * Gson from an asset JSON file.
 */
package com.evdanix.guide.widget.wheelpicker.model;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    /**
     * Gson fills these public fields by field name, so the JSON keys must be name and city.
     */
    public String name;
    public List<City> city;

    public List<City> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }
}
