package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * An activity that holds fragments. The support library's FragmentActivity, and so every
 * AppCompatActivity, already has this method.
 */
public interface FragmentHost {

    FragmentManager getSupportFragmentManager();
}
