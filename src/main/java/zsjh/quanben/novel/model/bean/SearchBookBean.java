/*
 * One book found by a search; both search screens read only its title and author and show them as
 * a 'title - author' row.
 */
package zsjh.quanben.novel.model.bean;

public class SearchBookBean {

    private String _id;
    private String author;
    private String cover;
    private String shortIntro;
    private String lastChapter;
    private String title;

    /**
     * Keeps the underscore of the _id key that BookApiServer sends.
     */
    public void set_id(String _id) { this._id = _id; }

    public String getAuthor() { return author; }

    public void setAuthor(String author) { this.author = author; }

    public void setCover(String cover) { this.cover = cover; }

    public void setShortIntro(String shortIntro) { this.shortIntro = shortIntro; }

    public void setLastChapter(String lastChapter) { this.lastChapter = lastChapter; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }
}
