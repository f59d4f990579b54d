/*
 * Hosts one EpaperFragment in R.id.fragment_content on a title-less window, passing it the
 * argument isActivity set to true. When the activity is recreated it keeps the fragment the
 * FragmentManager restored instead of adding a new one.
 */
package com.galvovex.product.digital.epaper.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import app.epaper.ui.EpaperFragment;

import com.galvovex.product.R;
import com.galvovex.product.digital.BaseFragmentActivity;

public class EpapaerActivity extends BaseFragmentActivity {
  private EpaperFragment epaperFragment;
  private String tag = "EpapaerActivity";


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.finish();
    Log.i(tag, "onBackPressed");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    // setContentView comes after requestWindowFeature because requesting a window feature once
    // content is set throws.
    setContentView(R.layout.activity_epaper);

    FragmentManager fm = getSupportFragmentManager();
    // After recreation the manager already holds the restored fragment, so adding another would
    // stack a duplicate over it.
    if (savedInstanceState != null) {
      epaperFragment = (EpaperFragment) fm.findFragmentById(R.id.fragment_content);
      if (epaperFragment != null) {
        return;
      }
    }

    epaperFragment = new EpaperFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isActivity", true);
    epaperFragment.setArguments(bundle);
    Log.i(tag, "onCreate:epaperFragment: " + epaperFragment);

    fm.beginTransaction().add(R.id.fragment_content, epaperFragment).commit();
  }

  @Override
  public void onDestroy() {
    Log.i(tag, "onDestroy");
    super.onDestroy();
  }
}
