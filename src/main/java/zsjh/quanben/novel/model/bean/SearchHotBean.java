/*
 * One hot word; SearchActivity shows it as a row that opens its results.
 */
package zsjh.quanben.novel.model.bean;

public class SearchHotBean {

    private String word;

    public String getWord() { return word; }

    public void setWord(String word) { this.word = word; }
}
