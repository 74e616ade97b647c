/*
 * Mutable Serializable bean with a getter and setter for each field and no other logic. Every
 * field starts null, and no setter checks its input. It pairs an entry's own fields (id, name,
 * img, cat, lang, orgin) with values that belong to the listing around it, such as baseUrl,
 * headerPath and headerIndex. Because it is Serializable, a list of these can travel in an Intent
 * bundle, which ListingTest reads back from the ARRAYLIST key of the BUNDLE extra.
 */
package com.obtaria.uk.model.pojo.media_listing;

import java.io.Serializable;

public class MediaListCombined implements Serializable {

    private String baseUrl;
    private String headerPath;
    private String headerIndex;
    private String cat;
    private String id;
    private String img;
    private String lang;
    private String orgin;
    private String name;
    private String type;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getHeaderPath() {
        return headerPath;
    }

    public void setHeaderPath(String headerPath) {
        this.headerPath = headerPath;
    }

    public String getHeaderIndex() {
        return headerIndex;
    }

    public void setHeaderIndex(String headerIndex) {
        this.headerIndex = headerIndex;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getOrgin() {
        return orgin;
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
