package com.stone.fenghuo.model;

/**
 * The same uploaded-file address as UploadPhoto, built from the OSS path. It is put into an
 * org.json array, which writes a foreign object as the string of its toString(), so the array
 * holds the addresses themselves.
 */
public class PhotoUpload extends UploadPhoto {

    public PhotoUpload(String ossPath) {
        setUrl(ossPath);
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
