/*
 * Abstract base for activities that also act as view click listeners.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

}
