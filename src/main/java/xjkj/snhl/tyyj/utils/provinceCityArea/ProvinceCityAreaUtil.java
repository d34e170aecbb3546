/*
 * Loads assets/province.json (provinces, each with cities, each with area names) into the three
 * lists the address picker's wheels take: provinces, the city names per province, and the area
 * names per city. initJsonData fills them once; later calls keep what is loaded.
 */
package xjkj.snhl.tyyj.utils.provinceCityArea;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ProvinceCityAreaUtil {

    public static List<ProvinceBean> options1Items = new ArrayList<>();
    public static List<List<String>> options2Items = new ArrayList<>();
    public static List<List<List<String>>> options3Items = new ArrayList<>();

    public static void initJsonData(Context context) {
        if (!options1Items.isEmpty()) {
            return;
        }
        try {
            Reader reader = new InputStreamReader(context.getAssets().open("province.json"), "UTF-8");
            List<ProvinceBean> provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            reader.close();
            for (ProvinceBean province : provinces) {
                List<String> cities = new ArrayList<>();
                List<List<String>> areas = new ArrayList<>();
                for (ProvinceBean.CityBean city : province.getCity()) {
                    cities.add(city.getName());
                    areas.add(new ArrayList<>(city.getArea()));
                }
                options1Items.add(province);
                options2Items.add(cities);
                options3Items.add(areas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
