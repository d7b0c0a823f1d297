/*
 * Turns data-binding layout tags and layout resource ids into view binding objects for the app's
 * layouts. A tag such as "layout/activity_login_0" is resolved by getLayoutId to an R.layout
 * constant, and getDataBinder switches on R.layout constants of that kind to call the matching
 * binding class's static bind. The class keeps no instance state; the only shared data is the
 * static name table in InnerBrLookup, which convertBrIdToString reads by index. Lookups that find
 * nothing give null for bindings and names, and 0 for layout ids.
 */
package android.databinding;

import android.view.View;

import com.garlevia.user.R;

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
import unnamed.MyAccountJobDetailsBinding;
import unnamed.NewJobBinding;
import unnamed.NewJobDetailsBinding;
import unnamed.NotificationBinding;
import unnamed.PrivacyPolicyBinding;
import unnamed.ReviewsBinding;
import unnamed.SelectLanguageBinding;
import unnamed.SignUpActivityBinding;
import unnamed.SplashActivityBinding;
import unnamed.TaskManagerActivityBinding;
import unnamed.TermsConditionActivityBinding;
import unnamed.TutorialActivityBinding;
import unnamed.FragmentHomeBinding;
import unnamed.MyAccountFragmentBinding;
import unnamed.MyProfileFragmentBinding;
import unnamed.FragmentReviewsBinding;
import unnamed.SettingsBinding;
import unnamed.HomeHeaderBinding;
import unnamed.LayoutToolbarBinding;
import unnamed.NewJobImageSecBinding;
import unnamed.NewJobImagesBinding;
import unnamed.RecyclerViewBinding;
import unnamed.RowDocumentAdapterBinding;
import unnamed.RowHomeBinding;
import unnamed.RowNewJobsBinding;
import unnamed.RowNotificationBinding;
import unnamed.SpinnerItemBinding;
import unnamed.TutorialBinding;
import unnamed.WebviewBinding;

/**
 * Every lookup here is a plain switch over constants, and the class has no instance fields, so one
 * instance gives the same answer for the same input on every call.
 */
