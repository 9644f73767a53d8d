/*
 * Shows three wheels side by side for province, city and area, filled from province.json in the
 * app assets, which Gson parses into a Province list. The constructor's order matters: layout
 * params first, then the wheels (configurePicker reads the context field set in initPickers), then
 * the data, then the listeners. The cities field is shared state and holds the city list of the
 * current province. The getters and the listeners index into it by wheel position. Turning the
 * province wheel reloads the city and area wheels, turning the city wheel reloads the area wheel,
 * and selectArea sets all three from names.
 */
package com.evdanix.guide.widget.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evdanix.guide.util.AssetUtils;
import com.evdanix.guide.widget.wheelpicker.WheelPicker;
import com.evdanix.guide.widget.wheelpicker.model.City;
import com.evdanix.guide.widget.wheelpicker.model.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/*
 *  省市区三级联动Picker
 */

public class WheelAreaPicker extends LinearLayout implements WheelAreaPickerBase {

    private WheelPicker provincePicker;
    private WheelPicker cityPicker;
    private WheelPicker areaPicker;

    private List<String> provinceNames;
    private List<String> cityNames;
    private List<String> areaNames;

    private Context context;
    private List<Province> provinces;
    private LayoutParams layoutParams;
    /**
     * Must match the data in the city wheel, because getCity, getArea and the city listener read
     * it by the city wheel's current position.
     */
    private List<City> cities;
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initPickers(context);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<Province>, which Gson needs
        // to build Province objects rather than untyped maps.
        provinces = gson.fromJson(AssetUtils.readAsset(context, "province.json"), new TypeToken<List<Province>>() {
        }.getType());
        initProvinces();
        setListeners();
    }

    /**
     * Rebuilds the city names from the province at position and loads them into the city wheel. It
     * then loads the first city's areas and moves both wheels back to their first item, so the
     * chosen province must have at least one city.
     */
    private void setCityAndAreaData(int position) {
        cities = provinces.get(position).getCity();
        cityNames.clear();
        for (City city : cities) {
            cityNames.add(city.getName());
        }

        cityPicker.setData(cityNames);
        cityPicker.setSelectedItemPosition(0, false);
        // Area entries are passed straight to the wheel, since getArea returns them as the strings
        // to display.
        areaPicker.setData(cities.get(0).getArea());
        areaPicker.setSelectedItemPosition(0, false);
    }

    public String getArea() {
        // Uses the city wheel position to pick the City from cities, then the area wheel position
        // to pick within that city's area list.
        return cities.get(cityPicker.getCurrentItemPosition()).getArea()
                .get(areaPicker.getCurrentItemPosition());
    }

    public String getCity() {
        return cities.get(cityPicker.getCurrentItemPosition()).getName();
    }

    public String getProvince() {
        return provinces.get(provincePicker.getCurrentItemPosition()).getName();
    }

    /**
     * Appends to provinceNames without clearing it, so it only gives the right list when run once,
     * as the constructor does.
     */
    private void initProvinces() {
        for (Province province : provinces) {
            provinceNames.add(province.getName());
        }

        provincePicker.setData(provinceNames);
        provincePicker.setSelectedItemPosition(0);

        // Fills the city and area wheels for the first province so all three wheels show data
        // before any user scroll.
        setCityAndAreaData(0);
    }

    private void initPickers(Context context) {
        setOrientation(HORIZONTAL);

        // Must be set before the configurePicker calls below, because dipToPx reads this field.
        this.context = context;
        this.context.getAssets();

        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();

        provincePicker = new WheelPicker(context);
        cityPicker = new WheelPicker(context);
        areaPicker = new WheelPicker(context);

        configurePicker(provincePicker, 1f);
        configurePicker(cityPicker, 1.5f);
        configurePicker(areaPicker, 1.5f);
    }

    private void initLayoutParams() {
        layoutParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        // Width 0 together with the per-wheel weight makes LinearLayout split the row by weight.
        // The margins are raw pixels, not dp.
        layoutParams.width = 0;
    }

    private void configurePicker(WheelPicker wheelPicker,float weight) {
        // Each wheel gets its own copy, so setting the weight here does not change the params of
        // wheels already added. The weights 1, 1.5 and 1.5 give the province wheel 1/4 of the
        // width and the city and area wheels 3/8 each.
        layoutParams = new LayoutParams(layoutParams);
        layoutParams.weight = weight;
        // 110 dp at density 2.0 gives 110 * 2 + 0.5 = 220.5, which truncates to 220 px.
        layoutParams.height = dipToPx(context, 110);

        wheelPicker.setItemTextSize(dipToPx(context, 18));
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#353535"));
        wheelPicker.setCurved(false);
        wheelPicker.setSameWidth(true);
        wheelPicker.setVisibleItemCount(3);
        wheelPicker.setLayoutParams(layoutParams);
        addView(wheelPicker);
    }

    /**
     * The pipeline runs synchronously on the calling thread because fromIterable has no scheduler.
     * Provinces are matched by exact name. If none match, no wheel changes, and any exception,
     * such as a null province name, goes to the error consumer, which only prints it.
     */
    public void selectArea(String selectProvince,String selectCity,String selectArea){
        Observable.fromIterable(provinces)
                .filter(new Predicate<Province>() {
                    @Override
                    public boolean test(  Province province) throws Exception {
                        return province.name.equals(selectProvince);
                    }
                }).flatMap(new Function<Province, ObservableSource<City>>() {
            @Override
            public ObservableSource<City> apply(  final Province province) throws Exception {
                // Stored for the subscriber below, which looks the city up in the province at this
                // index.
                provinceIndex = provinces.indexOf(province);
                cities = province.getCity();
                cityNames.clear();
                for (City city : cities) {
                    cityNames.add(city.getName());
                }
                cityPicker.setData(cityNames);
                // Passing false moves the wheel without animation.
                provincePicker.setSelectedItemPosition(provinceIndex, false);
                // Emits every city of the matched province so the next filter can pick selectCity
                // by exact name.
                return Observable.fromIterable(province.getCity());
            }
        }).filter(new Predicate<City>() {
            @Override
            public boolean test(  City city) throws Exception {
                return city.name.equals(selectCity);
            }
        }).subscribe(new Consumer<City>() {
            @Override
            public void accept(
                    final City city) throws Exception {
                cityIndex = provinces.get(provinceIndex).city.indexOf(city);
                areaPicker.setData(city.getArea());
                cityPicker.setSelectedItemPosition(cityIndex, false);
                // indexOf matches by equals on the area strings, so selectArea must equal a stored
                // entry exactly.
                areaIndex = city.area.indexOf(selectArea);
                areaPicker.setSelectedItemPosition(areaIndex,false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(  Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    private void setListeners() {
        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(  WheelPicker picker,   Object data,   int position) {
                // Updates cities at once so the city listener and the getters index into the new
                // province's list.
                cities = provinces.get(position).getCity();
                setCityAndAreaData(position);
            }
        });

        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(  WheelPicker picker, Object data, int position) {
                // Loads the areas of the city just selected, keeping the area wheel in step with
                // the city wheel.
                areaPicker.setData(cities.get(position).getArea());
                areaNames = cities.get(position).getArea();
            }
        });

        // 未设置地区点击事件
    }

    private int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 18 dp at
        // density 3.0 gives 54.5, which becomes 54.
        return (int) (dpValue * scale + 0.5f);
    }
}
