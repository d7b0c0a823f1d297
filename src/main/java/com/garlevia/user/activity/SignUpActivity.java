/*
 * Registers a new bidder account: the form is validated, optionally a profile picture is uploaded
 * to S3, the details and documents are posted to the sign-up API, and an OTP dialog then confirms
 * the e-mail. Country and category lists are loaded from the server into spinners whose chosen ids
 * go into the request. Images from the camera or gallery are written to a temp file, sent through
 * CropImage, and the crop result goes to the profile picture or the document list depending on
 * pickSource. Screen results are told apart by request codes: 1 camera, 2 gallery, 3 crop, 101
 * location picker, 200 document file and 4 place search.
 */
package com.garlevia.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.chaos.view.PinView;
import com.garlevia.user.R;
import com.garlevia.user.cropimage.CropImage;
import com.garlevia.user.model.DocumentModel;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiConstants;
import com.garlevia.user.webservices.ApiResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CountrySpinnerAdapter;
import unnamed.DebugLog;
import unnamed.DocumentAdapter;
import unnamed.LocationCallback;
import unnamed.LocationTracker;
import unnamed.PermissionHelper;
import unnamed.PickerDialog;
import unnamed.SignUpActivityBinding;

/**
 * This activity class is used to register the user as a bidder
 * <p>
 */
public class SignUpActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemSelectedListener {
    /**
     * Data-bound layout set in onCreate; every view read or written below goes through it, so it
     * must be assigned before any listener or callback runs.
     */
    SignUpActivityBinding binding;


    /**
     * Base64 of the cropped profile picture's JPEG bytes, set in the crop result; stays empty
     * until a profile picture is cropped.
     */
    protected String imageBase64 = "";
    private Context context;
    private Activity activity;
    private RecyclerView.LayoutManager layoutManager;
    private DocumentAdapter documentAdapter;
    /**
     * Document bitmaps shown by documentAdapter, which gets this same list, and re-encoded by
     * submitSignUp; the upload click refuses a fourth entry.
     */
    private ArrayList<DocumentModel> documents = new ArrayList<>();
    /**
     * File that the camera writes to on API levels above M, under the app's external "temp"
     * folder.
     */
    private File tempImageFile = null;
    private boolean termsChecked = false;
    /**
     * Base name "picture" plus the current millis, set when camera or gallery is chosen in the
     * picker dialog; the camera output, the gallery copy and the crop input all use fileName plus
     * ".jpg" in the temp folder.
     */
    private String fileName;
    /**
     * Text of the chosen category row, the placeholder text while position 0 is selected.
     */
    private String category = "";
    private String selectedSubCategory = "";
    private PickerDialog.PickerOption pickerOption = null;
    /**
     * Base64 strings added with each document, in the same order as documents.
     */
    private List<String> documentBase64List = new ArrayList<>();
    /**
     * pickSource is "camera" for the profile picture or "document" for a document and decides
     * where a crop result goes; selectedCategoryId and selectedSubCategoryId are sent with the
     * sign-up and stay empty until a real row is chosen.
     */
    private String imagePath, selectedCategoryId = "", selectedSubCategoryId = "", pickSource;
    /**
     * Spinner rows; categoryItems and subCategoryItems each start with a placeholder row, so a
     * spinner position p maps to index p - 1 in the matching data list.
     */
    private List<String> categoryItems, pendingItems, subCategoryItems;
    private ArrayAdapter<String> spinnerAdapter;
    private DocumentModel documentModel;
    private String documentBase64 = "";
    /**
     * Named categories only, in the same order as categoryItems without its placeholder.
     */
    private List<ApiResponse.CategoryListBean> categoryList;
    /**
     * Sub-category ids of the chosen category, parallel to subCategoryItems without its
     * placeholder.
     */
    private List<String> subCategoryIds = new ArrayList<>();
    /**
     * Stay 0 until the tracker or the location screen reports a position.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Address parts from the geocoder, each but countryName kept with a trailing comma so they can
     * be joined directly.
     */
    private String locality = "", adminArea = "", countryName = "", postalCode = "", subAdminArea = "";
    private String subLocality = "", address, code = "";
    String locationText = "", photoText = "", otherText = "", image = "", id = "";
    /**
     * Turned false once a profile picture is cropped, which makes the submit click upload to S3
     * before posting.
     */
    public Boolean noImageToUpload = true;
    /**
     * The S3 client, credentials, transfer utility and observer are built again on each
     * uploadProfilePic call.
     */
    public AmazonS3Client s3Client;
    public BasicAWSCredentials awsCredentials;
    public TransferUtility transferUtility;
    public TransferObserver transferObserver;
    public File imageFile;
    Dialog dialog;
    PinView otpPinView;
    /**
     * Name of the uploaded picture file, set only when the S3 transfer completes; sent as "image"
     * in the sign-up request.
     */
    String uploadedImageName;
    CountrySpinnerAdapter countryAdapter;
    /**
     * Name and code of the country chosen in simpleSpinner, filled by onItemSelected.
     */
    private String selectedCountryName = "";
    private String selectedCountryCode = "";

