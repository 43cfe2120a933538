package com.Zalvovel;

/**
 * One reply to a comment: its text, the replier's name and avatar URL.
 */
public class ItemProductBalasanKomentar {
    private String komentar;
    private String username;
    private String imageview;

    public ItemProductBalasanKomentar(String komentar, String username, String imageview) {
        this.komentar = komentar;
        this.username = username;
        this.imageview = imageview;
    }

    public String getKomentar() {
        return komentar;
    }

    public String getUsername() {
        return username;
    }

    public String getImageview() {
        return imageview;
    }
}
