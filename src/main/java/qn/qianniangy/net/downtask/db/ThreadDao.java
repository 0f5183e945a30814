/*
 * Declares the storage operations for download records keyed by URL and id; rows are added, have
 * their state changed or are removed, and are read back filtered by URL or state.
 */
package qn.qianniangy.net.downtask.db;

import java.util.List;

import qn.qianniangy.net.downtask.bean.ThreadInfo;

/**
 * 下载记录：state 1 下载中，2 暂停/出错，3 已完成
 */
public interface ThreadDao {
    void insertThread(ThreadInfo threadInfo);

    void updateState(String url, int id, int state);

    void deleteThread(String url, int id);

    /** 该地址的记录，没有时为 null */
    ThreadInfo getThreadsByUrl(String url);

    /** 未完成的记录 */
    List<ThreadInfo> getDowningThreads();

    /** 下载中断（state 1）、应继续下载的记录 */
    List<ThreadInfo> getAllContinueThreads();

    /** 已完成的记录 */
    List<ThreadInfo> getFinishThreads();
}