    /**
     * Country rows in spinner order; unlike the category lists it has no placeholder, so spinner
     * position equals list index.
     */
    private ArrayList<ApiResponse.countryDetailsBean> countryList=new ArrayList<>();
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     * Override method to inflate the screen layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding the screen layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        // The toolbar title and the hidden notification icon are set once here.
        binding.toolbar.headerText.setText(R.string.sign_Up);
        context = this;
        activity = this;
        categoryItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
        subCategoryItems=new ArrayList<>();
        categoryList=new ArrayList<>();
        binding.toolbar.notificationImage.setVisibility(View.GONE);
        // A new Google or Facebook user comes from the login screen with the account's name and
        // e-mail, which fill the form.
        binding.etName.setText(getIntent().getStringExtra("name"));
        binding.etEmailId.setText(getIntent().getStringExtra("email"));
        // Listeners are attached before any network call, so the callbacks always find the views
        // wired.
        setupTermsText();
        setupListeners();
        // Must run before any document is added, since addDocumentBitmap notifies documentAdapter.
        setupDocumentList();
        // The country list is requested without a network check; a failure only shows the
        // connection toast.
        loadCountries();
        // The activity itself handles country selection through onItemSelected below.
        binding.simpleSpinner.setOnItemSelectedListener(this);
        // Without a network the category spinner gets no adapter, so validateForm later finds no
        // selected category and rejects the form.
        if (AppUtils.isNetworkAvailable(context)) {
            loadCategories();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
        // Location is detected only once permission is already held; otherwise only the permission
        // request is made here.
        if (!PermissionHelper.hasLocationPermission(context)) {
            AppUtils.requestLocationPermission((Activity) context);
        } else {
            detectLocation();
        }
    }

