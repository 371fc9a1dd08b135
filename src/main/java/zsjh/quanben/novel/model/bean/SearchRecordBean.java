/*
 * One saved search: its text and time, which SearchDataManager stores by text and sorts by time,
 * newest first.
 */
package zsjh.quanben.novel.model.bean;

public class SearchRecordBean {

    private String searchContent;
    private long time;

    public String getSearchContent() { return searchContent; }

    public void setSearchContent(String searchContent) { this.searchContent = searchContent; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }
}
