/*
 * Mirrors a nested document: top-level id, title, creator, a String insTime, int isDeleted and
 * shelved codes, needLogin and uidUnique flags, and a list of blocks. Each block pairs a
 * background (int gType, String gValue) with a list of components. Each component carries a cType,
 * label, key, value, default value, require and unique validation flags, and option items that
 * each hold one value string. The nested types are non-static inner classes with plain accessors
 * and no logic, so creating one with new needs an enclosing instance.
 */
package com.ralrobex.health.doctor.bean.doctor;

import com.ralrobex.health.doctor.bean.BaseListBean;

import java.util.List;

public class ProblemBean extends BaseListBean{

    /**
     * Stored as a String, not a numeric timestamp as in the other beans, so any ordering on it
     * compares text.
     */
    private String insTime;
    private int isDeleted;
    private boolean needLogin;
    private String creatorId;
    private String creatorName;
    private String id;
    private String title;
    private boolean uidUnique;
    private int shelved;
    /**
     * Null until setBlocks is called; getBlocks returns this same list, so changes made through it
     * alter the bean.
     */
    private List<BlocksEntity> blocks;

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setBlocks(List<BlocksEntity> blocks) {
        this.blocks = blocks;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUidUnique(boolean uidUnique) {
        this.uidUnique = uidUnique;
    }

    public void setShelved(int shelved) {
        this.shelved = shelved;
    }

    public String getInsTime() {
        return insTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public List<BlocksEntity> getBlocks() {
        return blocks;
    }

    /**
     * Boolean fields use is getters (isNeedLogin, isUidUnique), while the int codes use get
     * (getIsDeleted, getShelved).
     */
    public boolean isNeedLogin() {
        return needLogin;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUidUnique() {
        return uidUnique;
    }

    public int getShelved() {
        return shelved;
    }

    /**
     * Each instance keeps a reference to its enclosing ProblemBean, and creating one needs that
     * instance, as in problem.new BlocksEntity().
     */
    public class BlocksEntity {

        private List<ComponentsEntity> components;
        private BackgroundEntity background;

        public void setComponents(List<ComponentsEntity> components) {
            this.components = components;
        }

        public void setBackground(BackgroundEntity background) {
            this.background = background;
        }

        public List<ComponentsEntity> getComponents() {
            return components;
        }

        public BackgroundEntity getBackground() {
            return background;
        }

        /**
         * Stores gType and gValue exactly as set, with no check that they agree.
         */
        public class BackgroundEntity {

            private int gType;
            private String gValue;

            /**
             * Under JavaBeans naming, setGType and setGValue expose properties GType and GValue,
             * since both leading letters are capitals.
             */
            public void setGType(int gType) {
                this.gType = gType;
            }

            public void setGValue(String gValue) {
                this.gValue = gValue;
            }

            public int getGType() {
                return gType;
            }

            public String getGValue() {
                return gValue;
            }
        }

        /**
         * Extends BaseListBean and, as an inner class, holds a reference to its enclosing
         * BlocksEntity.
         */
        public class ComponentsEntity extends BaseListBean {
            /**
             * defaultValue :
             * cType : ui-title
             * cStyle : {}
             * label :
             * value :
             * items : []
             */

            private String defaultValue;
            private String cType;
            /**
             * CStyleEntity declares no fields, so only whether a style object is present or null
             * is kept.
             */
            private CStyleEntity cStyle;
            private String label;
            private String value;
            private String key;
            /**
             * Null unless setValidate is called, so getValidate().isRequire() needs a null check
             * first.
             */
            private ValidateEntity validate;
            /**
             * Null until setItems is called; each entry holds a single String value.
             */
            private List<ItemsEntity> items;

            public void setDefaultValue(String defaultValue) {
                this.defaultValue = defaultValue;
            }

            public void setCType(String cType) {
                this.cType = cType;
            }

            public void setCStyle(CStyleEntity cStyle) {
                this.cStyle = cStyle;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setItems(List<ItemsEntity> items) {
                this.items = items;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValidate(ValidateEntity validate) {
                this.validate = validate;
            }

            public String getDefaultValue() {
                return defaultValue;
            }

            public String getCType() {
                return cType;
            }

            public CStyleEntity getCStyle() {
                return cStyle;
            }

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public List<ItemsEntity> getItems() {
                return items;
            }

            public String getKey() {
                return key;
            }

            public ValidateEntity getValidate() {
                return validate;
            }

            public class CStyleEntity {
            }

            public class ValidateEntity {
                /**
                 * require : true
                 * unique : false
                 */

                private boolean require;
                /**
                 * Both require and unique are false until their setters run.
                 */
                private boolean unique;

                public void setUnique(boolean unique) {
                    this.unique = unique;
                }

                public void setRequire(boolean require) {
                    this.require = require;
                }

                public boolean isUnique() {
                    return unique;
                }

                public boolean isRequire() {
                    return require;
                }
            }

            /**
             * Holds one option as a single String value.
             */
            public class ItemsEntity {
                /**
                 * value : 0-5岁
                 */

                private String value;

                public void setValue(String value) {
                    this.value = value;
                }

                public String getValue() {
                    return value;
                }
            }


        }
    }
}
