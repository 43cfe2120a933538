package com.Zalvovel;

/**
 * Holds feed id, date, video and image as strings, with no accessors.
 */
public class DitinjauProduct {
    private String idfeed;
    private String tanggal;
    private String video;
    private String image;
}
