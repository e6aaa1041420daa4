package com.jalnerel.phoneoptimizer.gallerylocker;

/**
 * Plain data holder. price has no accessors, and checked is read and written through isChecked and
 * setChecked.
 */
public class RecyclerModel {
    String objectid;
    String image, price;
    String posttype;
    boolean checked;

    public String getobjectid() {
        return objectid;
    }

    public void setobjectid(String id) {
        this.objectid = id;

    }

    public String getposttype() {
        return posttype;
    }

    public void setposttype(String posttype) {
        this.posttype = posttype;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
