/*
 * Plain data holder of five strings, each readable and writable through its own getter and setter,
 * with no checks or derived values.
 */
package com.Zalvovel;

public class ItemProductFeedDetails {

    private String username;
    private String imageview;
    private String pesan;
    private String tanggal;
    private String idkomentar;


    /**
     * Leaves every field null until setters run; reflection-based mappers such as Firestore's
     * toObject need a public no-argument constructor to create instances.
     */
    public ItemProductFeedDetails(){

    }

    /**
     * Stores the arguments as given, with no null or empty checks.
     */
    public ItemProductFeedDetails(String username, String imageview, String pesan, String tanggal, String idkomentar){
        this.username = username;
        this.imageview = imageview;
        this.pesan = pesan;
        this.tanggal = tanggal;
        this.idkomentar = idkomentar;
    }


    public String getIdkomentar() {
        return idkomentar;
    }

    public void setIdkomentar(String idkomentar) {
        this.idkomentar = idkomentar;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }




    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImageview() {
        return imageview;
    }

    public void setImageview(String imageview) {
        this.imageview = imageview;
    }

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }


}
