package com.stone.fenghuo.model;

/**
 * An activity category (label). is_select marks the user's own choice in the edit screen, while
 * selected is the flag the server sends for "my labels"; the two are separate keys.
 */
public class Category {
    private int category_id;
    private String category_name;
    private boolean is_select;
    private boolean is_sys;
    private boolean selected;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public boolean isIs_sys() {
        return is_sys;
    }

    public void setIs_sys(boolean is_sys) {
        this.is_sys = is_sys;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