    /**
     * method to upload the profile picture to S3 and then submit the sign up
     */
    public void uploadProfilePic() {
        // Every exception here, including the one from a null imageFile, is printed and swallowed,
        // so the form is not submitted.
        try {

            // Credentials for the S3 client used only by this upload.
            awsCredentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID", "YOUR_AWS_SECRET_ACCESS_KEY");

            s3Client = new AmazonS3Client(awsCredentials);

            // TransferUtility runs the upload in the background and reports through the listener
            // set below.
            transferUtility = new TransferUtility(s3Client, getApplication().getApplicationContext());

            // imageFile holds the profile picture's crop, kept when it returned: imagePath is
            // overwritten by each later crop, a document's too.


            if (imageFile.exists()) {

                // The picture is stored under "profilepic/" plus the file's own name and made
                // publicly readable; if the file is gone nothing is uploaded and nothing is
                // submitted.
                transferObserver = transferUtility.upload(
                        "fixpertimages",
                        "profilepic/" + imageFile.getName(),
                        imageFile, CannedAccessControlList.PublicRead
                );
                transferObserver.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // The state is read from the observer rather than the callback argument;
                        // on COMPLETED the file name is recorded and the sign-up is posted, so
                        // submitSignUp runs only after a finished upload.
                        if (TransferState.COMPLETED.equals(transferObserver.getState())) {

                            uploadedImageName = "" + imageFile.getName();
                            submitSignUp();
                        }


                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {

                        // A failed upload only shows this toast; the sign-up is not posted and the
                        // user can tap submit again.
                        Toast.makeText(getApplication().getApplicationContext(), "image uploading failed", Toast.LENGTH_SHORT).show();
                    }
                });

                // An upload that has already completed here is left to the listener to handle.
                if (TransferState.COMPLETED == transferObserver.getState()) {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method to fetch the current live location
     */
    private void detectLocation() {
        // The tracker reports each location through onLocation; the coordinates are stored before
        // the address lookup, so they are kept even when the lookup fails.
        LocationTracker locationTracker = new LocationTracker(context, new LocationCallback() {
            @Override
            public void onLocation(Location location) {
                // These coordinates are what the location screen receives when the address field
                // is tapped.
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // The Geocoder lookup is blocking I/O. On IOException, or when no address is
                    // found for the fix, address keeps its earlier value.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    // Only the first match is used; each part is overwritten only when present, so
                    // a part missing from the new address keeps the value from an earlier lookup.
                    if (addresses.get(0).getPostalCode() != null) {
                        postalCode = (addresses.get(0).getPostalCode()) + ",";
                    }
                    if (addresses.get(0).getSubAdminArea() != null) {
                        subAdminArea = (addresses.get(0).getSubAdminArea()) + ",";
                    }
                    if (addresses.get(0).getSubLocality() != null) {
                        subLocality = (addresses.get(0).getSubLocality()) + ",";
                    }
                    if (addresses.get(0).getLocality() != null) {
                        locality = (addresses.get(0).getLocality()) + ",";
                    }
                    if (addresses.get(0).getAdminArea() != null) {
                        adminArea = (addresses.get(0).getAdminArea()) + ",";
                    }
                    if (addresses.get(0).getCountryName() != null) {
                        countryName = addresses.get(0).getCountryName();
                    }

                    // Parts join in the order postal code, sub-locality, sub-admin area, locality,
                    // admin area, country; for example postal code "12345", locality "Springfield"
                    // and country "Utopia" with no other parts give "12345,Springfield,Utopia".
                    address = postalCode + subLocality + subAdminArea + locality + adminArea + countryName;


                } catch (IOException | IndexOutOfBoundsException e) {

                    // An empty address list makes get(0) throw IndexOutOfBoundsException, which
                    // ends the lookup here.
                    e.printStackTrace();
                }

            }
        });
        // Nothing is reported until the tracker's client is connected.
        locationTracker.connectClient();
    }

    /**
     * method to load the country list from server
     */
    private void loadCountries() {
        JsonObject jsonObject = new JsonObject();
        // The country names come back in the language saved under "selected_language".
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        DebugLog.logDebug("categorylist request", "" + jsonObject.toString());
        Call<ApiResponse> call = APIExecutor.getApiService().calledCountryDetails(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                DebugLog.logDebug("categorylist response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getCountryDetails() != null && response.body().getCountryDetails().size() > 0) {
                            // The rows are appended, so the spinner shows the server's order and
                            // positions match countryList indexes.
                            countryList.addAll(response.body().getCountryDetails());
                            countryAdapter = new CountrySpinnerAdapter(getApplicationContext(), countryList);
                            // Giving the spinner an adapter makes it select a row, which reaches
                            // onItemSelected and fills the country fields.
                            binding.simpleSpinner.setAdapter(countryAdapter);
                        }
                    } else {
                        // A non-200 code shows the server's message; a null body is ignored
                        // without any message.
                        AppUtils.showAlert(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On a failure the connection toast is shown and the country spinner stays empty.
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * method to load the category from server
     */
    private void loadCategories() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        // The stored user id is sent along with the language.
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        DebugLog.logDebug("category request", "" + jsonObject.toString());
        // The progress dialog shown here is hidden in both callbacks, on success before the body
        // is checked.
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledCategoryApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(SignUpActivity.this);
                DebugLog.logDebug("category response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getCategoryList() != null && response.body().getCategoryList().size() > 0) {
                            // Placeholders go in first so position 0 of each spinner means nothing
                            // is chosen yet.
                            categoryItems.add(getResources().getString(R.string.add_service_category));
                            subCategoryItems.add(getResources().getString(R.string.add_sub_category));
                            for (int i = 0; i < response.body().getCategoryList().size(); i++) {
                                // Categories without a name get no spinner row, nor a place in
                                // categoryList.
                                if (response.body().getCategoryList().get(i).getCategoryX() != null &&
                                        !TextUtils.isEmpty(response.body().getCategoryList().get(i).getCategoryX().getNameX())) {
                                    categoryList.add(response.body().getCategoryList().get(i));
                                    categoryItems.add(response.body().getCategoryList().get(i).getCategoryX().getNameX());
                                }
                            }
                            // Both spinners are built only after a non-empty list arrives; the
                            // sub-category spinner starts with just its placeholder.
                            setupCategorySpinner();
                            setupSubCategorySpinner();
                        }
                    } else {
                        // Non-200 codes show the server's message in an alert; the spinners are
                        // left without adapters.
                        AppUtils.showAlert(SignUpActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(SignUpActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }


    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPostResume()
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The checkbox follows the saved "checked" flag each time the screen resumes, including
        // after returning from the terms screen opened by the link.
        if (AppUtils.getBoolean(context, "checked")) {
            binding.cbAgree.setChecked(true);
        } else {
            binding.cbAgree.setChecked(false);
        }
    }

    /**
     * Set up the terms and privacy policy links in the agree text
     */
    private void setupTermsText() {
        // Both spans below are placed at fixed character offsets into this localized string, so
        // the offsets must be updated when the string's text changes; an end past the string's
        // length makes setSpan throw.
        SpannableString terms = new SpannableString(getString(R.string.i_agree_on));

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The terms screen is told it came from sign-up and gets the current checkbox
                // state.
                Intent intent = new Intent(context, TermsConditonActivity.class);
                intent.putExtra("from", "signup");
                intent.putExtra("checked", termsChecked);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                // Links keep the underline that marks them as tappable.
                ds.setUnderlineText(true); // set to false to remove underline
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // The privacy link opens the policy screen without extras.
                startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true); // set to false to remove underline
            }
        };
        // For Arabic the back arrow is turned around and the spans use the offsets of the Arabic
        // string, 0 to 11 and 16 to 31; other languages use 9 to 27 and 32 to 46.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
            terms.setSpan(termsSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setSpan(privacySpan, 16, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            terms.setSpan(termsSpan, 9, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setSpan(privacySpan, 32, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        binding.tvAgree.setText(terms);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Set up the sub category list
     */
    private void setupSubCategorySpinner() {


        // A new adapter is built over subCategoryItems on each call, which is how the category
        // listener shows changed rows.
        spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, R.id.customSpinnerItemTextView, subCategoryItems);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.spnSubCategory.setAdapter(spinnerAdapter);
        binding.spnSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.hideKeyboard((Activity) context);
                // The placeholder text is stored too when position 0 is chosen.
                selectedSubCategory = binding.spnSubCategory.getSelectedItem().toString();

                // Position 0 leaves the id unchanged; it is emptied when a new category is chosen.
                // For example position 2 gives subCategoryIds.get(1).
                if (position > 0) {
                    selectedSubCategoryId = subCategoryIds.get(position - 1);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Set up the document list
     */
    private void setupDocumentList() {
        // Horizontal list with reverse layout set, so item 0 is drawn at the far end of the row.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        binding.rvUploadDocument.setLayoutManager(layoutManager);
        documentAdapter = new DocumentAdapter(context, documents);
        binding.rvUploadDocument.setAdapter(documentAdapter);
    }

    /**
     * Set up the category list
     */
    private void setupCategorySpinner() {
        // The category adapter wraps categoryItems; entries are added before this call and not
        // changed afterwards.
        spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, R.id.customSpinnerItemTextView, categoryItems);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.spnCategory.setAdapter(spinnerAdapter);
        binding.spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.hideKeyboard((Activity) context);
                // The row text is kept even for the placeholder; validateForm checks the spinner's
                // selection directly instead.
                category = binding.spnCategory.getSelectedItem().toString();
                if (position > 0) {
                    // Position p maps to categoryList.get(p - 1). With server categories A, an
                    // unnamed one and C, the rows are placeholder, A, C, so position 2 gives C's
                    // id.
                    selectedCategoryId = categoryList.get(position - 1).getCategoryX().getId();
                }
                if (position > 0) {
                    // Sub-category rows and ids restart with the placeholder for each newly chosen
                    // category, and none of its sub-categories is chosen yet.
                    subCategoryItems.clear();
                    subCategoryIds.clear();
                    selectedSubCategoryId = "";
                    subCategoryItems.add(getResources().getString(R.string.add_sub_category));

                    if (categoryList.get(position - 1).getSubcategoryX() != null &&
                            categoryList.get(position - 1).getSubcategoryX().size() > 0) {
                        for (int j = 0; j < categoryList.get(position - 1).getSubcategoryX().size(); j++) {

                            // Sub-categories with a null or empty name are skipped, and their ids
                            // too, so rows and ids stay aligned.
                            if (categoryList.get(position - 1).getSubcategoryX().get(j).getNameX() != null &&
                                    !categoryList.get(position - 1).getSubcategoryX().get(j).getNameX().equalsIgnoreCase("")) {

                                subCategoryItems.add(categoryList.get(position - 1).getSubcategoryX().get(j).getNameX());
                                subCategoryIds.add(categoryList.get(position - 1).getSubcategoryX().get(j).getId());
                            }
                        }

                    }
                    // Rebuilds the sub-category adapter so it shows the new rows, the placeholder
                    // alone for a category without sub-categories.
                    setupSubCategorySpinner();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * These are view setup listener method
     */
    public void setupListeners() {
        // Clicks go to onClick and text changes to onTextChanged below; the address field takes
        // both.
        binding.btnSubmit.setOnClickListener(this);
        binding.etAddress.setOnClickListener(this);
        binding.etName.addTextChangedListener(this);
        binding.etEmailId.addTextChangedListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.etMobileNo.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.etConfirmPassword.addTextChangedListener(this);
        binding.toolbar.backImage.setOnClickListener(this);
        binding.etAddress.addTextChangedListener(this);
        binding.tvUploadDocument.setOnClickListener(this);
        // The checkbox state is saved in preferences and in termsChecked, which the terms link
        // passes on and onPostResume restores.
        binding.cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (binding.cbAgree.isChecked()) {
                    AppUtils.saveBoolean(context, "checked", true);
                    termsChecked = true;


                } else {
                    AppUtils.saveBoolean(context, "checked", false);
                    termsChecked = false;
                }
            }
        });
        // Touching either spinner hides the keyboard; returning false lets the spinner still open
        // its list.
        binding.spnCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard((Activity) context);
                return false;
            }
        });

        binding.spnSubCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard((Activity) context);
                return false;
            }
        });
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * Override method to registered different button click
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Both image sources share showImagePickerDialog, and pickSource, set first, decides later
        // where the crop goes.
        switch (view.getId()) {

            case R.id.ivCamera:
                pickSource = "camera";
                // Without storage permission only the permission request is made; the user must
                // tap again once it is granted.
                if (PermissionHelper.hasStoragePermission(activity)) {
                    showImagePickerDialog();
                } else {
                    PermissionHelper.requestStoragePermission(activity);
                }
                break;

            case R.id.etAddress:
                AppUtils.hideKeyboard((Activity) this.context);
                // The location screen starts from the current coordinates and address, and its
                // result comes back as request 101.
                startActivityForResult(new Intent(context, JobLocationActivity.class).putExtra("lat", latitude).putExtra("lng", longitude).putExtra("address", address), 101);
                break;
            case R.id.btnSubmit:
                // validateForm shows the first problem and stops, so nothing is sent until every
                // check passes.
                if (validateForm()) {
                    AppUtils.hideKeyboard((Activity) context);
                    if (AppUtils.isNetworkAvailable(context)) {
                        // noImageToUpload starts true and turns false only after a profile
                        // picture is cropped. While it is true, the form is submitted without an
                        // S3 upload. Otherwise the upload runs first and its completion callback
                        // submits.
                        if (noImageToUpload) {
                            submitSignUp();

                        }else
                        {
                            uploadProfilePic();

                        }



                    } else
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }

                break;

            case R.id.tvUploadDocument:
                pickSource = "document";
                // The document list is capped at 3; a tap at the cap only shows a toast.
                if (documents.size() == 3) {
                    Toast.makeText(context, R.string.you_can_upload_only_3, Toast.LENGTH_SHORT).show();
                } else {
                    if (PermissionHelper.hasStoragePermission(activity)) {
                        showImagePickerDialog();
                    } else {
                        PermissionHelper.requestStoragePermission(activity);
                    }
                }
                break;

            case R.id.iv_back:
                // The keyboard is hidden before the screen closes.
                AppUtils.hideKeyboard((Activity) context);
                finish();
                break;
        }

    }

    /**
     * Api call submit sign up
     */
    private void submitSignUp() {

        JsonObject jsonObject = new JsonObject();
        // Every form field is read at send time, so edits made during an S3 upload are included.
        jsonObject.addProperty("name", binding.etName.getText().toString());
        jsonObject.addProperty("email", binding.etEmailId.getText().toString());
        jsonObject.addProperty("phone", binding.etMobileNo.getText().toString());
        // The password is taken from the confirm field; validateForm has already required it to
        // equal the password field after trimming.
        jsonObject.addProperty("password", binding.etConfirmPassword.getText().toString());
        jsonObject.addProperty("category", selectedCategoryId);
        jsonObject.addProperty("sub_category", selectedSubCategoryId);
        jsonObject.addProperty("countryCode", selectedCountryCode);
        jsonObject.addProperty("country", selectedCountryName);
        jsonObject.addProperty("loginType", "mobile");
        // loginId sends the id field, which starts empty.
        jsonObject.addProperty("loginId", id);
        jsonObject.addProperty("location", binding.etAddress.getText().toString());
        // The device-type key comes from ApiConstants and is sent as "0".
        jsonObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        jsonObject.addProperty("type", "bidder");
        jsonObject.addProperty("typeData", "register");
        jsonObject.addProperty("token", AppUtils.getString(context, "devicetoken"));
        // Holds the S3 file name after an upload and is null when no picture was uploaded.
        jsonObject.addProperty("image", uploadedImageName);
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        // The documents still in the list, each as the Base64 JPEG that picking it made.
        JsonArray documentArray = new JsonArray();
        for (DocumentModel document : documents) {
            ByteArrayOutputStream documentBytes = new ByteArrayOutputStream();
            // Each bitmap is compressed again at JPEG quality 100 for the request, rather than
            // reusing documentBase64List.
            document.getImage().compress(Bitmap.CompressFormat.JPEG, 100, documentBytes);
            documentArray.add(Base64.encodeToString(documentBytes.toByteArray(), Base64.DEFAULT));
        }
        jsonObject.add("documents", documentArray);

        AppUtils.showProgressDialog(this);
        // The sign-up is posted through the login endpoint with typeData "register".
        Call<ApiResponse> call = APIExecutor.getApiService().calledLoginApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(SignUpActivity.this);
                DebugLog.logDebug("signup response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // On a 200 code the returned user id is saved and the OTP dialog opens;
                        // the screen stays open until the OTP is verified.
                        AppUtils.saveString(context, "userID", response.body().getUserID());
                        // A true value is saved under the key "false".
                        AppUtils.saveBoolean(context, "false", true);

                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        showOtpDialog();


                    } else {
                        // Any other code, or a null code, shows the server message; a null body is
                        // ignored.
                        AppUtils.showAlert(SignUpActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(SignUpActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * method to open image picker dialog
     */
    private void showImagePickerDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Translucent full-screen dialog pinned to the bottom, with the area behind dimmed to 0.75
        // by FLAG_DIM_BEHIND.
        final Dialog mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Tapping outside the sheet closes it without choosing anything.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().getAttributes().dimAmount = 0.75f;
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogLayout = inflater.inflate(R.layout.popup_profilepic, null);
        mDialog.setContentView(dialogLayout);
        mDialog.show();
        // The three options are found only after setContentView, because they live in the inflated
        // popup layout.
        TextView tvCamera = (TextView) mDialog.findViewById(R.id.tvCamera);
        TextView tvGallery = (TextView) mDialog.findViewById(R.id.tvGallery);

        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tvCancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission the dialog stays open and only the permission request
                // is made.
                if (AppUtils.hasCameraPermission(activity)) {
                    mDialog.dismiss();
                    // A new time-based name is made for each pick, so earlier temp images are not
                    // overwritten.
                    fileName = "picture" + System.currentTimeMillis();
                    openCamera(activity, fileName);

                } else {
                    AppUtils.requestCameraPermission(activity);
                }
            }
        });
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
                fileName = "picture" + System.currentTimeMillis();
                // The gallery path needs no camera permission; its result comes back as request 2.
                openGallery();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * method to show OTP dialog
     */
    private void showOtpDialog() {
        // The dialog's layout holds the PIN entry and the save button used below.
        dialog = AppUtils.createDialog(context, R.layout.loginotp_popup);
        TextView tvSave = dialog.findViewById(R.id.tvSave);
        otpPinView = dialog.findViewById(R.id.pinEntry);
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            // For Arabic the PIN view is set to an English locale.
            otpPinView.setTextLocale(Locale.ENGLISH);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the check is sent, so a wrong code is reported by
                // toast with the dialog already gone.
                dialog.dismiss();
                if (AppUtils.isNetworkAvailable(context)) {

                    verifyOtp();
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            }
        });
        dialog.show();
    }

    /**
     * Api call verify OTP
     */

    private void verifyOtp() {
        JsonObject jsonObject = new JsonObject();
        // The PIN is sent with the e-mail from the form, which the server links to the sign-up
        // just posted.
        jsonObject.addProperty("otp", otpPinView.getText().toString());
        jsonObject.addProperty("email", binding.etEmailId.getText().toString());
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledVerifyOtp(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(SignUpActivity.this);
                DebugLog.logDebug("additonalservice response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Success requires code "200" and the exact message "OTP verified
                    // Successfully.", ignoring case; only then does the screen close.
                    if (response.body().getResponseCode().equalsIgnoreCase("200") && response.body().getResponseMessage().equalsIgnoreCase("OTP verified Successfully.")) {
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else if (response.body().getResponseCode().equalsIgnoreCase("200") && response.body().getResponseMessage().equalsIgnoreCase("Wrong OTP Entered.")) {
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        AppUtils.showAlert(SignUpActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed call hides the progress dialog and shows the connection toast.
                AppUtils.hideProgressDialog(SignUpActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * method to open gallery function
     */
    public void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        // Any image type may be picked; the result comes back as request 2.
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 2);
    }

    /**
     * method to open camera function
     */
    public void openCamera(Activity context, String fileName) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            // Up to API M the camera gets a plain file Uri; later versions need a FileProvider
            // content Uri, since file Uris cannot be shared with other apps there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                mImageCaptureUri = Uri.fromFile(new File(
                        activity.getExternalFilesDir("temp"), fileName + ".jpg"));
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    tempImageFile = getTempImageFile(fileName);
                } catch (IOException e) {
                    return;
                }

                if (tempImageFile != null) {
                    // Both Uris point to temp/fileName.jpg, the path that cropImage reads when
                    // request 1 returns.
                    mImageCaptureUri = FileProvider.getUriForFile(context, "com.fixpert.user.provider", getTempImageFile(fileName));
                    // imagePath is set to the temp path with a "file:" prefix only on this branch;
                    // the crop result replaces it.
                    imagePath = "file:" + getTempImageFile(fileName).getAbsolutePath();

                }


            }
            // With EXTRA_OUTPUT the camera writes the full-size photo to the Uri rather than
            // returning it in the intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);

            startActivityForResult(intent, 1);

        } catch (Exception ex) {
            // Any exception, such as no app handling the capture intent, is printed and the camera
            // is not started.
            ex.printStackTrace();

        }


    }

    /**
     * Only builds the path temp/fileName.jpg under the app's external files folder; no file is
     * created here.
     */
    private File getTempImageFile(String fileName) throws IOException {
        return new File(context.getExternalFilesDir("temp"), fileName + ".jpg");

    }

    /**
     * method to crop image
     */
    public void cropImage(Activity context, String fileName) {
        // The crop screen reads the source file from the path extra and returns the result path in
        // that same extra.
        Intent intent = new Intent(context, CropImage.class);
        intent.putExtra("vediocon-path",
                new File(context.getExternalFilesDir("temp"), fileName).getPath());

        intent.putExtra("scale", true);

        // Crops are kept square and scaled to 200 by 200 pixels, for documents as well as profile
        // pictures.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        // The result comes back as request 3.
        startActivityForResult(intent, 3);
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1; neither stream is closed here, the
        // caller owns both.
        byte[] buffer = new byte[1024];

        int bytesRead;

        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);

        }

    }

    /**
     * method to validate form
     *
     * @return true if all fields are valid
     */
    private boolean validateForm() {
        // Checks run top to bottom and only the first failure is shown, with focus moved to its
        // field; lengths are counted after trimming, so "  Al " counts as 2 characters and fails
        // the 3-character name minimum.
        if (binding.etName.getText().toString().trim().isEmpty()) {
            binding.etName.requestFocus();
            binding.tvErrorName.setVisibility(View.VISIBLE);
            binding.tvErrorName.setText(R.string.please_enter_name);
        } else if (binding.etName.getText().toString().trim().length() < 3) {
            binding.etName.requestFocus();
            binding.tvErrorName.setVisibility(View.VISIBLE);
            binding.tvErrorName.setText(R.string.please_enter_valid_name);
        } else if (binding.etEmailId.getText().toString().trim().isEmpty()) {
            binding.etEmailId.requestFocus();
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
            binding.tvErrorEmail.setText(R.string.please_enter_email_id);
        } else if (!AppUtils.isValidEmail(binding.etEmailId.getText().toString().trim())) {
            binding.etEmailId.requestFocus();
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
            binding.tvErrorEmail.setText(R.string.please_enter_valid_email_id);
        } else if (binding.etMobileNo.getText().toString().trim().isEmpty()) {
            binding.etMobileNo.requestFocus();
            binding.tvErrorMobile.setVisibility(View.VISIBLE);
            binding.tvErrorMobile.setText(R.string.please_enter_mobile_number);
        } else if (binding.etMobileNo.getText().toString().trim().length() < 10) {
            binding.etMobileNo.requestFocus();
            binding.tvErrorMobile.setVisibility(View.VISIBLE);
            binding.tvErrorMobile.setText(R.string.please_enter_valid_mobile_number);
        } else if (binding.etPassword.getText().toString().trim().isEmpty()) {
            binding.etPassword.requestFocus();
            binding.tvErrorPassword.setVisibility(View.VISIBLE);
            binding.tvErrorPassword.setText(R.string.please_enter_password);
        } else if (binding.etPassword.getText().toString().trim().length() < 6) {
            binding.etPassword.requestFocus();
            binding.tvErrorPassword.setVisibility(View.VISIBLE);
            binding.tvErrorPassword.setText(R.string.please_enter_valid_password);
        } else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            binding.etConfirmPassword.requestFocus();
            binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
            binding.tvErrorConfirmPassword.setText(R.string.please_enter_confirm_password);
        } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etPassword.getText().toString().trim())) {
            binding.etConfirmPassword.requestFocus();
            binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
            binding.tvErrorConfirmPassword.setText(R.string.passwords_do_not_match);
        } else if (binding.spnCategory.getSelectedItem() == null || binding.spnCategory.getSelectedItem().equals(context.getResources().getString(R.string.add_service_category))) {
            Toast.makeText(context, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        }

        else if (!binding.cbAgree.isChecked()) {
            binding.cbAgree.requestFocus();
            Toast.makeText(context, R.string.please_agree_terms, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text in any watched field hides every error label at once, not only that
        // field's.
        if (s.length() > 0) {
            binding.tvErrorName.setVisibility(View.INVISIBLE);
            binding.tvErrorEmail.setVisibility(View.INVISIBLE);
            binding.tvErrorMobile.setVisibility(View.INVISIBLE);
            binding.tvErrorPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorAddress.setVisibility(View.INVISIBLE);
            binding.tvErrorConfirmPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorAddServiceCategory.setVisibility(View.INVISIBLE);
            binding.tvErrorAddSubCategory.setVisibility(View.INVISIBLE);
        }
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * JPEG bytes of the most recent crop or document, shared by the profile and document branches.
     */
    protected byte[] imageBytes;

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location result carries lat, lng and address extras, which replace the stored values
        // and fill the address field.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                Log.e("lat", "M_LAT:" + data.getExtras().getDouble("lat"));
                Log.e("lng", "M_LNG:" + data.getExtras().getDouble("lng"));
                latitude = data.getExtras().getDouble("lat");
                longitude = data.getExtras().getDouble("lng");
                address = data.getExtras().getString("address");

                binding.etAddress.setText(address);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The gallery Uri is read through the content resolver, so a picked image works
                // whatever its storage.
                try (InputStream inputStream = context.getContentResolver().openInputStream(data.getData());

                    // The gallery image is copied into the same temp/fileName.jpg path the camera
                    // uses, so cropImage gets one file name for either source. fileName must
                    // already have been set by the picker dialog. Both streams are closed
                    // whether or not the copy succeeds.
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getExternalFilesDir("temp"), fileName + ".jpg"))) {

                    copyStream(inputStream, fileOutputStream);


                    cropImage(this, fileName + ".jpg");

                } catch (Exception e) {
                    // Any failure to open, copy or start the crop shows the picture error toast.
                    Toast.makeText(context,
                            R.string.picture_error,
                            Toast.LENGTH_SHORT).show();

                }

            }

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // The camera has already written temp/fileName.jpg through EXTRA_OUTPUT, so the
                // crop starts from that file.
                cropImage(activity, fileName + ".jpg");
            }

        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // imagePath is cleared first so a crop result without data leaves nothing to
                // process.
                imagePath = null;
                if (data != null) {
                    imagePath = data.getStringExtra("vediocon-path");

                }


                if (imagePath != null) {
                    if (pickSource.equals("document")) {
                        // A document is decoded, re-encoded as JPEG quality 100 and kept both as
                        // Base64 and as a bitmap in the list.
                        Bitmap bmDoc = BitmapFactory.decodeFile(imagePath);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmDoc.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        imageBytes = baos.toByteArray();
                        documentBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        addDocumentBitmap(bmDoc);
                        documentBase64List.add(documentBase64);

                    } else if (pickSource.equals("camera")) {
                        Bitmap bm = BitmapFactory.decodeFile(imagePath);
                      // Marking a picture to upload and recording its file together makes the
                      // submit click take the upload path with imageFile set.
                      noImageToUpload=false;
                      imageFile = new File(imagePath);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        imageBytes = baos.toByteArray();
                        Log.e(imageBytes + "", "");
                        imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        // The cropped bitmap becomes the profile preview.
                        binding.ivProfileImg.setImageBitmap(bm);
                    }


                }


            }

        } else if (resultCode == RESULT_OK && requestCode == 200) {
            Uri fileuri = data.getData();

            // Request 200 takes a document straight from a file Uri, with no crop; its path comes
            // from getFilePathFromUri.
            imagePath = getFilePathFromUri(this, fileuri);
            if (imagePath != null) {

                Bitmap bmDoc = BitmapFactory.decodeFile(imagePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmDoc.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                imageBytes = baos.toByteArray();
                documentBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                addDocumentBitmap(bmDoc);
                documentBase64List.add(documentBase64);
            }
        }
        else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // A chosen place fills the address and stores its coordinates as text; the
                // latitude and longitude doubles are left unchanged.
                Place place = PlaceAutocomplete.getPlace(context, data);
                binding.etAddress.setText(place.getName());
                binding.tvErrorAddress.setVisibility(View.GONE);
                latitudeText = String.valueOf(place.getLatLng().latitude);
                longitudeText = String.valueOf(place.getLatLng().longitude);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(context, data);
                DebugLog.logDebug("tag", status.toString());
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();


            } else if (resultCode == RESULT_CANCELED) {
                // The user canceled the operation.
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Text coordinates filled by the place search result.
     */
    private String latitudeText, longitudeText;

    private String getFilePathFromUri(Context mContext, Uri mUri) {
        Cursor mCursor;
        String mFilepath = "";

        // Content Uris are resolved by querying the media DATA column and taking the first row's
        // value.
        if (mUri.getScheme().compareTo("content") == 0) {
            mCursor = mContext.getContentResolver().query(mUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.Media.ORIENTATION}, null,
                    null, null);

            int column_index = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            mCursor.moveToFirst();
            String mImagePath = mCursor.getString(column_index);
            mCursor.close();
            mFilepath = mImagePath;
        } else if (mUri.getScheme().compareTo("file") == 0) {
            File file;
            try {

                // File Uris give an absolute path only when the file exists; otherwise the empty
                // string is returned.
                file = new File(new URI(mUri.toString()));
                if (file.exists())
                    mFilepath = file.getAbsolutePath();

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else {
            // Any other scheme falls back to the Uri's path part.
            mFilepath = mUri.getPath();
        }
        return mFilepath;
    }


    /**
     * method to add a document image to the document list
     *
     * @param imageProfile
     */
    private void addDocumentBitmap(Bitmap imageProfile) {
        // Each call wraps the bitmap in a new DocumentModel, appends it and redraws the whole
        // list.
        documentModel = new DocumentModel();
        documentModel.setImage(imageProfile);
        documents.add(documentModel);
        documentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight to countryList because the country spinner has no placeholder
        // row.
        selectedCountryName = countryList.get(position).getCountry_name();
        selectedCountryCode = countryList.get(position).getCountry_code();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }




}
