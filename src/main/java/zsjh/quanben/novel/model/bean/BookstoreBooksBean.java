/*
 * One book of a bookstore section that also carries the section's node: BookstoreActivity takes
 * the heading and its ranking id from the section's first book and builds each row from title and
 * author.
 */
package zsjh.quanben.novel.model.bean;

public class BookstoreBooksBean {

    /**
     * Sent as the ranking id when the section's heading is tapped; RankingActivity receives it as
     * EXTRA_ID.
     */
    private String bookTypeId;
    private int order;
    /**
     * Heading text of the section, also sent as the ranking screen's window title.
     */
    private String bookTypeTitle;
    private String bookid;
    private String booktitle;
    private String author;
    private String shortIntro;
    private String majorCate;
    private String minorCate;
    private String cover;
    private String wordCount;
    private String alias;

    public String getBookTypeId() { return bookTypeId; }

    public void setBookTypeId(String bookTypeId) { this.bookTypeId = bookTypeId; }

    public void setOrder(int order) { this.order = order; }

    public String getBookTypeTitle() { return bookTypeTitle; }

    public void setBookTypeTitle(String bookTypeTitle) { this.bookTypeTitle = bookTypeTitle; }

    public void setBookid(String bookid) { this.bookid = bookid; }

    public String getBooktitle() { return booktitle; }

    public void setBooktitle(String booktitle) { this.booktitle = booktitle; }

    public String getAuthor() { return author; }

    public void setAuthor(String author) { this.author = author; }

    public void setShortIntro(String shortIntro) { this.shortIntro = shortIntro; }

    public void setMajorCate(String majorCate) { this.majorCate = majorCate; }

    public void setMinorCate(String minorCate) { this.minorCate = minorCate; }

    public void setCover(String cover) { this.cover = cover; }

    public void setWordCount(String wordCount) { this.wordCount = wordCount; }

    public void setAlias(String alias) { this.alias = alias; }
}
