/*
 * Stand-in for the app's REST backend, which can't be had here. One small HTTP server on a local
 * port (JDK com.sun.net.httpserver and Gson) that answers every endpoint of
 * com.garlevia.user.webservices.ApiService from the state it keeps: users, sessions, OTPs, jobs,
 * bids, notifications, ratings, earnings and profiles, seeded from seed.json beside this file.
 * The codes that a real backend would send by SMS (OTPs, new passwords, completion codes) are
 * printed to its log (System.out).
 */
package com.garlevia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in. start() serves it on a free local port and returns its base URL, which
 * the caller sets as the app's base URL (system property "garlevia.baseUrl"); stop() ends it.
 * Each start reloads the seed, so every start begins from the same state. The static methods
 * after the endpoints act as the customers' side (award, approveStart, rate) and let tests read
 * what the server "sent" (otp, password, completionCode) or was asked (askedPrice).
 */
public class BackendServer {

    /** Job statuses as the pro's lists show them; the app compares them with its strings. */
    public static final String UNDER_REVIEW = "Quotation under review";
    public static final String AWARDED = "Awarded";
    public static final String ONGOING = "Ongoing";
    public static final String COMPLETED = "Completed";
    public static final String CANCELLED = "Cancelled";

    /** The message that the app takes for an ended session. */
    static final String LOGGED_OUT = "You are logged out";
    /** Share of each completed job's price that the pro owes the platform. */
    static final double COMMISSION = 0.10;
    static final long MINUTE = 60000L;
    static final long DAY = 24 * 60 * MINUTE;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static String baseUrl;
    private static Seed state;
    private static int nextId;

    /**
     * The state, read from seed.json and then changed by the requests.
     */
    static class Seed {
        List<Country> countries = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        Map<String, String> pages;
        List<User> users = new ArrayList<>();
        List<Job> jobs = new ArrayList<>();
        List<Bid> bids = new ArrayList<>();
        List<Rating> ratings = new ArrayList<>();
        List<Note> notifications = new ArrayList<>();
    }

    static class Country {
        String name, code, flag;
    }

    static class Category {
        String id, name;
        List<Category> subcategories = new ArrayList<>();
    }

    static class User {
        String id, role, name, email, password, phone, countryCode, country, category, subCategory;
        String image, location, latitude, longitude, googleId, facebookId, language, token;
        boolean verified, active;
        String otp, session;
        List<String> documents = new ArrayList<>();
    }

    static class Job {
        String id, customer, category, subCategory, description, location, latitude, longitude;
        String date, time, voiceNote, timeEstimated;
        List<String> images = new ArrayList<>();
        long minutesAgo, daysAhead, created;
    }

    /**
     * A pro's quotation on a job. iamonit is "3" once awarded, "1" after "I am on it", and "0"
     * once the customer has approved the start.
     */
    static class Bid {
        String id, job, bidder, description, status, iamonit = "", code, askedReason;
        double price, askedPrice;
        long completedDaysAgo, startedAt, completedAt;
        boolean hidden, settled;
    }

    static class Rating {
        String bidder, customer, rating, review;
    }

    static class Note {
        String id, user, job, title;
        long minutesAgo, created;
        boolean read;
    }

