/*
 * Base for the tutorial pages: it inflates the layout a subclass names and keeps its tutorial
 * image. On phones it caps the image size to part of the screen.
 */
package pl.privozo.sport.fragments.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import pl.privozo.sport.SportApplication;
import pl.privozo.sport.internal.utils.DeviceUtils;

import tv.ekstraklasa.R;

public abstract class BaseTutorialFragment extends Fragment {
  abstract int getLayoutId();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSportApplication().getApplicationComponent().inject(this);
  }

  ImageView imageView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(getLayoutId(), null);
    imageView = (ImageView) fragmentView.findViewById(R.id.img_tutorial);
    return fragmentView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Tablets keep the image at its layout size.
    if (!DeviceUtils.isTabletDevice(getActivity())) {
      int height = this.getResources().getDisplayMetrics().heightPixels;
      int width = this.getResources().getDisplayMetrics().widthPixels;

      if (!DeviceUtils.isLandscape(getActivity())) {
        double imageSize = height;
        // In portrait, height and width are both capped at 45% of the screen height; for example,
        // 1920 pixels gives 864.
        getImageView().setMaxHeight((int) (imageSize * 0.45));
        getImageView().setMaxWidth((int) (imageSize * 0.45));
      } else {
        double imageSize = width;
        // In landscape, only the width is capped, at 40% of the screen width; for example, 1920
        // pixels gives 768.
        getImageView().setMaxWidth((int) (imageSize * 0.4));
      }
    }
  }
  public SportApplication getSportApplication() {
    return (SportApplication)getActivity().getApplication();
  }
  protected ImageView getImageView() {
    return imageView;
  }
}
