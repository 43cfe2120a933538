package com.Zalvovel;

/**
 * One feed post as the backend sends it. "false" in image or video marks that media as absent,
 * and iklan "native" marks a row that shows a native ad.
 */
public class ItemProductFeed {
    private String id;
    private String username;
    private String imageview;
    private String tanggal;
    private String pesan;
    private String idfeed;
    private String iklan;
    private String image;
    private String video;

    /**
     * Lets Gson build the published-posts subclass from a JSON reply.
     */
    public ItemProductFeed() {
    }

    public ItemProductFeed(String id, String username, String imageview, String tanggal, String pesan,
                           String idfeed, String iklan, String image, String video) {
        this.id = id;
        this.username = username;
        this.imageview = imageview;
        this.tanggal = tanggal;
        this.pesan = pesan;
        this.idfeed = idfeed;
        this.iklan = iklan;
        this.image = image;
        this.video = video;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getImageview() {
        return imageview;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getPesan() {
        return pesan;
    }

    public String getIdfeed() {
        return idfeed;
    }

    public String getIklan() {
        return iklan;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}
