/*
 * Gson fills it from the backend's JSON replies. Without @SerializedName a field's name is its
 * JSON key, so renaming a field leaves it null on every reply. Almost every value arrives as a
 * string, codes, counts and amounts included, and callers parse what they need; timeLeft is the
 * one number. The nested static beans model the list payloads, and their selection flags and
 * remainingTime are the only state callers change.
 */
package com.garlevia.user.webservices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of every ApiService call except the profile. Each call fills the fields it needs;
 * the others stay null.
 */
public class ApiResponse {

    /**
     * Null when the reply has no such key, like every field here, since Gson leaves absent keys at
     * their Java default.
     */
    private String responseCode;
    private String responseMessage;
    private String userID;
    private String userRole;
    private String userImage;
    private String userName;
    /**
     * Underscored names such as session_id, is_new_user and total_due must match the JSON keys
     * exactly; renaming them to camel case breaks parsing.
     */
    private String session_id;
    private String is_new_user;
    private String is_new;
    private String contentDetails;
    private String jobID;
    private String title;
    private String description;
    private String category;
    private String location;
    private String dateToBeDone;
    private String time;
    private String voiceNote;
    private String customerID;
    private String customerName;
    private String customerPhone;
    private String bidID;
    private String iamonit;
    private String timeEstimated;
    private String timeExtension;
    private String totalTime;
    /**
     * paid, total_due and income are text, so sums and comparisons need parsing first, and parsing
     * a null or empty value throws.
     */
    private String paid;
    private String total_due;
    private String income;
    /**
     * A list field stays null when its key is missing and becomes an empty list for an empty JSON
     * array, so callers must handle both cases.
     */
    private List<countryDetailsBean> countryDetails;
    private List<CategoryListBean> categoryList;
    private List<ProJobListBean> proJobList;
    private List<CustomerJobListBean> customerJobList;
    private List<String> images;
    private List<JobTitleBean> jobTitle;
    private List<ratingDetailsBean> ratingDetails;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getContentDetails() {
        return contentDetails;
    }

