package com.pelbelia.mall.bean;

import java.io.File;

/**
 * One tile of a picture grid; no file means an empty tile to add one.
 */
public class AddGoodsImageBean {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
