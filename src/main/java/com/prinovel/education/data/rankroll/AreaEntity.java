/*
 * Models a province, city and district tree. Each level keeps its own id, name and parent id, and
 * the two upper levels hold the next level's entries in subAreas. The nested static classes mirror
 * the levels, so by the field comments a city's parentId is its province's id and a district's
 * parentId is its city's id.
 */
package com.prinovel.education.data.rankroll;

import java.util.List;

/**
 * 省、市、区三级地址
 */
public class AreaEntity {

    /**
     * id : 1
     * name : 广东省
     * parentId : 0
     * subAreas : []
     */

    private int id;//省ID
    private String name;//省名称
    private int parentId;//上级ID
    private List<CityArea> subAreas;//市

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Returns the field itself, so changes a caller makes to this list show up in this object.
     */
    public List<CityArea> getSubAreas() {
        return subAreas;
    }

    /**
     * The city level; being static, it can be created without a province instance.
     */
    public static class CityArea {
        private int id;//市ID
        private String name;//市名称
        private int parentId;//所属省ID
        private List<DistrictArea> subAreas;//区

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public List<DistrictArea> getSubAreas() {
            return subAreas;
        }

        /**
         * The district level is the leaf, so it has no subAreas field.
         */
        public static class DistrictArea {
            private int id;//区ID
            private String name;//区名称
            private int parentId;//所属市ID

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getParentId() {
                return parentId;
            }
        }
    }
}
