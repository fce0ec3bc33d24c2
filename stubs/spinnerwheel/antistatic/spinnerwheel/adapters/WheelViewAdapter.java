// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.adapters.WheelViewAdapter (never
// published to Maven Central): the items a wheel shows.
package antistatic.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
