/*
 * Plain holder of a goods item's id and name, with no database or network code of its own.
 */
package cn.melvalix.library.db;

/**
 * 描述 商品（搜索联想用）
 */
public class Goods {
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
