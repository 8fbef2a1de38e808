package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.JsonArray;

/**
 * A first-level example category as getClassify1/getClassify2 answer it (read with Gson): its title,
 * shown in the picker, and its subcategories (data: [{id, title}]), kept as JSON so that
 * String.valueOf(getData()) is the array's JSON text.
 */
public class CityBean implements IPickerViewData {

    private String title;
    private JsonArray data;

    public JsonArray getData() {
        return data;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
