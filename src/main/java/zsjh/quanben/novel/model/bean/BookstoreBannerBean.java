/*
 * One bookstore banner; BookstoreActivity reads only its title and puts each banner's title on its
 * own line of the banner text.
 */
package zsjh.quanben.novel.model.bean;

public class BookstoreBannerBean {

    private String cover;
    private String id;
    private String link;
    private String title;

    public void setCover(String cover) { this.cover = cover; }

    public void setId(String id) { this.id = id; }

    public void setLink(String link) { this.link = link; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }
}
