// Stand-in for the support library's AppCompatActivity, served only as an AAR that needs two dozen others: a plain Activity.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
}
