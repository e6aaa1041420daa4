package com.jalnerel.phoneoptimizer.gallerylocker;

/**
 * Plain data holder. price has no accessors, and enable is read and written through getbool and
 * setbool.
 */
public class RecyclerModel {
    String objectid;
    String image, price;
    String posttype;
    boolean enable;

    public String getobjectid() {
        return objectid;
    }

    public void setobjectid(String id) {
        this.objectid = id;

    }

    public String getposttype() {
        return posttype;
    }

    public void setposttype(String id) {
        this.posttype = id;
    }

    public boolean getbool() {
        return enable;
    }

    public void setbool(boolean id) {
        this.enable = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String id) {
        this.image = id;
    }


}
