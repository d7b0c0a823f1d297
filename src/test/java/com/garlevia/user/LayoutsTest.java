/*
 * Inflates each layout listed in the first test through DataBindingUtil, checks that the binding
 * returned is of the expected generated class, and checks that every public instance field it
 * declares is non-null, descending into included bindings. Each layout gets a fresh themed
 * activity from newActivity, so fragments declared in one layout never share managers with those
 * of another. A second test hands a view inflated from one layout to another layout's bind method
 * and expects the mismatch to be refused by the view's tag. The activity and inflater made in
 * setUp serve only that second test.
 */
package com.garlevia.user;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import unnamed.ActivityAboutUsBinding;
import unnamed.ActivityAwardedJobDetailBinding;
import unnamed.ActivityChangePasswordBinding;
import unnamed.ActivityEditProfileBinding;
import unnamed.ActivityForgotPasswordBinding;
import unnamed.ActivityHomeBinding;
import unnamed.ActivityJobDetailsBinding;
import unnamed.ActivityJobLocationBinding;
import unnamed.ActivityLegalBinding;
import unnamed.ActivityLoginBinding;
import unnamed.ActivityMapsBinding;
import unnamed.FragmentHomeBinding;
import unnamed.HomeHeaderBinding;
import unnamed.LayoutToolbarBinding;
import unnamed.MyAccountFragmentBinding;
import unnamed.MyAccountJobDetailsBinding;
import unnamed.MyProfileFragmentBinding;
import unnamed.NewJobBinding;
import unnamed.NewJobDetailsBinding;
import unnamed.NewJobImageSecBinding;
import unnamed.NewJobImagesBinding;
import unnamed.NotificationBinding;
import unnamed.PrivacyPolicyBinding;
import unnamed.RecyclerViewBinding;
import unnamed.FragmentReviewsBinding;
import unnamed.ReviewsBinding;
import unnamed.RowDocumentAdapterBinding;
import unnamed.RowHomeBinding;
import unnamed.RowNewJobsBinding;
import unnamed.RowNotificationBinding;
import unnamed.SelectLanguageBinding;
import unnamed.SettingsBinding;
import unnamed.SignUpActivityBinding;
import unnamed.SpinnerItemBinding;
import unnamed.SplashActivityBinding;
import unnamed.TaskManagerActivityBinding;
import unnamed.TermsConditionActivityBinding;
import unnamed.TutorialActivityBinding;
import unnamed.TutorialBinding;
import unnamed.WebviewBinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Every layout that DataBinderMapper names inflates through DataBindingUtil into its binding class,
 * with each of the binding's views, and those of its included bindings, filled.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Recreated before every test by setUp; only the refusal test uses it, because check builds
     * its own activity for each layout.
     */
    private AppCompatActivity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        activity = newActivity();
        inflater = activity.getLayoutInflater();
    }

    /**
     * A created activity under the app's theme: the design widgets need the theme, and the map and
     * place search fragments a created activity's fragment managers (one map per activity).
     */
    private static AppCompatActivity newActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the built but not yet created activity, so it is already in place
        // when create runs and when anything is inflated from this activity.
        controller.get().setTheme(R.style.AppTheme);
        // Only create is driven; the activity is never started or resumed, which is enough for its
        // inflater and fragment managers to be used.
        return controller.create().get();
    }

    @Test
    public void everyLayoutInflatesIntoItsFilledBinding() throws Exception {
        // Each layout resource is paired with its binding class by hand, because the names follow
        // no single rule: activity_new_job gives NewJobBinding, activity_sign_up gives
        // SignUpActivityBinding, fragment_setting gives SettingsBinding.
        check(R.layout.activity_about_us, ActivityAboutUsBinding.class);
        check(R.layout.activity_awarded_job_detail, ActivityAwardedJobDetailBinding.class);
        check(R.layout.activity_change_password, ActivityChangePasswordBinding.class);
        check(R.layout.activity_edit_profile, ActivityEditProfileBinding.class);
        check(R.layout.activity_forgot_password, ActivityForgotPasswordBinding.class);
        check(R.layout.activity_home, ActivityHomeBinding.class);
        check(R.layout.activity_job_details, ActivityJobDetailsBinding.class);
        check(R.layout.activity_job_location, ActivityJobLocationBinding.class);
        check(R.layout.activity_legal, ActivityLegalBinding.class);
        check(R.layout.activity_login, ActivityLoginBinding.class);
        check(R.layout.activity_maps, ActivityMapsBinding.class);
        check(R.layout.activity_myaccount_jobdetails, MyAccountJobDetailsBinding.class);
        check(R.layout.activity_new_job, NewJobBinding.class);
        check(R.layout.activity_new_job_details, NewJobDetailsBinding.class);
        check(R.layout.activity_notification, NotificationBinding.class);
        check(R.layout.activity_privacy_policy, PrivacyPolicyBinding.class);
        check(R.layout.activity_reviews, ReviewsBinding.class);
        check(R.layout.activity_select_language_acitivty, SelectLanguageBinding.class);
        check(R.layout.activity_sign_up, SignUpActivityBinding.class);
        check(R.layout.activity_splash, SplashActivityBinding.class);
        check(R.layout.activity_task_manager, TaskManagerActivityBinding.class);
        check(R.layout.activity_terms_conditon, TermsConditionActivityBinding.class);
        check(R.layout.activity_tutorial, TutorialActivityBinding.class);
        check(R.layout.fragment_home, FragmentHomeBinding.class);
        check(R.layout.fragment_myaccount, MyAccountFragmentBinding.class);
        check(R.layout.fragment_myprofile, MyProfileFragmentBinding.class);
        check(R.layout.fragment_reviews, FragmentReviewsBinding.class);
        check(R.layout.fragment_setting, SettingsBinding.class);
        check(R.layout.home_header, HomeHeaderBinding.class);
        check(R.layout.layout_toolbar, LayoutToolbarBinding.class);
        check(R.layout.new_job_image_sec, NewJobImageSecBinding.class);
        check(R.layout.new_job_images, NewJobImagesBinding.class);
        check(R.layout.recyclerview, RecyclerViewBinding.class);
        check(R.layout.row_document_adapter, RowDocumentAdapterBinding.class);
        check(R.layout.row_home, RowHomeBinding.class);
        check(R.layout.row_new_jobs, RowNewJobsBinding.class);
        check(R.layout.row_notification, RowNotificationBinding.class);
        check(R.layout.spinner_item, SpinnerItemBinding.class);
        check(R.layout.tutorial, TutorialBinding.class);
        check(R.layout.webview, WebviewBinding.class);
    }

    @Test
    public void bindRefusesTheViewOfAnotherLayout() {
        // The FrameLayout parent gives the root its layout params, but with attachToRoot false the
        // row stays detached, so it reaches bind as a bare root view.
        View row = inflater.inflate(R.layout.row_notification, new FrameLayout(activity), false);
        try {
            // RowHomeBinding.bind compares the root's tag with its own layout; a root inflated
            // from row_notification carries the other layout's tag, so this call must throw
            // instead of returning a binding.
            unnamed.RowHomeBinding.bind(row, null);
            fail("a row_notification view was bound as row_home");
        } catch (RuntimeException expected) {
            // The message must name the tag actually found on the view; this shows the refusal
            // came from the tag check and not from some other failure during binding.
            assertTrue(expected.getMessage().contains("layout/row_notification_0"));
        }
    }

    private void check(int layoutId, Class<? extends ViewDataBinding> type) throws Exception {
        // A new activity per layout instead of the shared inflater, so a layout holding a map
        // fragment never meets the fragments left by the layout before it. No parent is given and
        // nothing is attached, so the binding's root is the layout's own root.
        ViewDataBinding binding = DataBindingUtil.inflate(newActivity().getLayoutInflater(), layoutId, null, false);
        // isInstance accepts the named class or any subclass; a null result also fails here, and
        // string concatenation prints it as "got null".
        assertTrue(type.getSimpleName() + " expected, got " + binding, type.isInstance(binding));
        assertFilled(binding);
    }

    private static void assertFilled(ViewDataBinding binding) throws Exception {
        // getDeclaredFields covers only the runtime class itself, so fields inherited from
        // ViewDataBinding are not checked; of the declared ones, only public instance fields are
        // read, which keeps out static and private members.
        for (Field field : binding.getClass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                Object value = field.get(binding);
                // The failure message names the binding class and field, for example
                // ActivityHomeBinding followed by the field name, so the layout that lacks a view
                // is identified at once.
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
                // A field that is itself a binding comes from an included layout; its fields are
                // checked the same way, to any depth of nesting.
                if (value instanceof ViewDataBinding) {
                    assertFilled((ViewDataBinding) value);
                }
            }
        }
    }
}
