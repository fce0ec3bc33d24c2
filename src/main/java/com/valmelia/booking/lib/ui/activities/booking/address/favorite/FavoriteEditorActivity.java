/*
 * Hosts the favorite address editor: onCreate reads mode, place and a from-profile flag from the
 * launching intent, derives a default name and a title, and adds a FavoriteEditorFragment built
 * from them, or finds the existing one after recreation. The two intent factories build the
 * launching intent, and onFavoriteCreated returns the new SpecialAddress under the data extra.
 * Back presses first close an open full-screen dialog.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.utils.Utilities;

public class FavoriteEditorActivity extends BaseActivity {

  private static final String EXTRA_FROM_PROFILE = "extra_from_profile";
  private static final String EXTRA_MODE = "extra_default_name";
  private static final String EXTRA_PLACE = "extra_place";
  public static final int MODE_HOME = 0x001;
  public static final int MODE_WORK = 0x002;
  public static final int MODE_CUSTOM_ADDRESS = 0x003;
  /**
   * Set in onCreate on both the fresh and the restored path; on recreation it is found by the
   * class-name tag.
   */
  protected FavoriteEditorFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_simple_fragment_activity);

    if (savedInstanceState == null) {
      final Place place = getIntent().getParcelableExtra(EXTRA_PLACE);
      // A missing mode reads as MODE_CUSTOM_ADDRESS, and a missing from-profile flag as true.
      fragment = FavoriteEditorFragment.newInstance(getDefaultNameByMode(getIntent().getIntExtra(EXTRA_MODE, MODE_CUSTOM_ADDRESS)),
                                                    getTitleByMode(getIntent().getIntExtra(EXTRA_MODE, MODE_CUSTOM_ADDRESS), place),
                                                    place,
                                                    getIntent().getBooleanExtra(EXTRA_FROM_PROFILE, true));
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, fragment, FavoriteEditorFragment.class.getName())
          .commitNow();
    } else {
      fragment = (FavoriteEditorFragment) getSupportFragmentManager().findFragmentByTag(FavoriteEditorFragment.class.getName());
    }

    injectViews();
  }
  private String getDefaultNameByMode(@Mode int mode) {
    switch (mode) {
      case MODE_HOME:
        return getString(R.string.home);
      case MODE_WORK:
        return getString(R.string.work);
      // Custom addresses get no preset name.
      default:
        return null;
    }
  }

  private String getTitleByMode(@Mode int mode, Place place) {
    // A place means editing, so its title wins over the mode: intent(ctx, MODE_HOME, place) shows
    // the edit title with the place's alias, not the add-home title.
    if (place != null) {
      return getString(R.string.edit_favorite, place.getAlias());
    }

    switch (mode) {
      case MODE_HOME:
        return getString(R.string.add_home_title);
      case MODE_WORK:
        return getString(R.string.add_work_title);
      case MODE_CUSTOM_ADDRESS:
        return getString(R.string.add_new_favorite_title);
      default:
        return null;
    }
  }

  @Override
  protected void injectViews() {
    configureToolbar();
    toolbar.setTitle(getTitleByMode(getIntent().getIntExtra(EXTRA_MODE, MODE_CUSTOM_ADDRESS), (Place) getIntent().getParcelableExtra(EXTRA_PLACE)));

    super.injectViews();
  }

  @Override
  public void onBackPressed() {
    final FullScreenDialogFragment dialog = (FullScreenDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog_");
    if (dialog != null) {
      dialog.closeDialog();
      // Utilities.showKeyboard runs after the dialog closes, and the back press goes no further,
      // so the activity stays open.
      Utilities.showKeyboard(this);
    } else {
      super.onBackPressed();
    }
  }

  public void onFavoriteCreated(SpecialAddress address) {
    // Callers read the created address from the data extra; the cast to Parcelable picks the
    // Parcelable putExtra overload.
    setResult(Activity.RESULT_OK, new Intent().putExtra("data", (Parcelable) address));
    finish();
  }

  public static Intent intent(Context packageContext, @Mode int mode, Place place) {
    // This overload always marks the launch as from profile.
    return new Intent(packageContext, FavoriteEditorActivity.class).putExtra(EXTRA_MODE, mode).putExtra(EXTRA_FROM_PROFILE, true).putExtra(EXTRA_PLACE, (Parcelable) place);
  }

  public static Intent intent(Context packageContext, @Mode int mode, boolean isFromProfile) {
    return new Intent(packageContext, FavoriteEditorActivity.class).putExtra(EXTRA_MODE, mode).putExtra(EXTRA_FROM_PROFILE, isFromProfile);
  }

  @interface Mode{}
}
