package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject;

/**
 * One match row of a live-score page (an entry of RealUpdateObject's items): start time, league
 * name, home (_h) and away (_g) team with logos, score, state ("0" not started, "1" live, "2"
 * ended, "3" replay), num (the number of sources, "0" for none), and live, the index handed to
 * the source picker. A team given as the text "null" marks a one-sided event. Field names are
 * the JSON keys.
 */
public class MatchInfoObject {
    private int id;
    private String name;
    private String starttime;
    private String state;
    private String team_h;
    private String team_g;
    private String logo_h;
    private String logo_g;
    private String score;
    private String num;
    private String live;

    public MatchInfoObject() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getState() {
        return state;
    }

    public String getTeam_h() {
        return team_h;
    }

    public String getTeam_g() {
        return team_g;
    }

    public String getLogo_h() {
        return logo_h;
    }

    public String getLogo_g() {
        return logo_g;
    }

    public String getScore() {
        return score;
    }

    public String getNum() {
        return num;
    }

    public String getLive() {
        return live;
    }
}
