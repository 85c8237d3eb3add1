/*
 * A three-level district tree: each province holds cities and each city holds areas. Every level
 * has a string id and a name, and the nested City and Area classes give each level its own type.
 */
package com.dorlaren.sdk.bean;

import java.util.List;

/**
 * 省份（assets/sph_district.json）：省下有市（city），市下有区县（area），各有 id 和 name。
 */
public class LocationProvinceInfoBean {
    private String id;
    private String name;
    /**
     * Null if the data has no city list for this province.
     */
    private List<City> city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * 市
     */
    public static class City {
        private String id;
        private String name;
        /**
         * Null if the data has no area list for this city.
         */
        private List<Area> area;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Area> getArea() {
            return area;
        }

        public void setArea(List<Area> area) {
            this.area = area;
        }
    }

    /**
     * 区县
     */
    public static class Area {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
