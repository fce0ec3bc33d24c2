/*
 * A card for one bookable service that shows its name, description and vehicle icon, plus either
 * an ETA or an unavailable marker. The error flag saved by setError decides later calls:
 * setResponseTime is ignored while it is set, and setProgress uses it to pick which view to show
 * again. The icon holder's background follows the active or error state only when withColor is
 * true. bind does not reset the error flag, so a reused card keeps it until setError(false).
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.VehicleTypeIcon;

public class ServiceView extends FrameLayout implements IServiceView {
    /**
     * Only setError changes this; setProgress and setResponseTime read it.
     */
    private boolean error;
    /**
     * When false, setIconHolderActive leaves the holder background alone.
     */
    protected boolean withColor = true;

    private TextView serviceName;
    private TextView serviceDescription;
    protected TextView responseTime;
    private ViewGroup iconHolder;
    protected View errorView;
    protected ImageView iconService;

    public ServiceView(Context context, int layoutId) {
        super(context);

        inflate(context, layoutId, this);

        // A layout may leave out the name or description; findViewById then returns null, which
        // bind checks. The other views are used without checks.
        serviceName = (TextView) findViewById(R.id.name);
        serviceDescription = (TextView) findViewById(R.id.description);
        responseTime = (TextView) findViewById(R.id.time);
        iconHolder = (ViewGroup) findViewById(R.id.icon_holder);
        errorView = findViewById(R.id.unavailable);
        iconService = (ImageView) findViewById(R.id.icon_service);
    }

    /**
     * A null icon, or any value without a case below, falls back to the estate drawable.
     */
    private int getServiceIcon(VehicleTypeIcon vehicleTypeIcon) {
        if (vehicleTypeIcon == null) {
            return R.drawable.ic_estate;
        }

        switch (vehicleTypeIcon) {
            case SALOON:
                return R.drawable.ic_saloon;
            case BIKE:
                return R.drawable.ic_bike;
            case ESTATE:
                return R.drawable.ic_estate;
            case EXECUTIVE:
                return R.drawable.ic_lux;
            case ECO:
                return R.drawable.ic_green_car;
            case MPV:
                return R.drawable.ic_mpv;
            case PUSH_BIKE:
                return R.drawable.ic_push_bike;
            case VAN:
                return R.drawable.ic_van;
        }
        return R.drawable.ic_estate;
    }

    @Override
    public void bind(BookingService service, boolean isEmptyEta) {
        if (serviceName != null) {
            // Guarded because the chosen layout may not contain the name or description view.
            serviceName.setText(service.getFilteredServiceName());
        }

        if (serviceDescription != null) {
            serviceDescription.setText(service.getDescription());
        }

        iconService.setImageResource(getServiceIcon(service.getVehicleTypeIcon()));
        // Passes the flag on as it stands; with false, the time and error views are hidden until
        // setResponseTime or setError shows one again.
        setActive(isEmptyEta);
    }

    @Override
    public void setActive(boolean isEmptyEta) {
        // For example, false sets the holder to the error colour and hides both the time and the
        // error view; true only sets the normal colour.
        setIconHolderActive(isEmptyEta);
        if (!isEmptyEta) {
            responseTime.setVisibility(GONE);
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public void setError(boolean isError) {
        // Kept so that later setProgress and setResponseTime calls respect the error state.
        error = isError;
        responseTime.setVisibility(isError ? GONE : VISIBLE);
        errorView.setVisibility(isError ? VISIBLE : GONE);
        // An error turns the holder to the error colour, and clearing it turns the holder back to
        // the normal colour.
        setIconHolderActive(!isError);
    }

    public void setIconHolderActive(boolean active) {
        if (withColor) {
            iconHolder.setBackgroundColor(ContextCompat.getColor(getContext(), active ? R.color.color_service_icon_holder : R.color.color_service_icon_holder_error));
        }
    }

    @Override
    public void setProgress(boolean isInProgress) {
        // While loading both views are hidden; afterwards the error view shows only in error, and
        // the time view shows only without one.
        errorView.setVisibility(isInProgress ? GONE : (error ? VISIBLE : GONE));
        responseTime.setVisibility(isInProgress ? GONE : (error ? GONE : VISIBLE));
    }

    @Override
    public void setResponseTime(String eta) {
        // In error the text is not updated and the time view stays hidden.
        if (!error) {
            responseTime.setText(eta);
            responseTime.setVisibility(VISIBLE);
        }
    }
}
