// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.OnWheelChangedListener (never
// published to Maven Central).
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