    /**
     * Loads the seed and serves the endpoints on a free loopback port. Returns the base URL,
     * ending with "/". A second call while running returns the same URL.
     */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        log("listening on " + baseUrl);
        return baseUrl;
    }

    /**
     * Stops the server; the next start begins again from the seed.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log("stopped");
        }
    }

    /**
     * Reads seed.json from the "garlevia.seed" system property's path, by default the file beside
     * this class under stubs/, relative to the project root.
     */
    private static void load() throws IOException {
        String path = System.getProperty("garlevia.seed", "stubs/com/garlevia/backend/seed.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(reader, Seed.class);
        }
        nextId = 5000;
        long now = System.currentTimeMillis();
        for (Job job : state.jobs) {
            job.created = now - job.minutesAgo * MINUTE;
            job.date = date(now + job.daysAhead * DAY);
        }
        for (Bid bid : state.bids) {
            bid.id = newId();
            if (COMPLETED.equals(bid.status)) {
                bid.completedAt = now - bid.completedDaysAgo * DAY;
            } else if (AWARDED.equals(bid.status)) {
                bid.iamonit = "3";
            } else if (ONGOING.equals(bid.status)) {
                bid.iamonit = "0";
            }
        }
        for (Note note : state.notifications) {
            note.id = newId();
            note.created = now - note.minutesAgo * MINUTE;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
            JsonObject request = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            synchronized (BackendServer.class) {
                answer = answer(name, request);
            }
        } catch (RuntimeException e) {
            answer = fail("Bad request: " + e.getMessage());
        }
        byte[] out = (answer == null ? "{}" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Answers one endpoint, named by the request path; null for an unknown path.
     */
    private static JsonObject answer(String name, JsonObject r) {
        switch (name) {
            case "login": return "register".equals(str(r, "typeData")) ? register(r) : login(r);
            case "verifyOtp": return verifyOtp(r);
            case "checkRegistered": return checkRegistered(r);
            case "forgotPassword": return forgotPassword(r);
            case "changePassword": return changePassword(r);
            case "logout": return logout(r);
            case "countries": return countries();
            case "categories": return categories();
            case "saveLanguage": return saveLanguage(r);
            case "staticContent": return staticContent(r);
            case "newJobs": return newJobs(r);
            case "proJobList": return proJobList(r);
            case "jobDetail": return jobDetail(r);
            case "deleteJobs": return deleteJobs(r);
            case "submitQuotation": return submitQuotation(r);
            case "iAmOnIt": return iAmOnIt(r);
            case "completeJob": return completeJob(r);
            case "verifyJobComplete": return verifyJobComplete(r);
            case "priceChange": return priceChange(r);
            case "notifications": return notifications(r);
            case "resetNotifications": return resetNotifications(r);
            case "deleteNotifications": return deleteNotifications(r);
            case "proMyAccount": return proMyAccount(r);
            case "dueSettlement": return dueSettlement(r);
            case "bidderRating": return bidderRating(r);
            case "profile": return profile(r);
            case "updateProfile": return updateProfile(r);
            default: return null;
        }
    }

    // ---- accounts ----

    private static JsonObject login(JsonObject r) {
        User user = userByEmail(str(r, "email"));
        if (user == null) {
            return fail("This email is not registered.");
        }
        if (user.password == null || user.password.isEmpty()) {
            // signed up through Google or Facebook: a password must be set through Forgot password
            return ok("Please set a password through Forgot password.", "userID", "", "is_new_user", "0");
        }
        if (!user.password.equals(str(r, "password"))) {
            return fail("Invalid email or password");
        }
        if (!user.verified) {
            sendOtp(user);
            return fail("OTP verification needed!");
        }
        if (!user.active) {
            return ok("Your Account is Deactivated.", "userID", user.id, "is_new_user", "1");
        }
        return startSession(user, r, "Login successful.", "0");
    }

    private static JsonObject register(JsonObject r) {
        String email = str(r, "email");
        String phone = str(r, "phone");
        if (str(r, "name").isEmpty() || email.isEmpty() || phone.isEmpty() || str(r, "password").length() < 6) {
            return fail("Please fill in all the fields.");
        }
        if (userByEmail(email) != null) {
            return fail("This email is already registered.");
        }
        if (userByPhone(phone, "") != null) {
            return fail("This mobile number is already registered.");
        }
        if (category(str(r, "category")) == null) {
            return fail("Please select a category.");
        }
        User user = new User();
        user.id = newId();
        user.role = str(r, "type").isEmpty() ? "bidder" : str(r, "type");
        user.name = str(r, "name");
        user.email = email;
        user.phone = phone;
        user.password = str(r, "password");
        user.countryCode = str(r, "countryCode");
        user.country = str(r, "country");
        user.category = str(r, "category");
        user.subCategory = str(r, "sub_category");
        user.location = str(r, "location");
        user.image = str(r, "image");
        user.documents = strings(r, "documents");
        user.language = str(r, "lang");
        user.token = str(r, "token");
        if ("google".equals(str(r, "loginType"))) {
            user.googleId = str(r, "loginId");
        } else if ("fb".equals(str(r, "loginType"))) {
            user.facebookId = str(r, "loginId");
        }
        user.active = true;
        state.users.add(user);
        sendOtp(user);
        return ok("Registered successfully. Please enter the OTP sent to your mobile number.", "userID", user.id);
    }

    private static JsonObject verifyOtp(JsonObject r) {
        User user = userByEmail(str(r, "email"));
        if (user == null) {
            return fail("This email is not registered.");
        }
        if (user.otp == null || !user.otp.equals(str(r, "otp"))) {
            // the app reads a wrong OTP from a "200" answer with this message
            return ok("Wrong OTP Entered.");
        }
        user.verified = true;
        user.otp = null;
        return ok("OTP verified Successfully.", "userID", user.id);
    }

    private static JsonObject checkRegistered(JsonObject r) {
        String loginId = str(r, "loginId");
        if (loginId.isEmpty()) {
            return fail("Login id is missing.");
        }
        boolean google = "google".equals(str(r, "loginType"));
        User user = null;
        for (User u : state.users) {
            if (loginId.equals(google ? u.googleId : u.facebookId)) {
                user = u;
            }
        }
        if (user == null) {
            return ok("Please complete your registration.", "userID", "", "userName", "", "userImage", "",
                    "session_id", "", "is_new", "1");
        }
        if (!user.active) {
            return fail("Your Account is Deactivated.");
        }
        return startSession(user, r, "Login successful.", "0");
    }

    private static JsonObject forgotPassword(JsonObject r) {
        User user = userByPhone(str(r, "phone"), str(r, "countryCode"));
        if (user == null) {
            return fail("This mobile number is not registered.");
        }
        user.password = code(8);
        log("new password for " + user.email + ", sent to " + user.countryCode + user.phone + ": " + user.password);
        return ok("A new password has been sent to your mobile number.");
    }

    private static JsonObject changePassword(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        if (user.password == null || !user.password.equals(str(r, "password"))) {
            return fail("Current password is incorrect.");
        }
        if (str(r, "new_password").length() < 6) {
            return fail("Password must be at least 6 characters");
        }
        user.password = str(r, "new_password");
        return ok("Password changed successfully.");
    }

    private static JsonObject logout(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        user.session = null;
        user.token = null;
        return ok("Logged out successfully.");
    }

    private static JsonObject saveLanguage(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        String language = str(r, "languageChange");
        if (!language.equals("en") && !language.equals("ar")) {
            return fail("Unsupported language.");
        }
        user.language = language;
        return ok("Language changed successfully.");
    }

    private static JsonObject startSession(User user, JsonObject r, String message, String isNew) {
        user.session = UUID.randomUUID().toString();
        user.token = str(r, "token");
        if (!str(r, "lang").isEmpty()) {
            user.language = str(r, "lang");
        }
        return ok(message, "userID", user.id, "userName", user.name, "userImage", imageUrl(user.image),
                "session_id", user.session, "userRole", user.role, "is_new_user", "1", "is_new", isNew);
    }

    private static void sendOtp(User user) {
        user.otp = code(4);
        log("OTP for " + user.email + ", sent to " + user.countryCode + user.phone + ": " + user.otp);
    }

    // ---- lists and pages ----

    private static JsonObject countries() {
        JsonArray list = new JsonArray();
        for (Country c : state.countries) {
            list.add(obj("country_name", c.name, "country_code", c.code, "country_flag", file(c.flag)));
        }
        return ok("Success", "countryDetails", list);
    }

    private static JsonObject categories() {
        JsonArray list = new JsonArray();
        for (Category c : state.categories) {
            JsonArray subs = new JsonArray();
            for (Category s : c.subcategories) {
                subs.add(obj("id", s.id, "name", s.name));
            }
            list.add(obj("category", obj("id", c.id, "name", c.name), "subcategory", subs));
        }
        return ok("Success", "categoryList", list);
    }

    private static JsonObject staticContent(JsonObject r) {
        String page = state.pages.get(str(r, "pageType"));
        if (page == null) {
            return fail("Page not found.");
        }
        return ok("Success", "contentDetails", page);
    }

    // ---- jobs and bids ----

    private static JsonObject newJobs(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Job job : state.jobs) {
            if (job.category.equals(user.category) && isOpen(job) && bid(user.id, job.id) == null) {
                list.add(obj("jobID", job.id, "subcategory", subcategoryName(job), "location", job.location,
                        "date", job.date, "description", job.description,
                        "timeLeft", Math.min(30, (now - job.created) / MINUTE), "imageUrl", jobImage(job)));
            }
        }
        return ok(list.size() == 0 ? "No new jobs." : "Success", "proJobList", list);
    }

    private static JsonObject proJobList(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        JsonArray list = new JsonArray();
        for (Bid bid : state.bids) {
            if (bid.bidder.equals(user.id) && !bid.hidden) {
                Job job = job(bid.job);
                JsonObject row = jobRow(job, bid);
                row.addProperty("time", job.time);
                list.add(row);
            }
        }
        return ok(list.size() == 0 ? "Jobs not found" : "Success", "customerJobList", list);
    }

    private static JsonObject jobDetail(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        Job job = job(str(r, "jobID"));
        if (job == null) {
            return fail("Job not found.");
        }
        Bid bid = bid(user.id, job.id);
        User customer = user(job.customer);
        boolean hired = bid != null && !UNDER_REVIEW.equals(bid.status) && !CANCELLED.equals(bid.status);
        JsonArray images = new JsonArray();
        for (String image : job.images) {
            images.add(file(image));
        }
        String totalTime = "";
        if (bid != null && COMPLETED.equals(bid.status) && bid.startedAt > 0) {
            totalTime = (bid.completedAt - bid.startedAt) / MINUTE + " mins";
        }
        return ok("Success", "jobID", job.id, "title", subcategoryName(job), "description", job.description,
                "category", category(job.category).name, "location", job.location, "dateToBeDone", job.date,
                "time", job.time, "images", images, "voiceNote", file(job.voiceNote),
                "customerID", customer.id, "customerName", customer.name,
                "customerPhone", hired ? customer.phone : "",
                "bidID", bid == null ? "" : bid.id, "iamonit", bid == null ? "" : bid.iamonit,
                "timeEstimated", job.timeEstimated, "timeExtension", "", "totalTime", totalTime,
                "paid", bid == null ? "" : amount(bid.price));
    }

    private static JsonObject deleteJobs(JsonObject r) {
        User user = session(r, "customerID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        List<String> ids = strings(r, "jobID");
        List<Bid> found = new ArrayList<>();
        for (Bid bid : state.bids) {
            if (bid.bidder.equals(user.id) && !bid.hidden && ids.contains(bid.job)) {
                if (AWARDED.equals(bid.status) || ONGOING.equals(bid.status)) {
                    return fail("Awarded or ongoing jobs cannot be deleted.");
                }
                found.add(bid);
            }
        }
        if (found.isEmpty()) {
            return fail("No jobs found.");
        }
        for (Bid bid : found) {
            bid.hidden = true;
        }
        return ok("Jobs deleted successfully.");
    }

    private static JsonObject submitQuotation(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        Job job = job(str(r, "jobID"));
        if (job == null) {
            return fail("Job not found.");
        }
        if (!isOpen(job)) {
            return fail("This job is no longer open.");
        }
        if (bid(user.id, job.id) != null) {
            return fail("You have already submitted a quotation for this job.");
        }
        double price = number(str(r, "price"));
        if (price <= 0) {
            return fail("Please enter a valid price.");
        }
        Bid bid = new Bid();
        bid.id = newId();
        bid.job = job.id;
        bid.bidder = user.id;
        bid.price = price;
        bid.description = str(r, "description");
        bid.status = UNDER_REVIEW;
        state.bids.add(bid);
        return ok("Quotation submitted successfully.", "bidID", bid.id);
    }

    private static JsonObject iAmOnIt(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        Bid bid = bid(user.id, str(r, "jobID"));
        if (bid == null || !AWARDED.equals(bid.status) || !"3".equals(bid.iamonit)) {
            return fail("This job is not waiting to be started.");
        }
        bid.iamonit = "1";
        log("job " + bid.job + ": " + user.name + " is on it, waiting for the customer's approval");
        return ok("The customer has been told that you are on it.");
    }

    private static JsonObject completeJob(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        Bid bid = bid(user.id, str(r, "jobID"));
        if (bid == null || !ONGOING.equals(bid.status)) {
            return fail("This job is not ongoing.");
        }
        bid.code = code(4);
        User customer = user(job(bid.job).customer);
        log("completion code of job " + bid.job + ", sent to " + customer.name + ": " + bid.code);
        return ok("A completion code has been sent to the customer.");
    }

    private static JsonObject verifyJobComplete(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        Bid bid = bid(user.id, str(r, "jobID"));
        if (bid == null || !ONGOING.equals(bid.status) || bid.code == null) {
            return fail("No completion was asked for this job.");
        }
        if (!bid.code.equals(str(r, "happyCode"))) {
            return fail("Wrong completion code.");
        }
        bid.status = COMPLETED;
        bid.completedAt = System.currentTimeMillis();
        bid.code = null;
        addNotification(user.id, bid.job, "Job " + bid.job + " is completed");
        return ok("Job completed successfully.");
    }

    private static JsonObject priceChange(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        Bid bid = bid(user.id, str(r, "jobID"));
        if (bid == null || !(AWARDED.equals(bid.status) || ONGOING.equals(bid.status))) {
            return fail("The price of this job cannot be changed.");
        }
        double amount = number(str(r, "amount"));
        if (amount <= 0) {
            return fail("Please enter a valid amount.");
        }
        if (str(r, "reason").trim().isEmpty()) {
            return fail("Please enter a reason.");
        }
        if (amount < bid.price) {
            // the app reads this refusal from a "200" answer with this exact message
            return ok("New amount cannot be less than current amount.");
        }
        bid.askedPrice = amount;
        bid.askedReason = str(r, "reason");
        log("job " + bid.job + ": price change to " + amount(amount) + " asked (" + bid.askedReason + ")");
        return ok("Your price change request has been sent to the customer.");
    }

    // ---- notifications ----

    private static JsonObject notifications(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        JsonArray list = new JsonArray();
        for (Note note : state.notifications) {
            if (note.user.equals(user.id)) {
                list.add(obj("notificationID", note.id, "jobTitle", note.title, "jobID", note.job,
                        "is_read", note.read ? "1" : "0", "notification_date", date(note.created),
                        "notification_time", time(note.created)));
            }
        }
        return ok("Success", "jobTitle", list);
    }

    private static JsonObject resetNotifications(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        for (Note note : state.notifications) {
            if (note.user.equals(user.id)) {
                note.read = true;
            }
        }
        return ok("Notifications reset.", "userID", user.id);
    }

    private static JsonObject deleteNotifications(JsonObject r) {
        User user = session(r, "customerID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        List<String> ids = strings(r, "notificationId");
        int deleted = 0;
        for (Iterator<Note> it = state.notifications.iterator(); it.hasNext(); ) {
            Note note = it.next();
            if (note.user.equals(user.id) && ids.contains(note.id)) {
                it.remove();
                deleted++;
            }
        }
        return deleted == 0 ? fail("No notifications found.") : ok("Notifications deleted successfully.");
    }

    // ---- account, ratings and profile ----

    private static JsonObject proMyAccount(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        int days;
        try {
            days = Integer.parseInt(str(r, "intervelDays"));
        } catch (NumberFormatException e) {
            return fail("Invalid period.");
        }
        long since = System.currentTimeMillis() - days * DAY;
        JsonArray list = new JsonArray();
        double income = 0;
        for (Bid bid : state.bids) {
            if (bid.bidder.equals(user.id) && COMPLETED.equals(bid.status) && bid.completedAt >= since) {
                JsonObject row = jobRow(job(bid.job), bid);
                row.addProperty("time", date(bid.completedAt));
                list.add(row);
                income += bid.price;
            }
        }
        return ok(list.size() == 0 ? "Jobs not found" : "Success", "customerJobList", list,
                "income", amount(income), "total_due", amount(dues(user)));
    }

    private static JsonObject dueSettlement(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        double due = dues(user);
        if (due == 0) {
            // the app takes this message for "nothing to settle"
            return fail("Failed To sent request.");
        }
        for (Bid bid : state.bids) {
            if (bid.bidder.equals(user.id) && COMPLETED.equals(bid.status)) {
                bid.settled = true;
            }
        }
        log("dues of " + user.name + " settled: " + amount(due));
        return ok("Your dues have been settled.");
    }

    private static JsonObject bidderRating(JsonObject r) {
        User user = session(r, "bidderID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        JsonArray list = new JsonArray();
        for (Rating rating : state.ratings) {
            if (rating.bidder.equals(user.id)) {
                User customer = user(rating.customer);
                list.add(obj("name", customer.name, "review", rating.review,
                        "profile_pic", imageUrl(customer.image), "rating", rating.rating));
            }
        }
        return ok("Success", "ratingDetails", list);
    }

    private static JsonObject profile(JsonObject r) {
        User user = session(r, "userID");
        return user == null ? fail(LOGGED_OUT) : profileOf(user, "Success");
    }

    private static JsonObject updateProfile(JsonObject r) {
        User user = session(r, "userID");
        if (user == null) {
            return fail(LOGGED_OUT);
        }
        String phone = str(r, "phone");
        if (str(r, "name").trim().isEmpty() || phone.trim().isEmpty()) {
            return fail("Please enter name and mobile number.");
        }
        User owner = userByPhone(phone, "");
        if (owner != null && owner != user) {
            return fail("This mobile number is already registered.");
        }
        if (!str(r, "category").isEmpty() && category(str(r, "category")) == null) {
            return fail("Please select a category.");
        }
        user.name = str(r, "name");
        user.phone = phone;
        user.location = str(r, "location");
        user.latitude = valueOr(str(r, "latitude"), user.latitude);
        user.longitude = valueOr(str(r, "longitude"), user.longitude);
        user.category = valueOr(str(r, "category"), user.category);
        user.subCategory = valueOr(str(r, "sub_category"), user.subCategory);
        user.image = valueOr(str(r, "image"), user.image);
        return profileOf(user, "Profile updated successfully.");
    }

    private static JsonObject profileOf(User user, String message) {
        JsonArray categories = new JsonArray();
        if (category(user.category) != null) {
            categories.add(obj("categoryName", category(user.category).name));
        }
        return ok(message, "name", user.name, "mailId", user.email, "phone", user.phone,
                "location", user.location, "image", imageUrl(user.image), "category", categories);
    }

    // ---- the customers' side and the tests' reads ----

    /**
     * The customer awards the job to its first quotation under review; the other quotations are
     * cancelled. Returns false when the job has none.
     */
    public static synchronized boolean award(String jobId) {
        Bid winner = null;
        for (Bid bid : state.bids) {
            if (bid.job.equals(jobId) && UNDER_REVIEW.equals(bid.status)) {
                if (winner == null) {
                    winner = bid;
                    bid.status = AWARDED;
                    bid.iamonit = "3";
                } else {
                    bid.status = CANCELLED;
                }
            }
        }
        if (winner != null) {
            addNotification(winner.bidder, jobId, "Your quotation for " + subcategoryName(job(jobId)) + " was accepted");
        }
        return winner != null;
    }

    /**
     * The customer approves the start after the pro's "I am on it"; the job is then ongoing.
     * Returns false when no start is waiting for approval.
     */
    public static synchronized boolean approveStart(String jobId) {
        for (Bid bid : state.bids) {
            if (bid.job.equals(jobId) && AWARDED.equals(bid.status) && "1".equals(bid.iamonit)) {
                bid.iamonit = "0";
                bid.status = ONGOING;
                bid.startedAt = System.currentTimeMillis();
                addNotification(bid.bidder, jobId, "The customer approved the start of job " + jobId);
                return true;
            }
        }
        return false;
    }

    /**
     * The customer cancels the job: its quotations not yet completed are cancelled. Returns false
     * when it has none.
     */
    public static synchronized boolean cancel(String jobId) {
        boolean found = false;
        for (Bid bid : state.bids) {
            if (bid.job.equals(jobId) && !COMPLETED.equals(bid.status)) {
                bid.status = CANCELLED;
                found = true;
            }
        }
        return found;
    }

    /**
     * The customer rates the pro of a completed job. Returns false when the job isn't completed.
     */
    public static synchronized boolean rate(String jobId, String rating, String review) {
        for (Bid bid : state.bids) {
            if (bid.job.equals(jobId) && COMPLETED.equals(bid.status)) {
                Rating r = new Rating();
                r.bidder = bid.bidder;
                r.customer = job(jobId).customer;
                r.rating = rating;
                r.review = review;
                state.ratings.add(r);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an unread notification for the user and returns its id.
     */
    public static synchronized String addNotification(String userId, String jobId, String title) {
        Note note = new Note();
        note.id = newId();
        note.user = userId;
        note.job = jobId;
        note.title = title;
        note.created = System.currentTimeMillis();
        state.notifications.add(note);
        return note.id;
    }

    /**
     * The number of the user's unread notifications.
     */
    public static synchronized int unreadCount(String userId) {
        int count = 0;
        for (Note note : state.notifications) {
            if (note.user.equals(userId) && !note.read) {
                count++;
            }
        }
        return count;
    }

    /**
     * The OTP last sent to the user with this email, or null when none is pending.
     */
    public static synchronized String otp(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.otp;
    }

    /**
     * The current password of the user with this email (as sent by Forgot password).
     */
    public static synchronized String password(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.password;
    }

    /**
     * The sub-category and the documents (Base64 images) that the user with this email signed up
     * with.
     */
    public static synchronized String subCategory(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.subCategory;
    }

    public static synchronized List<String> documents(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.documents;
    }

    /**
     * The device token that the user with this email sent at his last log-in or sign-up, where
     * the server would send his push messages.
     */
    public static synchronized String token(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.token;
    }

    /**
     * The completion code last sent to the customer of this job, or null when none is pending.
     */
    public static synchronized String completionCode(String jobId) {
        for (Bid bid : state.bids) {
            if (bid.job.equals(jobId) && bid.code != null) {
                return bid.code;
            }
        }
        return null;
    }

    /**
     * The price change last asked for this job, as "amount: reason", or null when none was asked.
     */
    public static synchronized String askedPrice(String jobId) {
        for (Bid bid : state.bids) {
            if (bid.job.equals(jobId) && bid.askedReason != null) {
                return amount(bid.askedPrice) + ": " + bid.askedReason;
            }
        }
        return null;
    }

    // ---- helpers ----

    /**
     * The user named by the request's key, when the request's session_id is his current session.
     */
    private static User session(JsonObject r, String idKey) {
        User user = user(str(r, idKey));
        if (user == null || user.session == null || !user.session.equals(str(r, "session_id"))) {
            return null;
        }
        return user;
    }

    private static User user(String id) {
        for (User u : state.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private static User userByEmail(String email) {
        for (User u : state.users) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private static User userByPhone(String phone, String countryCode) {
        for (User u : state.users) {
            if (u.phone.equals(phone.trim()) && (countryCode.isEmpty() || countryCode.equals(u.countryCode))) {
                return u;
            }
        }
        return null;
    }

    private static Job job(String id) {
        for (Job job : state.jobs) {
            if (job.id.equals(id)) {
                return job;
            }
        }
        return null;
    }

    private static Bid bid(String bidderId, String jobId) {
        for (Bid bid : state.bids) {
            if (bid.bidder.equals(bidderId) && bid.job.equals(jobId)) {
                return bid;
            }
        }
        return null;
    }

    private static Category category(String id) {
        for (Category c : state.categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static String subcategoryName(Job job) {
        for (Category s : category(job.category).subcategories) {
            if (s.id.equals(job.subCategory)) {
                return s.name;
            }
        }
        return "";
    }

    /**
     * A job takes quotations until one of them is awarded.
     */
    private static boolean isOpen(Job job) {
        for (Bid bid : state.bids) {
            if (bid.job.equals(job.id) && !UNDER_REVIEW.equals(bid.status) && !CANCELLED.equals(bid.status)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A row of the pro's job lists; the caller adds its "time".
     */
    private static JsonObject jobRow(Job job, Bid bid) {
        return obj("jobID", job.id, "subcategory", subcategoryName(job), "jobStatus", bid.status,
                "location", job.location, "created", date(job.created), "imageUrl", jobImage(job),
                "latitude", job.latitude, "longitude", job.longitude,
                "customerName", user(job.customer).name, "amount", amount(bid.price));
    }

    /**
     * What the pro owes: the commission on his completed jobs not yet settled.
     */
    private static double dues(User user) {
        double due = 0;
        for (Bid bid : state.bids) {
            if (bid.bidder.equals(user.id) && COMPLETED.equals(bid.status) && !bid.settled) {
                due += bid.price * COMMISSION;
            }
        }
        return due;
    }

    private static String jobImage(Job job) {
        return job.images.isEmpty() ? imageUrl(user(job.customer).image) : file(job.images.get(0));
    }

    /**
     * The URL of a stored file. Files live in the storage folder named by the "garlevia.storageUrl"
     * system property; an empty name gives the folder's own URL, which the app reads as "no file".
     */
    private static String file(String name) {
        return System.getProperty("garlevia.storageUrl", "https://storage.example/appimages/profilepic/")
                + (name == null ? "" : name);
    }

    private static String imageUrl(String name) {
        return name == null || name.isEmpty() ? "" : file(name);
    }

    /**
     * An amount without trailing zeros: 200.0 gives "200", 12.5 gives "12.5".
     */
    private static String amount(double value) {
        double cents = Math.round(value * 100) / 100.0;
        return cents == Math.floor(cents) ? String.valueOf((long) cents) : String.valueOf(cents);
    }

    /**
     * The sent value, or the kept one when nothing was sent.
     */
    private static String valueOr(String value, String kept) {
        return value.isEmpty() ? kept : value;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A random code of the given length: digits for OTPs and completion codes, letters and digits
     * for longer ones (new passwords).
     */
    private static String code(int length) {
        String chars = length <= 4 ? "0123456789" : "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String newId() {
        return String.valueOf(nextId++);
    }

    private static String date(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * The request's value for the key as text; "" when it is missing or null.
     */
    private static String str(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonObject r, String key) {
        List<String> list = new ArrayList<>();
        if (r.get(key) != null && r.get(key).isJsonArray()) {
            for (JsonElement e : r.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /**
     * A JSON object from key and value pairs; values are text, numbers or JSON.
     */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else {
                o.addProperty(key, value == null ? "" : value.toString());
            }
        }
        return o;
    }

    private static JsonObject ok(String message, Object... pairs) {
        JsonObject o = obj(pairs);
        o.addProperty("responseCode", "200");
        o.addProperty("responseMessage", message);
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("responseCode", "400", "responseMessage", message);
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }
}
