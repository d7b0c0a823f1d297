/*
 * Gson fills it from the profile replies. Its "category" key holds a list of objects, unlike the
 * category string in ApiResponse, so the two replies need separate types.
 */
package com.garlevia.user.webservices;

import java.util.List;

/**
 * The answer of the profile calls: the user's details and his categories.
 */
public class MyProfileResponse {

    private String responseCode;
    private String responseMessage;
    private String name;
    private String mailId;
    private String phone;
    private String location;
    private String image;
    /**
     * Null when the reply lacks the key; getCategory returns this list itself, not a copy, so
     * changes to it alter this response.
     */
    private List<CategoryBean> category;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getName() {
        return name;
    }

    public String getMailId() {
        return mailId;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * One of the user's categories.
     */
    public static class CategoryBean {
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }
    }
}
