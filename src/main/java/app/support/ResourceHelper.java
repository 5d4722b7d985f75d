/*
 * Looks up layouts and view ids by name in the application's own package. It also inflates those
 * layouts through a lazily created shared instance.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

public final class ResourceHelper {

  public Resources resources;
  public Context appContext = null;

  public LayoutInflater inflater;
  public static volatile ResourceHelper instance = null;

  public static ResourceHelper getInstance(Context context) {
    if (instance == null) {
      try {
        // A null context makes the constructor throw, so null is returned and the next call tries
        // again.
        instance = new ResourceHelper(context);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return instance;
  }

  public ResourceHelper(Context context) {
    if (context != null) {
      appContext = context.getApplicationContext();
    }
    resources = appContext.getResources();
    inflater = LayoutInflater.from(appContext);
  }

  public final View inflateLayout(String layoutName) {
    View view = null;
    if (resources != null) {
      // getIdentifier returns 0 when the name is not found, which leaves view null.
      int layoutId = resources.getIdentifier(layoutName, "layout", appContext.getPackageName());
      if (inflater != null && layoutId != 0) {
        // With a null root, the layout's root layout_* attributes are not applied.
        view = inflater.inflate(layoutId, null);
      }
    }
    return view;
  }

  public final int getResourceId(String idName) {
    if (resources != null) {
      return resources.getIdentifier(idName, "id", appContext.getPackageName());
    }
    // Returns 0, the same value getIdentifier gives when the name is not found.
    return 0;
  }
}
