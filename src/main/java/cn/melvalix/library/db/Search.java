/*
 * One search-history row: the searched name, its time and the row id. DBSearchHelper's query sets
 * the id through the package-private constructor, while the public constructor leaves it 0.
 */
package cn.melvalix.library.db;

/**
 * 描述 搜索历史
 */
public class Search {
    private long id;
    private String name;
    private long searchTime;

    public Search() {
    }

    Search(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
