/*
 * Lets a signed-in user change the profile handed over in the intent extras and save it to the
 * server. onCreate fills the fields from the extras and fetches the category list; picking a
 * category rebuilds the sub-category spinner, and both spinners reselect the extras' values by
 * name. Update validates the form, then either uploads a cropped picture to S3 and saves once the
 * transfer completes, or saves at once with an empty image. categoryList and subCategoryList stay
 * one behind their spinners' positions because row 0 is always a placeholder, and saveProfile
 * relies on that offset. Location and picture come back through onActivityResult under request
 * codes 101, 2 and 3.
 */
package com.garlevia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.garlevia.user.R;
import com.garlevia.user.cropimage.CropImage;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.garlevia.user.webservices.MyProfileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityEditProfileBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DebugLog;
import unnamed.PermissionHelper;

/**
 * Edits the profile that MyProfileFragment passes in its extras (name, email, phone, location,
 * category, sub_category, image): name, phone, location, category, sub-category and picture can
 * be changed, and the update is saved to the server. On success the screen finishes with
 * RESULT_OK, and MyProfileFragment reloads the profile on resume.
 */
public class EditProfileActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private ActivityEditProfileBinding binding;
    private Context context;
    /**
     * The named categories, in spinner order after the placeholder row, and the sub-categories of
     * the chosen one in the same way.
     */
    private List<ApiResponse.CategoryListBean> categoryList = new ArrayList<>();
    /**
     * Cleared and refilled on every category selection, so it only ever holds the current
     * category's entries.
     */
    private List<ApiResponse.CategoryListBean.SubcategoryBean> subCategoryList = new ArrayList<>();
    /**
     * Stay "" until a location is picked, so the server keeps the stored coordinates.
     */
    private String latitude = "", longitude = "";
    /**
     * Set when the gallery is opened and read back in onActivityResult to name the copy under
     * temp; it has no extension, and ".jpg" is added there.
     */
    private String fileName;
    /**
     * The cropped picture, null until one is picked; only then is a picture uploaded.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        context = this;
        binding.includedToolbar.headerText.setText(R.string.my_profile);
        binding.includedToolbar.jobsImage.setVisibility(View.GONE);
        binding.includedToolbar.notificationImage.setVisibility(View.GONE);
        // An Arabic UI lays out right to left, so the back arrow is turned to point the other way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.includedToolbar.backImage.setRotation(180);
        }
        // The fields come from the extras at once; the category spinner is only filled later, by
        // loadCategories' callback.
        showProfile();
        binding.includedToolbar.backImage.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.etLocation.setOnClickListener(this);
        binding.btnUpdate.setOnClickListener(this);
        // Setting the adapter and selection later fires onItemSelected, which builds the
        // sub-category spinner, so this listener must be in place before the categories arrive.
        binding.spnCategory.setOnItemSelectedListener(this);
        // Without a network the category spinner gets no adapter, so its selected position stays
        // below 1 and validateForm can never pass the category check.
        if (AppUtils.isNetworkAvailable(context)) {
            loadCategories();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Fills the fields from the extras that MyProfileFragment puts.
     */
    private void showProfile() {
        binding.etName.setText(getIntent().getStringExtra("name"));
        binding.tvEmail.setText(getIntent().getStringExtra("email"));
        binding.etPhone.setText(getIntent().getStringExtra("phone"));
        binding.etLocation.setText(getIntent().getStringExtra("location"));
        binding.tvCategory.setText(getIntent().getStringExtra("category"));
        // Picasso loads only when an image URL is present; while it loads, or if it fails, the
        // default profile mipmap is shown.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
            Picasso.with(context).load(getIntent().getStringExtra("image"))
                    .placeholder(R.mipmap.profile)
                    .error(R.mipmap.profile).into(binding.ivProfImg);
        }
    }

    /**
     * Loads the categories into their spinner, behind the same placeholder row as on sign up, and
     * selects the profile's category.
     */
    private void loadCategories() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledCategoryApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        // Retrofit delivers this callback on the main thread, so it can touch the binding
        // directly.
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The dialog is hidden on every response first, whatever the code.
                AppUtils.hideProgressDialog(EditProfileActivity.this);
                DebugLog.logDebug("category response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // Row 0 is the placeholder, so a category at categoryList index i appears
                        // at spinner position i + 1.
                        List<String> categoryItems = new ArrayList<>();
                        categoryItems.add(getResources().getString(R.string.add_service_category));
                        if (response.body().getCategoryList() != null) {
                            for (ApiResponse.CategoryListBean category : response.body().getCategoryList()) {
                                // Unnamed categories are left out of both lists together, which
                                // keeps that offset exact.
                                if (category.getCategoryX() != null && !TextUtils.isEmpty(category.getCategoryX().getNameX())) {
                                    categoryList.add(category);
                                    categoryItems.add(category.getCategoryX().getNameX());
                                }
                            }
                        }
                        binding.spnCategory.setAdapter(spinnerAdapter(categoryItems));
                        // indexOf gives -1 when the profile's category name is absent or the extra
                        // is null, and Math.max turns that into the placeholder row; e.g. rows
                        // [placeholder, A, B] with extra "B" select position 2.
                        binding.spnCategory.setSelection(Math.max(0, categoryItems.indexOf(getIntent().getStringExtra("category"))));
                    } else {
                        AppUtils.showAlert(EditProfileActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(EditProfileActivity.this);
            }
        });
    }

    /**
     * The closed row and the drop-down rows both use spinner_item, with the text written to its
     * customSpinnerItemTextView.
     */
    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, R.id.customSpinnerItemTextView, items);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        return adapter;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
     * Fills the sub-category spinner with the chosen category's sub-categories and selects the
     * profile's one when it is among them.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection clears the category error that validateForm may have shown.
        binding.tvErrorCategory.setVisibility(View.GONE);
        // The old sub-categories are dropped first so the list always mirrors the new spinner
        // rows.
        subCategoryList.clear();
        List<String> subCategoryItems = new ArrayList<>();
        subCategoryItems.add(getResources().getString(R.string.add_sub_category));
        // Position 0 is the placeholder and gets only the placeholder sub-category row; position p
        // maps to categoryList index p - 1.
        if (position > 0 && categoryList.get(position - 1).getSubcategoryX() != null) {
            for (ApiResponse.CategoryListBean.SubcategoryBean subCategory : categoryList.get(position - 1).getSubcategoryX()) {
                if (!TextUtils.isEmpty(subCategory.getNameX())) {
                    subCategoryList.add(subCategory);
                    subCategoryItems.add(subCategory.getNameX());
                }
            }
        }
        binding.spnSubCategory.setAdapter(spinnerAdapter(subCategoryItems));
        // The sub_category extra is matched by name within this category only; after switching to
        // a category that lacks it, indexOf is -1 and the placeholder row is selected.
        binding.spnSubCategory.setSelection(Math.max(0, subCategoryItems.indexOf(getIntent().getStringExtra("sub_category"))));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        // The back arrow, camera icon, location field and update button all come here, told apart
        // by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                AppUtils.hideKeyboard((Activity) context);
                finish();
                break;
            case R.id.ivCamera:
                // Without storage permission this tap only requests it and opens no picker.
                if (PermissionHelper.hasStoragePermission(this)) {
                    // The timestamp name is fixed now and read back when the gallery result
                    // arrives.
                    fileName = "picture" + System.currentTimeMillis();
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // Request code 2 sends the pick to the copy-and-crop step in onActivityResult.
                    startActivityForResult(photoPickerIntent, 2);
                } else {
                    PermissionHelper.requestStoragePermission(this);
                }
                break;
            case R.id.etLocation:
                AppUtils.hideKeyboard((Activity) context);
                // The picker opens at the last picked point, if any, with the shown address. Its
                // result returns as request code 101, as on sign up.
                Intent intent = new Intent(context, JobLocationActivity.class).putExtra("address", binding.etLocation.getText().toString());
                // latitude stays "" until a location is picked here, so the picker gets
                // coordinates only after one; the strings came from String.valueOf(double), so
                // parseDouble reads them back.
                if (!latitude.isEmpty()) {
                    intent.putExtra("lat", Double.parseDouble(latitude)).putExtra("lng", Double.parseDouble(longitude));
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.btnUpdate:
                // Nothing is sent unless validateForm passes, and it shows the first error itself.
                if (validateForm()) {
                    AppUtils.hideKeyboard((Activity) context);
                    if (AppUtils.isNetworkAvailable(context)) {
                        // A new picture is uploaded first; the profile is saved once it completes.
                        if (imagePath != null) {
                            uploadProfilePic();
                        } else {
                            // With no new picture the save goes out at once with an empty image
                            // name.
                            saveProfile("");
                        }
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }
                break;
        }
    }

    /**
     * Checks the fields in screen order with sign up's rules and stops at the first failure, which
     * gets focus and its error label. The sub-category is not required.
     *
     * @return true if all fields are valid
     */
    private boolean validateForm() {
        // All error labels are hidden first so only the current first failure shows.
        binding.tvErrorName.setVisibility(View.GONE);
        binding.tvErrorPhone.setVisibility(View.GONE);
        binding.tvErrorLocation.setVisibility(View.GONE);
        binding.tvErrorCategory.setVisibility(View.GONE);
        // Name is trimmed and needs at least 3 characters; e.g. " Al " trims to "Al" and gets the
        // valid-name error.
        if (binding.etName.getText().toString().trim().isEmpty()) {
            binding.etName.requestFocus();
            binding.tvErrorName.setVisibility(View.VISIBLE);
            binding.tvErrorName.setText(R.string.please_enter_name);
        } else if (binding.etName.getText().toString().trim().length() < 3) {
            binding.etName.requestFocus();
            binding.tvErrorName.setVisibility(View.VISIBLE);
            binding.tvErrorName.setText(R.string.please_enter_valid_name);
        } else if (binding.etPhone.getText().toString().trim().isEmpty()) {
            binding.etPhone.requestFocus();
            binding.tvErrorPhone.setVisibility(View.VISIBLE);
            binding.tvErrorPhone.setText(R.string.please_enter_mobile_number);
        } else if (binding.etPhone.getText().toString().trim().length() < 10) {
            binding.etPhone.requestFocus();
            binding.tvErrorPhone.setVisibility(View.VISIBLE);
            binding.tvErrorPhone.setText(R.string.please_enter_valid_mobile_number);
        } else if (binding.etLocation.getText().toString().trim().isEmpty()) {
            binding.tvErrorLocation.setVisibility(View.VISIBLE);
            binding.tvErrorLocation.setText(R.string.add_location);
        } else if (binding.spnCategory.getSelectedItemPosition() <= 0) {
            binding.tvErrorCategory.setVisibility(View.VISIBLE);
            binding.tvErrorCategory.setText(R.string.please_select_category);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Uploads the cropped picture to S3 as sign up does, and saves the profile with its file name
     * once the upload reports COMPLETED.
     */
    private void uploadProfilePic() {
        // imagePath is the cropped temp file; its name becomes both the last part of the S3 key
        // and the image value sent to the server.
        final File imageFile = new File(imagePath);
        TransferUtility transferUtility = new TransferUtility(new AmazonS3Client(
                new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID", "YOUR_AWS_SECRET_ACCESS_KEY")), getApplicationContext());
        // The object goes under profilepic/ with the public-read canned ACL, so anyone can read
        // it.
        TransferObserver transferObserver = transferUtility.upload("fixpertimages",
                "profilepic/" + imageFile.getName(), imageFile, CannedAccessControlList.PublicRead);
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED triggers the save; other states are ignored, and a failure
                // reaches onError, which shows a toast and saves nothing.
                if (TransferState.COMPLETED.equals(state)) {
                    saveProfile(imageFile.getName());
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                Toast.makeText(getApplicationContext(), "image uploading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Api call save the profile. An empty image, category, sub-category or coordinate keeps the
     * stored one.
     *
     * @param image the uploaded picture's file name, or ""
     */
    private void saveProfile(String image) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("name", binding.etName.getText().toString().trim());
        jsonObject.addProperty("phone", binding.etPhone.getText().toString().trim());
        jsonObject.addProperty("location", binding.etLocation.getText().toString());
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        // validateForm has made the position at least 1, so position p sends the id at
        // categoryList index p - 1; e.g. position 1 sends the first named category's id.
        jsonObject.addProperty("category", categoryList.get(binding.spnCategory.getSelectedItemPosition() - 1).getCategoryX().getId());
        // The placeholder row sends ""; position q sends the id at subCategoryList index q - 1.
        jsonObject.addProperty("sub_category", binding.spnSubCategory.getSelectedItemPosition() > 0
                ? subCategoryList.get(binding.spnSubCategory.getSelectedItemPosition() - 1).getId() : "");
        jsonObject.addProperty("image", image);
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        // The stored session id goes with the request; a 400 whose message equals you_are_log_out
        // is handled below as an ended session.
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        DebugLog.logDebug("update profile request", "" + jsonObject.toString());

        AppUtils.showProgressDialog(this);
        Call<MyProfileResponse> call = APIExecutor.getApiService().calledUpdateProfileApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<MyProfileResponse>() {
            @Override
            public void onResponse(Call<MyProfileResponse> call, Response<MyProfileResponse> response) {
                AppUtils.hideProgressDialog(EditProfileActivity.this);
                DebugLog.logDebug("update profile response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        // The result carries no data; the caller has to fetch the profile again.
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // This screen is finished before login opens, so back from login does not
                        // return here.
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showAlert(EditProfileActivity.this, response.body().getResponseMessage());
                    } else {
                        AppUtils.showAlert(EditProfileActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyProfileResponse> call, Throwable t) {
                // A network failure only hides the dialog; the user stays on the form with no
                // message.
                AppUtils.hideProgressDialog(EditProfileActivity.this);
            }
        });
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     * Request codes are 101 for the location picker, 2 for the gallery and 3 for the crop, as on
     * sign up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored, leaving earlier choices in
        // place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 101) {
            // A missing extra becomes 0.0, stored as the text "0.0".
            latitude = String.valueOf(data.getDoubleExtra("lat", 0));
            longitude = String.valueOf(data.getDoubleExtra("lng", 0));
            binding.etLocation.setText(data.getStringExtra("address"));
            binding.tvErrorLocation.setVisibility(View.GONE);
        } else if (requestCode == 2) {
            try {
                // The picked image is copied into temp/fileName.jpg, which the crop screen
                // overwrites with the cropped picture.
                File file = new File(context.getExternalFilesDir("temp"), fileName + ".jpg");
                // The gallery returns a content URI, read through the resolver and copied by
                // SignUpActivity.copyStream.
                InputStream inputStream = context.getContentResolver().openInputStream(data.getData());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                SignUpActivity.copyStream(inputStream, fileOutputStream);
                fileOutputStream.close();
                inputStream.close();
                // CropImage reads and overwrites this same path, centre-cropping to 1:1 and
                // scaling to 200 x 200.
                Intent intent = new Intent(context, CropImage.class);
                intent.putExtra("vediocon-path", file.getPath());
                intent.putExtra("scale", true);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                startActivityForResult(intent, 3);
            } catch (Exception e) {
                // Any exception in the copy, such as a null URI, ends in this toast and no crop is
                // started.
                Toast.makeText(context, R.string.picture_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3 && data.getStringExtra("vediocon-path") != null) {
            // The path is the temp file now holding the cropped JPEG; setting imagePath makes
            // Update upload it.
            imagePath = data.getStringExtra("vediocon-path");
            // The preview is decoded straight from the file; nothing is uploaded until Update is
            // tapped.
            binding.ivProfImg.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }
}
