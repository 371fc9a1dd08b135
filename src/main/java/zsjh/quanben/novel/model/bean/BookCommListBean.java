/*
 * One book of a ranking list: RankingActivity reads only its title and author and shows each book
 * as a 'title - author' row, while the other fields have setters but no getters.
 */
package zsjh.quanben.novel.model.bean;

public class BookCommListBean {

    /**
     * The setter keeps the underscore of the _id key that BookApiServer sends for each book.
     */
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private String latelyFollower;
    private String majorCate;
    private String minorCate;
    private String gender;

    public void set_id(String _id) { this._id = _id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getAuthor() { return author; }

    public void setAuthor(String author) { this.author = author; }

    public void setShortIntro(String shortIntro) { this.shortIntro = shortIntro; }

    public void setCover(String cover) { this.cover = cover; }

    public void setLatelyFollower(String latelyFollower) { this.latelyFollower = latelyFollower; }

    public void setMajorCate(String majorCate) { this.majorCate = majorCate; }

    public void setMinorCate(String minorCate) { this.minorCate = minorCate; }

    public void setGender(String gender) { this.gender = gender; }
}
