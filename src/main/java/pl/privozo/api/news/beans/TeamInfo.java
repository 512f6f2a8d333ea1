/*
 * Mutable bean for a team card: free-text facts, a founding year, an image and a squad of nested
 * Player entries. The class and Player implement Serializable, so a card can be written out whole
 * as long as its OnetImage is serializable too. Most facts are single strings, and any splitting
 * or formatting is left to the code that shows them. Numeric fields are plain ints, so a value
 * that was never set reads as 0.
 */
package pl.privozo.api.news.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * The card of a team: facts, staff, stadium and squad.
 */
public class TeamInfo implements Serializable {

    private String id;
    private String name;
    private String colours;
    private String nickname;
    private String anthem;
    /**
     * Each of these facts is one free-text string; nothing here splits it into separate entries.
     */
    private String successes;
    private String stadion;
    private String owners;
    private String couches;
    /**
     * An int, so a year that was never set reads as 0 rather than null.
     */
    private int inceptionYear;
    private OnetImage image;
    /**
     * Starts as an empty LinkedList, so a team without a squad has zero players instead of null.
     * setPlayers replaces the list with the caller's own list, null included.
     */
    private List<Player> players = new LinkedList<Player>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColours() {
        return colours;
    }

    public void setColours(String colours) {
        this.colours = colours;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAnthem() {
        return anthem;
    }

    public void setAnthem(String anthem) {
        this.anthem = anthem;
    }

    public String getSuccesses() {
        return successes;
    }

    public void setSuccesses(String successes) {
        this.successes = successes;
    }

    public String getStadion() {
        return stadion;
    }

    public void setStadion(String stadion) {
        this.stadion = stadion;
    }

    public String getOwners() {
        return owners;
    }

    public void setOwners(String owners) {
        this.owners = owners;
    }

    public String getCouches() {
        return couches;
    }

    public void setCouches(String couches) {
        this.couches = couches;
    }

    public int getInceptionYear() {
        return inceptionYear;
    }

    public void setInceptionYear(int inceptionYear) {
        this.inceptionYear = inceptionYear;
    }

    public OnetImage getImage() {
        return image;
    }

    public void setImage(OnetImage image) {
        this.image = image;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    /**
     * A player; type is -1 none, 0 goalkeeper, 1 defence, 2 midfield, 3 attack.
     */
    public static class Player implements Serializable {

        /**
         * An int code; when unset it reads as 0, the goalkeeper value in the scale above, not -1.
         */
        private int type;
        /**
         * Height and weight are plain ints that read 0 when unset; no unit is fixed here.
         */
        private int height;
        private int weight;
        /**
         * A String, so the number keeps exactly the text it was given, leading zeros included.
         */
        private String number;
        private String name;
        /**
         * Raw text; nothing here parses it as a date.
         */
        private String birth;
        private String team;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }
    }
}
