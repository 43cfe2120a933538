package com.Zalvovel;

/**
 * One post under review, filled by Firestore's toObject from a "Feed" document by field name.
 */
public class ItemProductPostinganDitinjau {
    private String idfeed;
    private String tanggal;
    private String video;
    private String image;
    private String pesan;

    public String getIdfeed() {
        return idfeed;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public String getPesan() {
        return pesan;
    }
}
