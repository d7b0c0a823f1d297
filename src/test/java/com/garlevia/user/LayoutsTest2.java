package com.garlevia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.NewJobImageSecBinding;
import unnamed.NewJobImagesBinding;
import unnamed.NotificationBinding;
import unnamed.PrivacyPolicyBinding;
import unnamed.RecyclerViewBinding;
import unnamed.ReviewsBinding;
import unnamed.ReviewsBinding2;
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

/**
 * Inflates the layouts of the second layouts batch and binds each through its binding class's
 * static bind, as DataBinderMapper does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest2 {

    /** The static bind of a binding class. */
    interface Binder {
        ViewDataBinding bind(View view, DataBindingComponent component);
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Inflates the layout, binds it and checks that every public view field of the binding, and
     * of the bindings it includes, holds a view.
     */
    private ViewDataBinding bind(int layoutId, Binder binder) throws IllegalAccessException {
        View root = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
        ViewDataBinding binding = binder.bind(root, null);
        assertSame(root, binding.getRoot());
        assertFieldsFilled(binding);
        return binding;
    }

    private static void assertFieldsFilled(ViewDataBinding binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())
                    || !(View.class.isAssignableFrom(field.getType())
                    || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                continue;
            }
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            if (value instanceof ViewDataBinding) {
                assertFieldsFilled((ViewDataBinding) value);
            }
        }
    }

    @Test
    public void screensBindTheirViewsAndToolbar() throws Exception {
        bind(R.layout.activity_notification, NotificationBinding::bind);
        bind(R.layout.activity_privacy_policy, PrivacyPolicyBinding::bind);
        bind(R.layout.activity_sign_up, SignUpActivityBinding::bind);
        bind(R.layout.activity_task_manager, TaskManagerActivityBinding::bind);
        bind(R.layout.activity_terms_conditon, TermsConditionActivityBinding::bind);
        SelectLanguageBinding language = (SelectLanguageBinding) bind(R.layout.activity_select_language_acitivty, SelectLanguageBinding::bind);
        assertEquals(R.id.btnEnglish, language.btnEnglish.getId());
        assertEquals(R.id.btnArabic, language.btnArabic.getId());
        assertEquals(R.id.toolbar, language.toolbar.getRoot().getId());
    }

    @Test
    public void screensAndFragmentsWithoutToolbarBind() throws Exception {
        bind(R.layout.activity_splash, SplashActivityBinding::bind);
        bind(R.layout.activity_tutorial, TutorialActivityBinding::bind);
        bind(R.layout.fragment_reviews, ReviewsBinding2::bind);
        bind(R.layout.fragment_setting, SettingsBinding::bind);
    }

    @Test
    public void rowsAndPagesBind() throws Exception {
        bind(R.layout.activity_reviews, ReviewsBinding::bind);
        bind(R.layout.row_document_adapter, RowDocumentAdapterBinding::bind);
        bind(R.layout.row_home, RowHomeBinding::bind);
        bind(R.layout.row_new_jobs, RowNewJobsBinding::bind);
        bind(R.layout.row_notification, RowNotificationBinding::bind);
        bind(R.layout.new_job_images, NewJobImagesBinding::bind);
        bind(R.layout.new_job_image_sec, NewJobImageSecBinding::bind);
        bind(R.layout.recyclerview, RecyclerViewBinding::bind);
        bind(R.layout.spinner_item, SpinnerItemBinding::bind);
        bind(R.layout.tutorial, TutorialBinding::bind);
        bind(R.layout.webview, WebviewBinding::bind);
    }

    @Test
    public void bindRefusesTheViewOfAnotherLayout() {
        View row = LayoutInflater.from(activity).inflate(R.layout.row_notification, new FrameLayout(activity), false);
        try {
            RowHomeBinding.bind(row, null);
            fail("a row_notification view was bound as row_home");
        } catch (RuntimeException expected) {
            assertEquals("view tag isn't correct on view:layout/row_notification_0", expected.getMessage());
        }
    }
}
