package cutt;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

/**
 * One glyph of the database: the glyph itself (pict), the graphs it is written with in writing
 * order, one character a graph (graphes), how many graphs that is (grNum) and its mark, the graph
 * it is filed under.
 */
@Entity
@NamedQuery(name = "Glyphs.findByPict", query = "select g from Glyphs g where g.pict = :pict")
public class Glyphs {

    @Id
    private Integer id;
    private String pict;
    private String graphes;
    private Integer grNum;
    private String mark;

    public String getPict() {
        return pict;
    }

    public String getGraphes() {
        return graphes;
    }

    public Integer getGrNum() {
        return grNum;
    }

    public String getMark() {
        return mark;
    }
}
