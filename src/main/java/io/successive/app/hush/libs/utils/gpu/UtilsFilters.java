package io.successive.app.hush.libs.utils.gpu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Filter names shown by the filter lists, starting with "Image filter".
 */
public class UtilsFilters {

    public static ArrayList<String> filtersName = new ArrayList<>(GPUImageFilterTools.FILTERS.names);

    /** Each name currently in filtersName with its filter type. */
    public static Map<String, GPUImageFilterTools.FilterType> getDataInMap() {
        Map<String, GPUImageFilterTools.FilterType> map = new LinkedHashMap<>();
        for (String name : filtersName) {
            int index = GPUImageFilterTools.FILTERS.names.indexOf(name);
            if (index >= 0) {
                map.put(name, GPUImageFilterTools.FILTERS.types.get(index));
            }
        }
        return map;
    }
}