@SuppressWarnings("unchecked")
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class for layoutId and returns what its static bind(view, bindingComponent)
   * produces, passing both arguments on unchanged. For example, R.layout.activity_login yields
   * ActivityLoginBinding.bind(view, bindingComponent). A layout id with no case here yields null,
   * so callers must be ready for a null binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Starting at null is what makes an unmatched layoutId fall out of the switch and return null
    // rather than fail.
    ViewDataBinding ret = null;
    switch(layoutId) {
        case  R.layout.activity_about_us:
          ret = ActivityAboutUsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_awarded_job_detail:
          ret = ActivityAwardedJobDetailBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_change_password:
          ret = ActivityChangePasswordBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_edit_profile:
          ret = ActivityEditProfileBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_forgot_password:
          ret = ActivityForgotPasswordBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_home:
          ret = ActivityHomeBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_job_details:
          ret = ActivityJobDetailsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_job_location:
          ret = ActivityJobLocationBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_legal:
          ret = ActivityLegalBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_login:
          ret = ActivityLoginBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_maps:
          ret = ActivityMapsBinding.bind(view, bindingComponent);
        break;
        // Each case pairs a layout with its binding class by hand, and some pairs do not share a
        // name (activity_myaccount_jobdetails goes to MyAccountJobDetailsBinding). Renaming a
        // layout or a binding class therefore means editing its case here, and the matching tag
        // case in getLayoutId.
        case  R.layout.activity_myaccount_jobdetails:
          ret = MyAccountJobDetailsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_new_job:
          ret = NewJobBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_new_job_details:
          ret = NewJobDetailsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_notification:
          ret = NotificationBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_privacy_policy:
          ret = PrivacyPolicyBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_reviews:
          ret = ReviewsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_select_language_acitivty:
          ret = SelectLanguageBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_sign_up:
          ret = SignUpActivityBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_splash:
          ret = SplashActivityBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_task_manager:
          ret = TaskManagerActivityBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_terms_conditon:
          ret = TermsConditionActivityBinding.bind(view, bindingComponent);
        break;
        case  R.layout.activity_tutorial:
          ret = TutorialActivityBinding.bind(view, bindingComponent);
        break;
        case  R.layout.fragment_home:
          ret = FragmentHomeBinding.bind(view, bindingComponent);
        break;
        case  R.layout.fragment_myaccount:
          ret = MyAccountFragmentBinding.bind(view, bindingComponent);
        break;
        case  R.layout.fragment_myprofile:
          ret = MyProfileFragmentBinding.bind(view, bindingComponent);
        break;
        case  R.layout.fragment_reviews:
          ret = FragmentReviewsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.fragment_setting:
          ret = SettingsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.home_header:
          ret = HomeHeaderBinding.bind(view, bindingComponent);
        break;
        case  R.layout.layout_toolbar:
          ret = LayoutToolbarBinding.bind(view, bindingComponent);
        break;
        case  R.layout.new_job_image_sec:
          ret = NewJobImageSecBinding.bind(view, bindingComponent);
        break;
        case  R.layout.new_job_images:
          ret = NewJobImagesBinding.bind(view, bindingComponent);
        break;
        case  R.layout.recyclerview:
          ret = RecyclerViewBinding.bind(view, bindingComponent);
        break;
        case  R.layout.row_document_adapter:
          ret = RowDocumentAdapterBinding.bind(view, bindingComponent);
        break;
        case  R.layout.row_home:
          ret = RowHomeBinding.bind(view, bindingComponent);
        break;
        case  R.layout.row_new_jobs:
          ret = RowNewJobsBinding.bind(view, bindingComponent);
        break;
        case  R.layout.row_notification:
          ret = RowNotificationBinding.bind(view, bindingComponent);
        break;
        case  R.layout.spinner_item:
          ret = SpinnerItemBinding.bind(view, bindingComponent);
        break;
        case  R.layout.tutorial:
          ret = TutorialBinding.bind(view, bindingComponent);
        break;
        case  R.layout.webview:
          ret = WebviewBinding.bind(view, bindingComponent);
        break;
    }
    return ret;
  }

  /**
   * Views with several root views are not mapped: this overload returns null for every layoutId
   * and never reads its arguments.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Resolves a view tag of the form "layout/<name>_0" to its R.layout constant. A null tag, or any
   * string not listed exactly, returns 0. For example, "layout/row_home_0" gives
   * R.layout.row_home, while "layout/row_home_1" and "row_home" both give 0, because only the
   * exact "_0" form with the "layout/" prefix is checked.
   */
  int getLayoutId(String tag) {
    // The null check must come before tag.hashCode() below, which would throw on a null tag.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the choice to one case in a single jump instead of comparing
    // the tag against every known string in turn.
    final int code = tag.hashCode();
    switch(code) {
      // A matching hash alone is not enough, since different strings can share a hash. The equals
      // call confirms the exact tag, and on a mismatch the break leaves the switch so the method
      // returns 0. Every case below follows the same pattern, so a new layout needs both its hash
      // value and its tag string to agree.
      case -2016137016: {
        if(tag.equals("layout/fragment_myaccount_0")) {
          return  R.layout.fragment_myaccount;
        }
        break;
      }
      case -1918828603: {
        if(tag.equals("layout/activity_privacy_policy_0")) {
          return  R.layout.activity_privacy_policy;
        }
        break;
      }
      case -1851018589: {
        if(tag.equals("layout/activity_sign_up_0")) {
          return  R.layout.activity_sign_up;
        }
        break;
      }
      case -1815743431: {
        if(tag.equals("layout/home_header_0")) {
          return  R.layout.home_header;
        }
        break;
      }
      case -1767385934: {
        if(tag.equals("layout/activity_awarded_job_detail_0")) {
          return  R.layout.activity_awarded_job_detail;
        }
        break;
      }
      case -1754007257: {
        if(tag.equals("layout/activity_notification_0")) {
          return  R.layout.activity_notification;
        }
        break;
      }
      case -1697258416: {
        if(tag.equals("layout/activity_change_password_0")) {
          return  R.layout.activity_change_password;
        }
        break;
      }
      case -1508791321: {
        if(tag.equals("layout/activity_new_job_details_0")) {
          return  R.layout.activity_new_job_details;
        }
        break;
      }
      case -1271805697: {
        if(tag.equals("layout/activity_select_language_acitivty_0")) {
          return  R.layout.activity_select_language_acitivty;
        }
        break;
      }
      case -1194507964: {
        if(tag.equals("layout/fragment_myprofile_0")) {
          return  R.layout.fragment_myprofile;
        }
        break;
      }
      case -1158109584: {
        if(tag.equals("layout/activity_edit_profile_0")) {
          return  R.layout.activity_edit_profile;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return  R.layout.fragment_home;
        }
        break;
      }
      case -856235806: {
        if(tag.equals("layout/fragment_reviews_0")) {
          return  R.layout.fragment_reviews;
        }
        break;
      }
      case -523763905: {
        if(tag.equals("layout/activity_legal_0")) {
          return  R.layout.activity_legal;
        }
        break;
      }
      case -513640616: {
        if(tag.equals("layout/new_job_image_sec_0")) {
          return  R.layout.new_job_image_sec;
        }
        break;
      }
      case -404523213: {
        if(tag.equals("layout/activity_job_location_0")) {
          return  R.layout.activity_job_location;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return  R.layout.activity_login;
        }
        break;
      }
      case -82579564: {
        if(tag.equals("layout/tutorial_0")) {
          return  R.layout.tutorial;
        }
        break;
      }
      case 79613414: {
        if(tag.equals("layout/row_notification_0")) {
          return  R.layout.row_notification;
        }
        break;
      }
      case 159565584: {
        if(tag.equals("layout/row_new_jobs_0")) {
          return  R.layout.row_new_jobs;
        }
        break;
      }
      case 174604759: {
        if(tag.equals("layout/fragment_setting_0")) {
          return  R.layout.fragment_setting;
        }
        break;
      }
      case 293647131: {
        if(tag.equals("layout/activity_home_0")) {
          return  R.layout.activity_home;
        }
        break;
      }
      case 423966419: {
        if(tag.equals("layout/activity_maps_0")) {
          return  R.layout.activity_maps;
        }
        break;
      }
      case 515901551: {
        if(tag.equals("layout/spinner_item_0")) {
          return  R.layout.spinner_item;
        }
        break;
      }
      case 643508314: {
        if(tag.equals("layout/activity_tutorial_0")) {
          return  R.layout.activity_tutorial;
        }
        break;
      }
      case 783974597: {
        if(tag.equals("layout/webview_0")) {
          return  R.layout.webview;
        }
        break;
      }
      case 1018757388: {
        if(tag.equals("layout/activity_about_us_0")) {
          return  R.layout.activity_about_us;
        }
        break;
      }
      case 1110698660: {
        if(tag.equals("layout/activity_new_job_0")) {
          return  R.layout.activity_new_job;
        }
        break;
      }
      case 1236354847: {
        if(tag.equals("layout/activity_myaccount_jobdetails_0")) {
          return  R.layout.activity_myaccount_jobdetails;
        }
        break;
      }
      case 1543873839: {
        if(tag.equals("layout/activity_task_manager_0")) {
          return  R.layout.activity_task_manager;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return  R.layout.activity_splash;
        }
        break;
      }
      case 1775435517: {
        if(tag.equals("layout/activity_forgot_password_0")) {
          return  R.layout.activity_forgot_password;
        }
        break;
      }
      case 1843477190: {
        if(tag.equals("layout/activity_job_details_0")) {
          return  R.layout.activity_job_details;
        }
        break;
      }
      case 1865240289: {
        if(tag.equals("layout/activity_reviews_0")) {
          return  R.layout.activity_reviews;
        }
        break;
      }
      case 1903146714: {
        if(tag.equals("layout/row_home_0")) {
          return  R.layout.row_home;
        }
        break;
      }
      case 1957812576: {
        if(tag.equals("layout/activity_terms_conditon_0")) {
          return  R.layout.activity_terms_conditon;
        }
        break;
      }
      case 1978887644: {
        if(tag.equals("layout/layout_toolbar_0")) {
          return  R.layout.layout_toolbar;
        }
        break;
      }
      case 2083008550: {
        if(tag.equals("layout/row_document_adapter_0")) {
          return  R.layout.row_document_adapter;
        }
        break;
      }
      case 2133716719: {
        if(tag.equals("layout/new_job_images_0")) {
          return  R.layout.new_job_images;
        }
        break;
      }
      case 2145203098: {
        if(tag.equals("layout/recyclerview_0")) {
          return  R.layout.recyclerview;
        }
        break;
      }
    }
    // Reached when no case value equals the tag's hash, or when a case matched by hash but its
    // equals check failed.
    return 0;
  }

  /**
   * Maps a local id to its name by using the id as an index into InnerBrLookup.sKeys. The bounds
   * check turns out-of-range ids into null instead of an ArrayIndexOutOfBoundsException. With the
   * one-entry table, 0 returns "_all", while -1 or 1 return null.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * Holds only the static name table; the private constructor keeps it from being instantiated, so
   * it is reached only through its static field.
   */
  static class InnerBrLookup {
    /**
     * Position in this array is the id that convertBrIdToString accepts, so adding a name at the
     * end gives it the next id, and reordering entries changes which name each id returns.
     */
    static String[] sKeys = new String[]{
        "_all"};

    private InnerBrLookup() {
    }
  }
}
