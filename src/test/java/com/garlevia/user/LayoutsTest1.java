package com.garlevia.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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
import unnamed.MyAccountFragmentBinding;
import unnamed.MyAccountJobDetailsBinding;
import unnamed.MyProfileFragmentBinding;
import unnamed.NewJobBinding;
import unnamed.NewJobDetailsBinding;

/**
 * Each bound layout of this part inflates through DataBindingUtil into its binding class, with
 * every view and included binding that the class holds filled in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest1 {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // A created AppCompat activity under the app's theme: the design widgets need the theme,
        // and the map and place search fragments need an activity's fragment managers.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        inflater = controller.create().get().getLayoutInflater();
    }

    /**
     * Inflates the layout as the screens do and checks the binding's class and its public fields,
     * and the fields of each included binding.
     */
    private <T extends ViewDataBinding> T inflate(int layoutId, Class<T> type) throws Exception {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
        assertTrue(String.valueOf(binding), type.isInstance(binding));
        assertFilled(binding);
        return type.cast(binding);
    }

    private static void assertFilled(ViewDataBinding binding) throws Exception {
        for (Field field : binding.getClass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                Object value = field.get(binding);
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
                if (value instanceof ViewDataBinding) {
                    assertFilled((ViewDataBinding) value);
                }
            }
        }
    }

    @Test
    public void aboutUs() throws Exception {
        inflate(R.layout.activity_about_us, ActivityAboutUsBinding.class);
    }

    @Test
    public void awardedJobDetail() throws Exception {
        inflate(R.layout.activity_awarded_job_detail, ActivityAwardedJobDetailBinding.class);
    }

    @Test
    public void changePassword() throws Exception {
        inflate(R.layout.activity_change_password, ActivityChangePasswordBinding.class);
    }

    @Test
    public void editProfile() throws Exception {
        inflate(R.layout.activity_edit_profile, ActivityEditProfileBinding.class);
    }

    @Test
    public void forgotPassword() throws Exception {
        inflate(R.layout.activity_forgot_password, ActivityForgotPasswordBinding.class);
    }

    @Test
    public void home() throws Exception {
        ActivityHomeBinding binding = inflate(R.layout.activity_home, ActivityHomeBinding.class);
        // HomeActivity finds the included toolbar by the include's id.
        assertTrue(binding.getRoot().findViewById(R.id.toolbar) == binding.toolbar.getRoot());
    }

    @Test
    public void jobDetails() throws Exception {
        inflate(R.layout.activity_job_details, ActivityJobDetailsBinding.class);
    }

    @Test
    public void jobLocation() throws Exception {
        ActivityJobLocationBinding binding = inflate(R.layout.activity_job_location, ActivityJobLocationBinding.class);
        // JobLocationActivity finds the map and the place search by their fragment ids.
        assertNotNull(binding.getRoot().findViewById(R.id.map));
        assertNotNull(binding.flPlaceSearch.findViewById(R.id.place_fragment));
    }

    @Test
    public void legal() throws Exception {
        inflate(R.layout.activity_legal, ActivityLegalBinding.class);
    }

    @Test
    public void login() throws Exception {
        inflate(R.layout.activity_login, ActivityLoginBinding.class);
    }

    @Test
    public void maps() throws Exception {
        ActivityMapsBinding binding = inflate(R.layout.activity_maps, ActivityMapsBinding.class);
        assertNotNull(binding.getRoot().findViewById(R.id.map));
    }

    @Test
    public void myAccountJobRow() throws Exception {
        // CustomerJobListAdapter inflates the row plainly and binds it by its tag.
        View row = inflater.inflate(R.layout.activity_myaccount_jobdetails, null, false);
        ViewDataBinding binding = DataBindingUtil.bind(row);
        assertTrue(binding instanceof MyAccountJobDetailsBinding);
        assertFilled(binding);
    }

    @Test
    public void newJob() throws Exception {
        inflate(R.layout.activity_new_job, NewJobBinding.class);
    }

    @Test
    public void newJobDetails() throws Exception {
        inflate(R.layout.activity_new_job_details, NewJobDetailsBinding.class);
    }

    @Test
    public void homeFragment() throws Exception {
        inflate(R.layout.fragment_home, FragmentHomeBinding.class);
    }

    @Test
    public void myAccountFragment() throws Exception {
        inflate(R.layout.fragment_myaccount, MyAccountFragmentBinding.class);
    }

    @Test
    public void myProfileFragment() throws Exception {
        inflate(R.layout.fragment_myprofile, MyProfileFragmentBinding.class);
    }
}