    public String getJobID() {
        return jobID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getLocation() {
        return location;
    }

    public String getDateToBeDone() {
        return dateToBeDone;
    }

    public String getTime() {
        return time;
    }

    public String getVoiceNote() {
        return voiceNote;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getBidID() {
        return bidID;
    }

    public String getIamonit() {
        return iamonit;
    }

    public String getTimeEstimated() {
        return timeEstimated;
    }

    public String getTimeExtension() {
        return timeExtension;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getPaid() {
        return paid;
    }

    public String getTotal_due() {
        return total_due;
    }

    public String getIncome() {
        return income;
    }

    /**
     * Each list getter returns the parsed list itself, not a copy, so a caller that changes it
     * changes this response.
     */
    public List<countryDetailsBean> getCountryDetails() {
        return countryDetails;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<ProJobListBean> getProJobList() {
        return proJobList;
    }

    public List<CustomerJobListBean> getCustomerJobList() {
        return customerJobList;
    }

    public List<String> getImages() {
        return images;
    }

    public List<JobTitleBean> getJobTitle() {
        return jobTitle;
    }

    public List<ratingDetailsBean> getRatingDetails() {
        return ratingDetails;
    }

    /**
     * A country with its dialling code and flag image URL.
     */
    public static class countryDetailsBean {
        /**
         * Field names are the JSON keys as sent, underscores included.
         */
        private String country_name;
        private String country_code;
        private String country_flag;

        public String getCountry_name() {
            return country_name;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getCountry_flag() {
            return country_flag;
        }
    }

    /**
     * A category with its sub-categories.
     */
    public static class CategoryListBean {
        @SerializedName("category")
        private CategoryBean categoryX;
        /**
         * An absent or null "subcategory" key leaves this list null, not empty.
         */
        @SerializedName("subcategory")
        private List<SubcategoryBean> subcategoryX;

        /**
         * Returns the nested object as parsed, or null when the key was missing.
         */
        public CategoryBean getCategoryX() {
            return categoryX;
        }

        public List<SubcategoryBean> getSubcategoryX() {
            return subcategoryX;
        }

        /**
         * The category's id and name.
         */
        public static class CategoryBean {
            private String id;
            /**
             * Read from the JSON key "name"; getNameX is the only way to reach it.
             */
            @SerializedName("name")
            private String nameX;

            public String getId() {
                return id;
            }

            public String getNameX() {
                return nameX;
            }
        }

        /**
         * A sub-category's id and name.
         */
        public static class SubcategoryBean {
            /**
             * Same shape as CategoryBean but its own type, so the two are not interchangeable in
             * typed lists.
             */
            private String id;
            @SerializedName("name")
            private String nameX;

            public String getId() {
                return id;
            }

            public String getNameX() {
                return nameX;
            }
        }
    }

    /**
     * A new job offered to the pro.
     */
    public static class ProJobListBean {
        /**
         * This bean and CustomerJobListBean each declare their own jobID, apart from the top-level
         * jobID of the response.
         */
        private String jobID;
        /**
         * Unlike in CategoryListBean, "subcategory" and "location" here are plain strings, so the
         * same key name holds a different JSON shape in each bean.
         */
        @SerializedName("subcategory")
        private String subcategoryX;
        @SerializedName("location")
        private String locationX;
        /**
         * date is kept as the text sent; no parsing or time zone handling happens here.
         */
        private String date;
        private String description;
        /**
         * A JSON number rather than text; Gson leaves 0.0 when the key is absent.
         */
        private double timeLeft;
        private String imageUrl;

        /**
         * Minutes left to quote, set by the list adapter from timeLeft.
         */
        public transient double remainingTime;

        public String getJobID() {
            return jobID;
        }

        public String getSubcategoryX() {
            return subcategoryX;
        }

        public String getLocationX() {
            return locationX;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the value as received; writing remainingTime never changes it.
         */
        public double getTimeLeft() {
            return timeLeft;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * A job the pro has quoted on, with its status and amount.
     */
    public static class CustomerJobListBean {
        private String jobID;
        @SerializedName("subcategory")
        private String subcategoryX;
        /**
         * jobStatus is text, so callers compare its value as a string.
         */
        private String jobStatus;
        @SerializedName("location")
        private String locationX;
        private String time;
        private String created;
        private String imageUrl;
        /**
         * Coordinates are text. Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on an empty string, so check them before parsing.
         */
        private String latitude;
        private String longitude;
        private String customerName;
        private String amount;
        /**
         * Not transient, so Gson fills it when the reply has a "selected" key; otherwise it starts
         * false.
         */
        private boolean selected;

        public String getJobID() {
            return jobID;
        }

        public String getSubcategoryX() {
            return subcategoryX;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public String getLocationX() {
            return locationX;
        }

        public String getTime() {
            return time;
        }

        public String getCreated() {
            return created;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Gson reads the field, not this getter, so renaming getSelected has no effect on parsing.
         */
        public boolean getSelected() {
            return selected;
        }

        /**
         * Changes only this object; nothing here sends the choice to the server.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A notification row.
     */
    public static class JobTitleBean {
        private String notificationID;
        private String jobTitle;
        private String jobID;
        /**
         * is_read is text, not a boolean, so its value is compared as a string.
         */
        private String is_read;
        private String notification_date;
        private String notification_time;
        /**
         * Same rule as in CustomerJobListBean: false unless the reply carries "selected", and
         * changed only through setSelected.
         */
        private boolean selected;

        public String getNotificationID() {
            return notificationID;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getJobID() {
            return jobID;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getNotification_date() {
            return notification_date;
        }

        public String getNotification_time() {
            return notification_time;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A customer's rating of the pro.
     */
    public static class ratingDetailsBean {
        private String name;
        private String review;
        private String profile_pic;
        /**
         * The rating is text; a caller that needs a number must parse it and handle null.
         */
        private String rating;

        public String getName() {
            return name;
        }

        public String getReview() {
            return review;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public String getRating() {
            return rating;
        }
    }
}
